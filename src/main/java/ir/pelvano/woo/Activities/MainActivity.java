package ir.pelvano.woo.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.pelvano.woo.Adapters.SearchAdapter;
import ir.pelvano.woo.Adapters.ViewPagerAdapter;
import ir.pelvano.woo.ColorConfig;
import ir.pelvano.woo.Fragments.AccountFragment;
import ir.pelvano.woo.Fragments.CartsFragment;
import ir.pelvano.woo.Fragments.CategoriesFragment;
import ir.pelvano.woo.Fragments.HomeFragment;
import ir.pelvano.woo.G;
import ir.pelvano.woo.ImageHandler;
import ir.pelvano.woo.Networking.NetworkCall;
import ir.pelvano.woo.Networking.WCB;
import ir.pelvano.woo.Networking.WooVolley;
import ir.pelvano.woo.NotificationBroadcast;
import ir.pelvano.woo.Objects.Attr;
import ir.pelvano.woo.Objects.Config;
import ir.pelvano.woo.Objects.Product;
import ir.pelvano.woo.Objects.SearchItem;
import ir.pelvano.woo.Objects.Simple;
import ir.pelvano.woo.Objects.Term;
import ir.pelvano.woo.R;
import ir.pelvano.woo.Room.Database;
import ir.pelvano.woo.Services.ReadDB;
import ir.pelvano.woo.Utils.ObjectSerializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher. Restores the settings saved by an earlier start, fetches fresh ones and holds the
 * four main pages (account 0, cart 1, categories 2, home 3) in a ViewPager driven by the bottom
 * navigation. The toolbar carries the store's logo and the product and category search.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Static so that the fragments can restyle the toolbar through setToolbar; they point at the
     * most recently created MainActivity.
     */
    private static AppCompatActivity activity;
    private static Toolbar toolbar;
    private static ImageView logoView;
    /**
     * The bottom navigation items in page order.
     */
    private final int[] tabs = {R.id.account, R.id.favorites, R.id.category, R.id.home};
    ViewPager viewPager;
    BottomNavigationView bnv;
    RecyclerView searchList;
    SearchAdapter searchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        toolbar = findViewById(R.id.toolbar);
        logoView = findViewById(R.id.logo_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        NavigationDrawer.initNavigationDrawer(this, toolbar);
        viewPager = findViewById(R.id.viewpager);
        bnv = findViewById(R.id.bottom_navigation);

        Config.defaultValues();
        Config.setDefCheckouts();
        boolean saved = loadConfig();
        resetConfig();
        setToolbar();
        initSearch();

        // With saved settings the pages open at once and the fetch runs quietly behind them; on a
        // first start the pages wait for the fetch behind its progress dialog.
        WooVolley wooVolley = new WooVolley(this);
        wooVolley.getConfig(error -> {
            if (error.isEmpty()) {
                resetConfig();
                setToolbar();
                wooVolley.getCheckoutFields(checkoutError -> {
                });
            }
            if (viewPager.getAdapter() == null)
                initViewPager();
        }, saved);
        if (saved)
            initViewPager();

        initAttributes();
        new WooVolley(getApplicationContext()).getNotif((code, response) -> showNotification(response));
        sendStats();
    }

    /**
     * Reads what WooVolley saved in config_v101 into Config. Returns false when nothing was saved
     * yet, leaving Config's defaults.
     */
    @SuppressWarnings("unchecked")
    private boolean loadConfig() {
        SharedPreferences sp = getSharedPreferences(G.CONFIG_PREFS, MODE_PRIVATE);
        if (!sp.contains("items"))
            return false;
        Config.primaryColor = sp.getString("primary_color", "");
        Config.secondaryColor = sp.getString("secondary_color", "");
        Config.logoUrl = sp.getString("logo", "");
        Config.copyRightText = sp.getString("copy_right", "");
        Config.instagramUrl = sp.getString("instagram_url", "");
        Config.telegramUrl = sp.getString("telegram_url", "");
        Config.aboutUsUrl = sp.getString("about_us_url", "");
        Config.contactUsUrl = sp.getString("contact_us_url", "");
        Config.rulesUrl = sp.getString("rules_url", "");
        Config.appName = sp.getString("app_name", "");
        Config.isThereNews = sp.getBoolean("is_there_news", true);
        Config.isThereMarvelous = sp.getBoolean("is_there_marvelous", true);
        Config.isThereWelcome = sp.getBoolean("is_there_welcome", true);
        Config.isThereDokan = sp.getBoolean("is_there_dokan", false);
        try {
            Config.slides = (ArrayList<Simple>) ObjectSerializer.deserialize(sp.getString("slides", ""));
            Config.intros = (ArrayList<Simple>) ObjectSerializer.deserialize(sp.getString("intros", ""));
            Config.cats = (ArrayList<Simple>) ObjectSerializer.deserialize(sp.getString("cats", ""));
            Config.items = (ArrayList<Simple>) ObjectSerializer.deserialize(sp.getString("items", ""));
            Config.smallBanners = (ArrayList<Simple>) ObjectSerializer.deserialize(sp.getString("smalls", ""));
            Config.bigBanners = (ArrayList<Simple>) ObjectSerializer.deserialize(sp.getString("bigs", ""));
            Config.tags = (ArrayList<Simple>) ObjectSerializer.deserialize(sp.getString("tags", ""));
        } catch (IOException e) {
            e.printStackTrace();
            Config.defaultValues();
        }
        if (sp.contains("checkouts"))
            Config.checkouts = new Gson().fromJson(sp.getString("checkouts", ""),
                    new TypeToken<HashMap<String, String>>() {
                    }.getType());
        return true;
    }

    /**
     * Copies the store's colours from Config into ColorConfig, with their light and dark shades.
     * Empty colours keep the current ones.
     */
    public static void resetConfig() {
        if (!Config.primaryColor.isEmpty()) {
            ColorConfig.colorPrimary = Color.parseColor(Config.primaryColor);
            ColorConfig.colorPrimaryLight = ColorConfig.manipulateColor(ColorConfig.colorPrimary, 1.2f);
            ColorConfig.colorPrimaryDark = ColorConfig.manipulateColor(ColorConfig.colorPrimary, 0.8f);
        }
        if (!Config.secondaryColor.isEmpty()) {
            ColorConfig.colorSecondary = Color.parseColor(Config.secondaryColor);
            ColorConfig.colorSecondaryLight = ColorConfig.manipulateColor(ColorConfig.colorSecondary, 1.2f);
            ColorConfig.colorSecondaryDark = ColorConfig.manipulateColor(ColorConfig.colorSecondary, 0.8f);
        }
    }

    /**
     * Colours the toolbar and shows the store's name and logo on it.
     */
    public static void setToolbar() {
        toolbar.setBackgroundDrawable(new ColorDrawable(ColorConfig.colorPrimary));
        if (!Config.appName.isEmpty())
            activity.getSupportActionBar().setTitle(Config.appName);
        if (!Config.logoUrl.isEmpty())
            ImageHandler.insertImage(activity, logoView, Config.logoUrl);
    }

    /**
     * Makes the four pages, all kept alive, and opens the one the "toWhere" extra names (home
     * without it).
     */
    private void initViewPager() {
        CartsFragment cartsFragment = new CartsFragment();
        cartsFragment.setInterface(() -> viewPager.setCurrentItem(3));
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.add(new AccountFragment(), getString(R.string.account));
        adapter.add(cartsFragment, getString(R.string.cart));
        adapter.add(new CategoriesFragment(), getString(R.string.categories));
        adapter.add(new HomeFragment(), getString(R.string.home));
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                bnv.getMenu().findItem(tabs[position]).setChecked(true);
            }
        });
        bnv.setOnNavigationItemSelectedListener(menuItem -> {
            for (int i = 0; i < tabs.length; i++) {
                if (tabs[i] == menuItem.getItemId())
                    viewPager.setCurrentItem(i);
            }
            return true;
        });
        int page = Arrays.asList("acc", "cart", "cat", "home").indexOf(getIntent().getStringExtra("toWhere"));
        bnv.setSelectedItemId(tabs[page == -1 ? 3 : page]);
    }

    /**
     * Back on this screen (after the product page and cart, the login or the account screens), the
     * account and cart pages are made again, since they read the database only when their view is
     * made. Detach and attach go in two transactions, as one holding both changes nothing; the
     * pages are still stopped here, and the state saved at the stop holds them attached as well.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        for (Fragment page : getSupportFragmentManager().getFragments()) {
            if (page instanceof AccountFragment || page instanceof CartsFragment) {
                getSupportFragmentManager().beginTransaction().detach(page).commitNowAllowingStateLoss();
                getSupportFragmentManager().beginTransaction().attach(page).commitNowAllowingStateLoss();
            }
        }
    }

    public void changeViewPagerFromFragment(int page) {
        viewPager.setCurrentItem(page);
    }

    /**
     * A submitted text searches products and categories; the results cover the pages until the
     * search is closed or cleared.
     */
    private void initSearch() {
        searchList = findViewById(R.id.rv_search);
        searchList.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new SearchAdapter(this);
        searchList.setAdapter(searchAdapter);
        SearchView searchView = findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query);
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (newText.isEmpty())
                    searchList.setVisibility(View.GONE);
                return false;
            }
        });
        searchView.setOnCloseListener(() -> {
            searchList.setVisibility(View.GONE);
            return false;
        });
    }

    private void search(String text) {
        String query = "&search=" + Uri.encode(text);
        new NetworkCall(this, G.SEARCH_TYPE, G.ALL_PRODUCT_URL + query, G.ALL_CATEGORY_URL + query,
                new WCB.SearchCallBack() {
                    @Override
                    public void onQueried(ArrayList<SearchItem> list, String error) {
                        searchAdapter.removeSearches();
                        try {
                            // The adapter opens a product result with the stored product of the
                            // same id.
                            searchAdapter.addResults(list, getProducts());
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        searchList.setVisibility(View.VISIBLE);
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private List<Product> getProducts() throws InterruptedException {
        ReadDB rd = new ReadDB(this, "PRODUCT");
        Thread th = new Thread(rd);
        th.start();
        th.join();
        return rd.getProducts();
    }

    /**
     * Stores the product attributes and the terms of each; CartDialog maps variation option slugs
     * to term names with them.
     */
    private void initAttributes() {
        new NetworkCall(this, G.ATTR_URL, G.ATTR_TYPE, new WCB.AttributeCallBack() {
            @Override
            public void onSuccess(ArrayList<Attr> attrs, String error) {
                for (Attr attr : attrs) {
                    Database.getInstance(MainActivity.this).attrDao().insertAttr(attr);
                    new NetworkCall(MainActivity.this, String.format(G.TERM_URL, attr.getAttrId()), G.TERM_TYPE,
                            new WCB.TermCallBack() {
                                @Override
                                public void onSuccess(ArrayList<Term> terms, String error) {
                                    Database.getInstance(MainActivity.this).termDao().insertTerms(terms);
                                }
                            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Hands the settings plugin's message to NotificationBroadcast, once per distinct message.
     */
    private void showNotification(String response) {
        SharedPreferences userPrefs = getSharedPreferences(G.pref_all_user, MODE_PRIVATE);
        if (response.equals(userPrefs.getString("last_notification", "")))
            return;
        try {
            JSONObject message = new JSONObject(response);
            Intent intent = new Intent(this, NotificationBroadcast.class);
            intent.putExtra("title", message.optString("title"));
            intent.putExtra("description", message.optString("description"));
            intent.putExtra("img", message.optString("img"));
            sendBroadcast(intent);
            userPrefs.edit().putString("last_notification", response).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the device's stats once, under an id made for this install.
     */
    private void sendStats() {
        SharedPreferences userPrefs = getSharedPreferences(G.pref_all_user, MODE_PRIVATE);
        if (!userPrefs.contains("device_id")) {
            String id = UUID.randomUUID().toString();
            new WooVolley(this).sendStats(id, "Android " + Build.VERSION.RELEASE, Build.MODEL);
            userPrefs.edit().putString("device_id", id).apply();
        }
    }

    @Override
    public void onBackPressed() {
        if (searchList.getVisibility() == View.VISIBLE)
            searchList.setVisibility(View.GONE);
        else
            super.onBackPressed();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
