/*
 * Runs a test screen that reads data from a WordPress site's REST API and shows each result in an
 * alert dialog. On creation it wires seven buttons and starts jsonLoader, which sends the OAuth
 * 1.0a signed product GET from callGETWithOAuthAuthentication on a worker thread and shows the raw
 * body. Each button queues a Volley GET on the shared requestQueue. The two-argument request
 * unwraps a field's rendered text from the first array element, and the three-argument one reads a
 * plain string field at an index. Every result or JSON error goes through showDialog.
 */
package ir.pelvano.woo.Recycled;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.scribejava.core.builder.ServiceBuilder;
import com.github.scribejava.core.model.OAuth1AccessToken;
import com.github.scribejava.core.model.OAuthRequest;
import com.github.scribejava.core.model.Verb;
import com.github.scribejava.core.oauth.OAuth10aService;

import ir.pelvano.woo.R;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DuplicateActivity extends AppCompatActivity {

    /**
     * Set again on every call to callGETWithOAuthAuthentication; nothing else reads it.
     */
    OAuth10aService service;

    Button postTitle;
    Button postContent;
    Button commentContent;
    Button commentAuthor;

    Button users;
    Button categories;
    Button tags;

    TextView tx;

    /**
     * One queue for the screen's requests, stopped with the screen.
     */
    RequestQueue requestQueue;

    /**
     * The base comes from the system property when it is set, otherwise from the default, and the
     * REST path is appended; the click handlers add a collection name such as posts or users.
     */
    String URLWORDPRESS = System.getProperty("woo.duplicate.wordpress", "http://10.0.2.2/wordpress/") + "wp-json/wp/v2/";

    String URLWOOCOMERCE = System.getProperty("woo.duplicate.wordpress", "http://10.0.2.2/wordpress/") + "wp-json/wC/v3/";

    /**
     * Read through a different property from the bases above; this full product collection address
     * is what the signed GET targets.
     */
    String RESOURCE_URL = System.getProperty("woo.duplicate.shop", "http://shop.example/") + "wp-json/wc/v3/products";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duplicate);
        requestQueue = Volley.newRequestQueue(this);
