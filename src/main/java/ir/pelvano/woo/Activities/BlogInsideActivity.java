/*
 * Shows the full text of one blog post passed in by the launching activity: its title,
 * description, image and a date formatted by SolarCalender. The toolbar, navigation drawer, bottom
 * navigation and back menu item are set up here too, and all of them lead away from this screen.
 * No network call is made here; everything shown comes from the Blog object in the intent.
 */
package ir.pelvano.woo.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.pelvano.woo.ColorConfig;
import ir.pelvano.woo.ImageHandler;
import ir.pelvano.woo.Objects.Blog;
import ir.pelvano.woo.Objects.Config;
import ir.pelvano.woo.R;
import ir.pelvano.woo.Utils.SolarCalender;

public class BlogInsideActivity extends AppCompatActivity {

    Blog blog;
    ImageView imageView;
    TextView title,content,date;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inside_blog);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundDrawable(new ColorDrawable(ColorConfig.colorPrimary));
        setSupportActionBar(toolbar);
        // The home button is on while the up arrow is hidden; the back menu item is what closes
        // the screen.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        toolbar.setTitle(Config.appName);

        NavigationDrawer.initNavigationDrawer(this,toolbar);

        content = findViewById(R.id.content);
        title = findViewById(R.id.title);
        date = findViewById(R.id.date);
        imageView = findViewById(R.id.image);

        // Inter-word justification exists only from API 26 (O), so older devices keep the default
        // text alignment.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            content.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }

        // The caller must put a Serializable Blog under the "blog" key, since every field below is
        // read from it.
        blog = (Blog) getIntent().getSerializableExtra("blog");

        title.setText(blog.getTitle());
        content.setText(blog.getDescription());
        // The image is loaded from the post's URL into the view through ImageHandler, not from the
        // intent itself.
        ImageHandler.insertImage(this,imageView,blog.getImageUrl());
        date.setText(SolarCalender.getDateString(blog.getDateTime()));



        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        // Each bottom item opens MainActivity with a "toWhere" tag; favorites sends "cart".
        bottomNavigationView.setOnNavigationItemSelectedListener(menuItem -> {
            Intent intent = new Intent(this, MainActivity.class);
            switch (menuItem.getItemId()) {
                case R.id.home:
                    intent.putExtra("toWhere", "home");
                    break;
                case R.id.category:
                    intent.putExtra("toWhere", "cat");
                    break;
                case R.id.favorites:
                    intent.putExtra("toWhere", "cart");
                    break;
                case R.id.account:
                    intent.putExtra("toWhere", "acc");
            }
            startActivity(intent);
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
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.action_back) {
            supportFinishAfterTransition();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation here.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
