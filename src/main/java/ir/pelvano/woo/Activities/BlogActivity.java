/*
 * Lists blog posts in a two-column grid and lets the user filter them by one of eight category
 * chips. init must run first, since it creates the request helper, adapter and lists that
 * initPosts and initCats use. initPosts fills both the shown list and a full copy; initCats labels
 * the chips from the first eight fetched categories. chipMethod rebuilds the shown list from the
 * full copy, so filters can be switched without fetching again.
 */
package ir.pelvano.woo.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.chip.Chip;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.pelvano.woo.Adapters.BlogAdapter;
import ir.pelvano.woo.ColorConfig;
import ir.pelvano.woo.Networking.WooVolley;
import ir.pelvano.woo.Objects.Attr;
import ir.pelvano.woo.Objects.Blog;
import ir.pelvano.woo.R;

import java.util.ArrayList;

public class BlogActivity extends AppCompatActivity {
    WooVolley request;
    RecyclerView recyclerView;
    /**
     * The posts currently shown; chipMethod replaces its contents with each filter result.
     */
    ArrayList<Blog> blogList;
    BlogAdapter blogAdapter;
    ProgressBar progressBar;
    ShimmerFrameLayout shimmer;
    /**
     * Post categories in fetch order; chip N filters by the category at index N-1.
     */
    ArrayList<Attr> catList;
    Chip chip1,chip2,chip3,chip4,chip5,chip6,chip7,chip8;
    /**
     * Every fetched post, kept unchanged as the source that chipMethod filters from.
     */
    ArrayList<Blog> parentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundDrawable(new ColorDrawable(ColorConfig.colorPrimary));
        setSupportActionBar(toolbar);
        progressBar = findViewById(R.id.progress_bar);

        init();
        initPosts();
        initCats();
        NavigationDrawer.initNavigationDrawer(this, toolbar);
    }

    private void initCats() {

        // The second callback argument must be empty for the categories to be used; the shimmer is
        // hidden in every case.
        request.getPostCats((list, cats) -> {
            shimmer.hideShimmer();
            if (cats.isEmpty()) {
                // Eight categories are needed because each chip is filled by a fixed index; with
                // fewer, a toast appears and the chips keep their layout text.
                if (list.size() < 8) {
                    Toast.makeText(BlogActivity.this, R.string.cats_not_enough, Toast.LENGTH_SHORT).show();
                } else {
                    catList.addAll(list);
                    chip1.setText(catList.get(0).getAttrName());
                    chip2.setText(catList.get(1).getAttrName());
                    chip3.setText(catList.get(2).getAttrName());
                    chip4.setText(catList.get(3).getAttrName());
                    chip5.setText(catList.get(4).getAttrName());
                    chip6.setText(catList.get(5).getAttrName());
                    chip7.setText(catList.get(6).getAttrName());
                    chip8.setText(catList.get(7).getAttrName());
                }
            }
        });

        // Listeners are attached at once, before categories arrive; chipMethod ignores taps whose
        // index is not yet in catList.
        chip1.setOnClickListener(view -> chipMethod(0));
        chip2.setOnClickListener(view -> chipMethod(1));
        chip3.setOnClickListener(view -> chipMethod(2));
        chip4.setOnClickListener(view -> chipMethod(3));
        chip5.setOnClickListener(view -> chipMethod(4));
        chip6.setOnClickListener(view -> chipMethod(5));
        chip7.setOnClickListener(view -> chipMethod(6));
        chip8.setOnClickListener(view -> chipMethod(7));
    }

    private void initPosts() {

        // Two columns, vertical scroll, not reversed.
        GridLayoutManager gridLayout = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayout);
        recyclerView.setAdapter(blogAdapter);

        // The progress bar is hidden whether or not the request failed; on a non-empty error
        // nothing is added and the grid stays empty.
        request.getPosts((list, error) -> {
            progressBar.setVisibility(View.GONE);
            if (error.isEmpty()) {
                blogList.addAll(list);
                // The full list is copied before any filtering so later chip taps can still see
                // every post.
                parentList.addAll(blogList);
                blogAdapter.addBlogs(blogList);
            }
        });


    }

    private void init() {

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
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

        chip1 = findViewById(R.id.chip1);
        chip2 = findViewById(R.id.chip2);
        chip3 = findViewById(R.id.chip3);
        chip4 = findViewById(R.id.chip4);
        chip5 = findViewById(R.id.chip5);
        chip6 = findViewById(R.id.chip6);
        chip7 = findViewById(R.id.chip7);
        chip8 = findViewById(R.id.chip8);


        recyclerView = findViewById(R.id.rv_new);
        // The adapter is created here, before initPosts attaches it to the RecyclerView.
        blogAdapter = new BlogAdapter(this);

        request = new WooVolley(this);
        shimmer = findViewById(R.id.shimmer);

        blogList = new ArrayList<>();
        catList = new ArrayList<>();
        parentList = new ArrayList<>();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_back_only, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_back) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private void chipMethod(int catNumber) {
        // categories not loaded yet (or too few)
        if (catNumber >= catList.size())
            return;

        // A post matches when any entry in its category id array equals the chosen category's id.
        // For example, with catList.get(2) having id 15, tapping chip3 keeps a post whose cats are
        // {3, 15} and drops one whose cats are {4}.
        ArrayList<Blog> filtered = new ArrayList<>();

        for (int i = 0; i < parentList.size(); i++) {
            for (int j = 0; j < parentList.get(i).getCats().length; j++) {
                if (parentList.get(i).getCats()[j] == catList.get(catNumber).getAttrId())
                    filtered.add(parentList.get(i));
            }
        }
        // blogList is cleared and refilled from the filtered posts, so parentList is the only full
        // copy left.
        blogList.clear();
        blogList.addAll(filtered);
        // The adapter is emptied through removeBlogs before the filtered posts are added, so
        // results from one chip never mix with those of another.
        blogAdapter.removeBlogs();
        blogAdapter.addBlogs(blogList);
        blogAdapter.notifyDataSetChanged();

    }

}
