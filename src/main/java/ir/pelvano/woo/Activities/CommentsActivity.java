/*
 * Shows the reviews of the product passed in the intent's "product" extra. onCreate wires the
 * toolbar, drawer, buttons and bottom navigation and reads the product. feedData then starts a
 * background NetworkCall whose callback fills CommentsAdapter and the count label, and reveals the
 * content that was hidden while loading. The add button opens a CommentDialog for the same
 * product, so the product has to be set before any click can arrive. Bottom navigation always
 * leaves for MainActivity with a destination tag.
 */
package ir.pelvano.woo.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.pelvano.woo.Adapters.CommentsAdapter;
import ir.pelvano.woo.ColorConfig;
import ir.pelvano.woo.Dialogs.CommentDialog;
import ir.pelvano.woo.G;
import ir.pelvano.woo.Networking.NetworkCall;
import ir.pelvano.woo.Networking.WCB;
import ir.pelvano.woo.Objects.Comment;
import ir.pelvano.woo.Objects.Product;
import ir.pelvano.woo.R;
import ir.pelvano.woo.Utils.StringFactory;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class CommentsActivity extends AppCompatActivity {
    /**
     * Created in onCreate and filled only from the network callback, so items added later reach
     * the RecyclerView through this same instance.
     */
    CommentsAdapter commentsAdapter;
    /**
     * Deserialized from the "product" extra, which the starting intent must carry: onCreate reads
     * its name at once, and feedData and the comment dialog both use it.
     */
    Product product;
    NetworkCall networkCall;
    TextView title;
    TextView userComments;
    GifImageView loadingComments;
    LinearLayout motherLayout;
    Button addCommentBut;
    Button sortButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundDrawable(new ColorDrawable(ColorConfig.colorPrimary));
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Home is enabled but the up arrow is hidden; going back is handled by the action_back
        // menu item instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle(" ");
        NavigationDrawer.initNavigationDrawer(this ,toolbar);
        commentsAdapter = new CommentsAdapter(this);
        addCommentBut=findViewById(R.id.add_comment_button);
        addCommentBut.setBackgroundTintList(ColorStateList.valueOf(ColorConfig.colorSecondary));
        title=findViewById(R.id.title);
        userComments=findViewById(R.id.comment_count);
        loadingComments=findViewById(R.id.loading_dialog);
        motherLayout=findViewById(R.id.motherLayout);
        // Hidden until the comments request answers; onSuccess shows it and hides loadingComments.
        motherLayout.setVisibility(View.GONE);
        sortButton=findViewById(R.id.sort_button);
        addCommentBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommentDialog(CommentsActivity.this,R.style.PauseDialog,product).show();
            }
        });
        product =  (Product) getIntent().getSerializableExtra("product");
        toolbar.setTitle(product.getProductName());
        title.setText(product.getProductName());
        sortButton.setOnClickListener(view->{
            // Toggles the label between the two string resources: whichever one is showing, the
            // other replaces it.
            if(sortButton.getText().equals(getResources().getString(R.string.new_comments))){
                sortButton.setText(getResources().getString(R.string.top_comments));
            }else{
                sortButton.setText(getResources().getString(R.string.new_comments));
            }
        });
        RecyclerView recyclerView = findViewById(R.id.rv_new);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Started before the adapter is attached; results go into the same adapter instance, so
        // this order loses nothing.
        feedData();
        recyclerView.setAdapter(commentsAdapter);
        BottomNavigationView bnv = findViewById(R.id.bottom_navigation);

        // Every selection starts MainActivity with a "toWhere" tag, and an unlisted item id starts
        // it with no tag. The favorites item sends "cart".
        bnv.setOnNavigationItemSelectedListener(menuItem -> {
            Intent directIntent = new Intent(CommentsActivity.this, MainActivity.class);
            switch (menuItem.getItemId()) {
                case R.id.home: {
                    directIntent.putExtra("toWhere", "home");
                    break;
                }
                case R.id.account: {
                    directIntent.putExtra("toWhere", "acc");
                    break;
                }
                case R.id.category: {
                    directIntent.putExtra("toWhere", "cat");
                    break;
                }
                case R.id.favorites: {
                    directIntent.putExtra("toWhere", "cart");
                    break;
                }
            }
            startActivity(directIntent);
            return true;
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_back_only, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // action_back comes from menu_back_only; finishing after transition lets any
        // shared-element exit animation run. Other items get the default handling.
        if(id == R.id.action_back) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Requests the comments from G.COMMENT_PRODUCT_SHOW plus the product id. It runs on the thread
     * pool, so it can run alongside other AsyncTasks instead of queueing on the serial executor.
     */
    private void feedData() {
        networkCall=new NetworkCall(this, "COMMENT", G.COMMENT_PRODUCT_SHOW + product.getProductID(), new WCB.CommentCallBack() {
            @Override
            public void onSuccess(ArrayList<Comment> comments, String message) {
                CommentsActivity.this.loadingComments.setVisibility(View.GONE);
                CommentsActivity.this.motherLayout.setVisibility(View.VISIBLE);
                // An empty message marks success. Otherwise the content is still shown but stays
                // empty and the count is not set. The count is the size of this batch: 7 comments
                // gives StringFactory.commentCount(7).
                if (message.isEmpty()) {
                    commentsAdapter.addComments(comments);
                    userComments.setText(StringFactory.commentCount(comments.size()));
                }
            }
        });
        networkCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to every view
        // this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