tx = new TextView(this);
postTitle = findViewById(R.id.post_title);
        postContent = findViewById(R.id.post_content);
        commentContent = findViewById(R.id.comment_content);
        commentAuthor = findViewById(R.id.comment_author);

        users = findViewById(R.id.users);
        categories = findViewById(R.id.categories);
        tags = findViewById(R.id.tags);





        // Starts the signed product request when the screen opens. An AsyncTask can run only once,
        // so this single field instance gives one load per Activity.
        jsonLoader.execute();


        postTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Titles and contents come back as objects that hold a rendered string, so they go
                // through the two-argument request.
                request(URLWORDPRESS +"posts" , "title");

            }
        });


        users.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Names are plain strings, so the index overload reads element 0 directly.
                request(URLWORDPRESS +"users" ,"name", 0);


            }
        });


        categories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                request(URLWORDPRESS +"categories" ,"name"  , 0);


            }
        });


        tags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                request(URLWORDPRESS +"tags" , "name" , 0 );


            }
        });


        postContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                request(URLWORDPRESS +"posts" , "content"  );


            }
        });

        commentContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                request(URLWORDPRESS +"comments" , "content"  );


            }
        });
        commentAuthor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                request(URLWORDPRESS +"comments" , "author_name", 0  );


            }
        });


    }


    /**
     * Blocks on the network, so it must run off the main thread, as both tasks below do in
     * doInBackground. It builds a new service from the consumer key and secret, signs the GET with
     * an access token built from two empty strings, and returns the response body. I/O, execution
     * and interruption errors pass up to the caller.
     */
    private String callGETWithOAuthAuthentication() throws IOException, ExecutionException, InterruptedException {
        final String oauth_consumer_key = "CONSUMER_KEY_PLACEHOLDER",
                oauth_consumer_secret = "CONSUMER_SECRET_PLACEHOLDER";


        service = new ServiceBuilder(oauth_consumer_key)
                .apiSecret(oauth_consumer_secret)
                .build(OneLeggedApi10.instance());
        OAuthRequest request = new OAuthRequest(Verb.GET, RESOURCE_URL);
        OAuth1AccessToken accessToken = new OAuth1AccessToken("","");

        service.signRequest(accessToken, request);

        return service.execute(request).getBody();
    }

    /**
     * Works like jsonLoader but only prints a stack trace on failure: body stays null when the
     * call throws, and onPostExecute shows body, not the string returned by doInBackground.
     */
    private class MyOAuth extends AsyncTask<String, Void, String> {
        String body;
        @Override
        protected String doInBackground(String... urls) {


            try {
                body = callGETWithOAuthAuthentication();

            } catch (IOException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }



            return "hello";
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            showDialog(body);

        }
    }

    /**
     * Created with the Activity and started once in onCreate. doInBackground wraps either the body
     * or the caught exception in an AsyncTaskResult, so onPostExecute on the main thread can tell
     * the two apart.
     */
    AsyncTask<Object, String, AsyncTaskResult<String>> jsonLoader = new AsyncTask<Object, String, AsyncTaskResult<String>>() {

        String body;


        @Override
        protected AsyncTaskResult<String> doInBackground(Object... voids) {


            try {
                body = callGETWithOAuthAuthentication();

                return new AsyncTaskResult<String>(body);
            } catch (Exception e) {
                return new AsyncTaskResult<String>(e);
            }


        }

        @Override
        protected void onPostExecute(AsyncTaskResult<String> result) {
            // Errors are checked first; getMessage() may be null, which Log.e would throw on, so
            // it is logged as text.
            if (result.getError() != null) {
                // error occurred
                Log.e("AsyncError", "" + result.getError().getMessage());
            } else if (isCancelled()) {
                Log.e("AsyncCancel", result.getResult());

            } else {
                String s = result.getResult();
                Log.e("AsyncResponse", result.getResult());

                // body holds the same text as the result here, because both come from the one
                // successful call.
                showDialog(body);
            }
        }
    };


    /**
     * For fields the API returns as an object. obj.getString turns that object back into JSON
     * text, which is parsed again to read its rendered string, e.g. {"title":{"rendered":"Hello"}}
     * gives Hello. A field that is a plain string fails the second parse with a JSONException, and
     * its message is shown instead. Network errors are only logged, so the user sees no dialog for
     * them.
     */
    private void request(String url , String argument  ){
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONArray array = new JSONArray(response);
                    // Only the first element is read; an empty array throws JSONException, which
                    // is shown in the dialog.
                    JSONObject obj = array.getJSONObject(0);


                    String fieldJson = obj.getString(argument  );
                    JSONObject field = new JSONObject(fieldJson);

                    String value = field.getString("rendered");


                    showDialog(value);

                } catch (JSONException e) {
                    e.printStackTrace();
                    showDialog(e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error", error.toString());
            }
        });

        requestQueue.add(stringRequest);

    }



    /**
     * For plain string fields; index selects which element of the returned array is shown.
     */
    private void request( String url , String argument , int index ){
        // An index past the end of the array, or a missing field, throws a JSONException whose
        // message is shown. Every caller here passes 0, so an empty result list ends this way.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONArray array = new JSONArray(response);
                    JSONObject obj = array.getJSONObject(index);
                    String name = obj.getString(argument);

                    showDialog(name);

                } catch (JSONException e) {
                    e.printStackTrace();
                    showDialog(e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error", error.toString());
            }
        });

        requestQueue.add(stringRequest);

    }




    /**
     * Needs a live Activity context, so nothing is shown once the screen is finishing or gone.
     */
    private void showDialog(String text){
        if (isFinishing() || isDestroyed()) return;

        new AlertDialog.Builder(this)
                .setTitle("نتیجه")
                .setMessage(text)

                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })

                // A null listener allows the button to dismiss the dialog and take no further action.
                .setNegativeButton(android.R.string.no, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    @Override
    protected void onDestroy() {
        // Requests still running are dropped with the screen, so none holds it or answers into it.
        jsonLoader.cancel(true);
        requestQueue.stop();
        super.onDestroy();
    }
}
