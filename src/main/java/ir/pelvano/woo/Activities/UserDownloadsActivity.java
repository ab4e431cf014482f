/*
 * Lists the download records kept in the local database. onCreate sets up the toolbar and bottom
 * navigation. feedData then loads the "DOWNLOAD" records through a ReadDB worker thread that the
 * UI thread waits on, and hands them to DownloadsAdapter. Only after that is the adapter attached
 * to the RecyclerView. The list is read once per creation of the activity.
 */
package ir.pelvano.woo.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.pelvano.woo.Adapters.DownloadsAdapter;
import ir.pelvano.woo.ColorConfig;
import ir.pelvano.woo.Objects.DownloadItem;
import ir.pelvano.woo.R;
import ir.pelvano.woo.Services.ReadDB;

import java.util.ArrayList;
import java.util.List;

public class UserDownloadsActivity extends AppCompatActivity {
    DownloadsAdapter downloadsAdapter;
    /**
     * Starts empty in onCreate so that feedData can append the loaded records before passing them
     * to the adapter.
     */
    ArrayList<DownloadItem> downloadItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_downloads);

        Toolbar toolbar =  findViewById(R.id.toolbar);
        toolbar.setBackgroundDrawable(new ColorDrawable(ColorConfig.colorPrimary));
        toolbar.setTitle("دانلودها");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The up arrow is hidden; leaving through the toolbar goes through the back menu item.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        downloadsAdapter = new DownloadsAdapter(this);
        downloadItems = new ArrayList<>();

        final BottomNavigationView navView = findViewById(R.id.bottom_navigation);
        // Each tab opens MainActivity with a "toWhere" extra; favorites maps to "cart", and an
        // unmatched id sends no extra.
        navView.setOnNavigationItemSelectedListener(item -> {
            Intent intent = new Intent(this, MainActivity.class);
            switch (item.getItemId()) {
                case R.id.home:
                    intent.putExtra("toWhere","home");
                    break;
                case R.id.account:
                    intent.putExtra("toWhere","acc");
                    break;
                case R.id.category:
                    intent.putExtra("toWhere","cat");
                    break;
                case R.id.favorites:
                    intent.putExtra("toWhere","cart");
                    break;
            }
            startActivity(intent);
            return true;
        });
        RecyclerView recyclerView = findViewById(R.id.rv_new);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is filled before setAdapter, so the first layout already has its rows.
        feedData();
        recyclerView.setAdapter(downloadsAdapter);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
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

    /**
     * Joins the worker thread, so the returned list is exactly what the read produced and the UI
     * thread waits until then.
     */
    private List<DownloadItem> getAllDownloadItems() throws InterruptedException {
        ReadDB readDB = new ReadDB(this, "DOWNLOAD");
        Thread thread = new Thread(readDB);
        thread.start();
        thread.join();
        return readDB.getDownloadItems();
    }

    private void feedData() {
        try {
            // An interruption leaves downloadItems empty, and the adapter then gets an empty list.
            downloadItems.addAll(getAllDownloadItems());
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        downloadsAdapter.addDownloads(downloadItems);
    }
}
