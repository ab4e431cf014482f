package ir.pelvano.woo.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import ir.pelvano.woo.Activities.FavoritesActivity;
import ir.pelvano.woo.Activities.MainActivity;
import ir.pelvano.woo.Adapters.BannerAdapter;
import ir.pelvano.woo.Adapters.ProductsAdapter;
import ir.pelvano.woo.Adapters.SliderAdapter;
import ir.pelvano.woo.ColorConfig;
import ir.pelvano.woo.G;
import ir.pelvano.woo.ImageHandler;
import ir.pelvano.woo.Models.BannerView;
import ir.pelvano.woo.Models.CatView;
import ir.pelvano.woo.Networking.NetworkCall;
import ir.pelvano.woo.Networking.WCB;
import ir.pelvano.woo.Networking.WooVolley;
import ir.pelvano.woo.Objects.Config;
import ir.pelvano.woo.Objects.Product;
import ir.pelvano.woo.Objects.SliderItem;
import ir.pelvano.woo.R;
import ir.pelvano.woo.Services.InsertDB;
import ir.pelvano.woo.Utils.ExpandableHeightGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeFragment extends Fragment {
    /**
     * Set in onCreate, so getInstance returns the most recently created fragment, or null before
     * any has been created.
     */
    private static HomeFragment instance;
    LinearLayout newLayout;
    RelativeLayout marvelousLayout;
    MaterialCardView sliderLayout;
    ProductsAdapter productsAdapter;
    ProductsAdapter latestAdapter;
    ProductsAdapter marvelousAdapter;
    ShimmerFrameLayout shimmer;
    NetworkCall networkCall;
    ImageView marvelousBg;
    // linear layout that has chips
    LinearLayout parentChipViews;
    LinearLayout parentVariableViews;
    // chip variables
    Chip chip1;
    Chip chip2;
    Chip chip3;
    Chip chip4;
    Chip chip5;
    Chip chip6;
    Chip chip7;
    Chip chip8;
    // shared preference
    SharedPreferences configSP;
    SharedPreferences.Editor configEdit;
    // slider and banners
    SliderView sliderView;
    private SliderAdapter adapter;
    ExpandableHeightGridView smallBannerLayout;
    ExpandableHeightGridView bigBannerLayout;
    // empty view
    TextView emptyView;
    // new products text view
    TextView catNewText;
    // see more text view
    TextView fullTvNew;
    // swipe refresh layout
    SwipeRefreshLayout mSwipeRefreshLayout;
    // copy right
    TextView copyRight;
    // products list
    ArrayList<Product> marvelousList;

    public static HomeFragment getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Context is only available once the fragment is attached, which holds by onCreate;
        // the editor is kept so a refresh can wipe this preference file.
        instance = this;
        // shared preferences
        configSP = this.getContext().getSharedPreferences(
                "config_v101", Context.MODE_PRIVATE);
        configEdit = configSP.edit();
    }

  /**
   * Applies margins in pixels only when the view's layout params carry margins; for any other
   * params type the call does nothing.
   */
  public static void setMargins (View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // Inflated with no parent, so the root's own layout attributes are not resolved against a
        // container.
        @SuppressLint("InflateParams") View view = layoutInflater.inflate(R.layout.fragment_home, null, false);
        chipInit(view);
        parentVariableViews = view.findViewById(R.id.parent_variable_views);
        parentChipViews = view.findViewById(R.id.chip_parent);
        sliderLayout = view.findViewById(R.id.sliderLayout);
        emptyView = view.findViewById(R.id.empty);
        newLayout = view.findViewById(R.id.newLayout);
        marvelousLayout = view.findViewById(R.id.marvelous_layout);
        smallBannerLayout = view.findViewById(R.id.small_banner_layout);
        bigBannerLayout = view.findViewById(R.id.big_banner_layout);
        fullTvNew = view.findViewById(R.id.tv_full_new);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_secondary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Clears every key in the settings file before fetching, so nothing stored earlier
                // outlives the refresh.
                configEdit.clear();
                configEdit.apply();
                WooVolley wooVolley = new WooVolley(getActivity());
                wooVolley.getConfig(new WCB.ErrorCallBack() {
                    @Override
                    public void onSuccess(@NonNull String error) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (error.isEmpty()) {
                            MainActivity.resetConfig();
                            MainActivity.setToolbar();
                            if (!Config.items.isEmpty() && Config.items.size() > 3) {
                                parentVariableViews.removeAllViews();
                                for (int i = 0; i < Config.items.size(); i++) {
                                    parentVariableViews.addView(getVarView(i));
                                }
                                parentVariableViews.addView(copyRight);
                            }

                            // Checkout fields are only reloaded here; the callback does nothing
                            // with its result.
                            wooVolley.getCheckoutFields(new WCB.ErrorCallBack() {
                                @Override
                                public void onSuccess(@NonNull String error) {

                                }
                            });
                            // banners
                            initBanners();
                            // slider
                            initSlider(view);
                            // toolbar logo

                            ImageView logoView = getActivity().findViewById(R.id.logo_action_bar);
                            if (!Config.logoUrl.isEmpty()) {
                                ImageHandler.insertImage(getActivity(), logoView, Config.logoUrl);
                            }
                        }
                        // This block and the chips below run even when the fetch failed, using
                        // whatever values Config still holds.
                        if (!Config.isThereNews) {
                            newLayout.setVisibility(View.GONE);
                        } else {
                            newLayout.setVisibility(View.VISIBLE);
                        }
                        if (!Config.isThereMarvelous) {
                            marvelousLayout.setVisibility(View.GONE);
                        } else {
                            marvelousLayout.setVisibility(View.VISIBLE);
                        }
                        // copy right
                        copyRight.setText(Config.copyRightText);
                        // tag chips, made anew from the fresh settings
                        parentChipViews.removeAllViews();
                        initTags();
                    }
                }, true);
            }
        });

        initTags();
        copyRight =  view.findViewById(R.id.copy_right);
        copyRight.setText(Config.copyRightText);
        catNewText = view.findViewById(R.id.txt_new);
        marvelousBg = view.findViewById(R.id.marvelous_bg);

        shimmer = view.findViewById(R.id.shimmer);
        shimmer.startShimmer();
        // Sections that Config turns off are hidden at once, before any products arrive.
        if (!Config.isThereNews) {
            newLayout.setVisibility(View.GONE);
        }
        if (!Config.isThereMarvelous) {
            marvelousLayout.setVisibility(View.GONE);
        }

        fullTvNew.setOnClickListener(view1 -> initFullActivity(getString(R.string.new_products), G.PRODUCT_URL));
        smallBannerLayout.setExpanded(true);
        bigBannerLayout.setExpanded(true);
        initBanners();
        initSlider(view);

        RecyclerView recyclerViewNew = view.findViewById(R.id.rv_new);
        RecyclerView recyclerViewMarvelous = view.findViewById(R.id.rv_marvelous);
        LinearLayoutManager layoutManagerNew = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        LinearLayoutManager layoutManagerMarvelous = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        recyclerViewNew.setLayoutManager(layoutManagerNew);
        recyclerViewMarvelous.setLayoutManager(layoutManagerMarvelous);
        // feedData must run before setAdapter, because it is what creates latestAdapter and
        // marvelousAdapter; called later, both lists would be given null.
        feedData();
        recyclerViewNew.setAdapter(latestAdapter);
        recyclerViewMarvelous.setAdapter(marvelousAdapter);
        recyclerViewMarvelous.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int scrollOffset = recyclerViewMarvelous.computeHorizontalScrollOffset();
                // Moves the background at one twentieth of the scroll for a parallax effect, with
                // integer division: an offset of 410 px gives 20 px, and anything below 20 px
                // gives 0.
                marvelousBg.setTranslationX(scrollOffset / 20);
            }
        });
        // Same rebuild as after a refresh, using the Config already loaded when the view was
        // created.
        if (!Config.items.isEmpty() && Config.items.size() > 3) {
            parentVariableViews.removeAllViews();
            for (int i = 0; i < Config.items.size(); i++) {
                parentVariableViews.addView(getVarView(i));
            }
            parentVariableViews.addView(copyRight);
        }
        return view;
    }

    private void feedData() {
        // Made anew for each view, so a view made again does not show the products twice.
        productsAdapter = new ProductsAdapter(getActivity());
        latestAdapter = new ProductsAdapter(getActivity());
        marvelousAdapter = new ProductsAdapter(getActivity(), true);
        // placeholder first item of the marvelous list
        marvelousList = new ArrayList<>();
        marvelousList.add(new Product());
        productsAdapter.showLoading();
        latestAdapter.showLoading();
        // Downloads products from G.ALL_PRODUCT_URL; the callback receives the list and an error
        // string that is empty on success.
        networkCall = new NetworkCall(getActivity(), G.ALL_PRODUCT_URL, "PRODUCT", new WCB.ProductCallBack() {
            @Override
            public void onSuccess(@NonNull ArrayList<Product> calls, @NonNull String error) {
                // Loading indicators are hidden before the error check, so a failed call leaves
                // empty lists with no spinner.
                productsAdapter.hideLoading();
                latestAdapter.hideLoading();
                shimmer.hideShimmer();
                ArrayList<Product> latestList = new ArrayList<>();
                ArrayList<Product> oldPriceList = new ArrayList<>();
                Log.d("sizecall", "" + calls.size());
                if (error.isEmpty()) {
                    // Sorts newest first by comparing the second product's creation date with the
                    // first's.
                    Collections.sort(calls, (product1, product2) -> product2.getDateCreated().compareTo(product1.getDateCreated()));
                    try {
                        // Stores the fetched products locally; if that is interrupted the trace is
                        // printed and the lists below are still filled.
                        new InsertDB(getActivity(), calls).insertData();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    for (int i = 0; i < calls.size(); i++) {
                        // A product counts as discounted when it has an old price that differs
                        // from its current price: old "120" with price "100" is kept, old "100"
                        // with price "100" is skipped.
                        if ((!calls.get(i).getOldPrice().isEmpty()) && !(calls.get(i).getOldPrice().equals(calls.get(i).getProductPrice()))) {
                            oldPriceList.add(calls.get(i));
                        }
                    }
                    // The discounted products follow the placeholder Product added in feedData, so
                    // the list is always one longer than the number of discounted items.
                    marvelousList.addAll(oldPriceList);
                    marvelousAdapter.addProducts(marvelousList);
                    productsAdapter.addProducts(calls);
                    // The newest strip holds at most 20 items: with 35 products the first 20 of
                    // the sorted list are taken, with 12 all of them.
                    if (calls.size() < 20) {
                        latestAdapter.addProducts(calls);
                    } else {
                        for (int i = 0; i < 20; i++) {
                            latestList.add(calls.get(i));
                        }
                        latestAdapter.addProducts(latestList);
                    }
                }
            }
        });
        // Runs on the shared thread pool, so this download does not wait behind other AsyncTasks
        // queued on the default serial executor.
        networkCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void initSlider(View view) {

        sliderView = view.findViewById(R.id.imageSlider);

        // A new adapter on every call, so a refresh replaces the earlier slides rather than adding
        // to them.
        adapter = new SliderAdapter(getActivity());

        sliderView.setSliderAdapter(adapter);

        sliderView.setIndicatorAnimation(IndicatorAnimationType.COLOR);
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_BACK_AND_FORTH);
        sliderView.setIndicatorSelectedColor(Color.WHITE);
        sliderView.setIndicatorUnselectedColor(Color.GRAY);
        sliderView.setScrollTimeInSec(3); //set scroll delay in seconds
        sliderView.setAutoCycle(true);
        sliderView.startAutoCycle();
        // One slide per Config.slides entry, each with an empty description; with no slides the
        // slider stays empty.
        if (Config.slides.size() > 0) {
            for (int i = 0; i < Config.slides.size(); i++) {
                sliderAddNewItem(sliderView, Config.slides.get(i).getUrl(), "");
            }
        }
        sliderView.setOnIndicatorClickListener(new DrawController.ClickListener() {
            @Override
            public void onIndicatorClicked(int position) {
                Log.i("GGG", "onIndicatorClicked: " + sliderView.getCurrentPagePosition());
            }
        });

    }

    /**
     * Replaces every slide with two fixed sample items, alternating between two image addresses by
     * index parity.
     */
    public void sliderRenewItems(View view) {
        List<SliderItem> sliderItemList = new ArrayList<>();
        //sample data
        for (int i = 0; i < 2; i++) {
            SliderItem sliderItem = new SliderItem();
            sliderItem.setDescription("Slider Item " + i);
            if (i % 2 == 0) {
                sliderItem.setImageUrl("http://demo-shop.example/wp-content/uploads/2021/12/0028503_off.webp");
            } else {
                sliderItem.setImageUrl("http://demo-shop.example/wp-content/uploads/2022/01/YhHI6jQGd8SNlIyl2khAjcYwUvdt0AGh5LSBH95gWAiTXJ4IHp.png");
            }

            sliderItemList.add(sliderItem);
        }
        adapter.renewItems(sliderItemList);
    }

    public void sliderRemoveLastItem(View view) {
        // Deletes only when the slider holds at least one item, so an empty slider is left as it
        // is.
        if (adapter.getCount() - 1 >= 0)
            adapter.deleteItem(adapter.getCount() - 1);
    }

    /**
     * The view argument is not used; the item is appended to whichever adapter initSlider created
     * last.
     */
    public void sliderAddNewItem(View view, String imageAddress, String imageDes) {
        SliderItem sliderItem = new SliderItem();
        sliderItem.setDescription(imageDes);
        sliderItem.setImageUrl(imageAddress);
        adapter.addItem(sliderItem);
    }


    private void chipInit(View view) {
        chip2 = view.findViewById(R.id.chip2);
        chip3 = view.findViewById(R.id.chip3);
        chip1 = view.findViewById(R.id.chip1);
        chip4 = view.findViewById(R.id.chip4);
        chip5 = view.findViewById(R.id.chip5);
        chip6 = view.findViewById(R.id.chip6);
        chip7 = view.findViewById(R.id.chip7);
        chip8 = view.findViewById(R.id.chip8);
    }

    /**
     * Switches the host pager to index 2, then, on API 26 and above only, hands the category id to
     * CategoriesFragment; on older versions only the page changes.
     */
    private void chipMethod(int catId, View view) {

        ((MainActivity) getActivity()).changeViewPagerFromFragment(2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CategoriesFragment.setChipCats(catId, view);
        }
    }

    /**
     * Maps one Config.items entry to a view; out-of-range indexes, turned-off sections and unknown
     * ids get an empty TextView so the slot still takes a view.
     */
    private View getVarView(int i) {
        if (i < Config.items.size()) {
            switch (Config.items.get(i).getId()) {
                case "news":
                    return Config.isThereNews ? newLayout : new TextView(getActivity());
                case "marvelous":
                    return Config.isThereMarvelous ? marvelousLayout : new TextView(getActivity());
                case "s_banner1":
                    return smallBannerLayout;
                case "slides":
                    return sliderLayout;
                case "tags":
                    return shimmer;
                default:

                    // The number after the prefix is a 1-based index: "cat3" reads substring "3"
                    // and shows Config.cats entry 2, and "b_banner2" reads "2" and shows
                    // Config.bigBanners entry 1.
                    if (Config.items.get(i).getId().contains("cat") && Config.cats.size() > 0) {
                        return new CatView(getActivity(), (Config.cats.get(Integer.parseInt(Config.items.get(i).getId().substring(3)) - 1)));
                    } else if (Config.items.get(i).getId().contains("b_banner") && Config.bigBanners.size() > 0) {
                        return new BannerView(getActivity(), (Config.bigBanners.get(Integer.parseInt(Config.items.get(i).getId().substring(8)) - 1)));
                    } else {
                        return new TextView(getActivity());
                    }

            }
        }
        return new TextView(getActivity());

    }

    /**
     * Opens FavoritesActivity as a full list screen, passing the title under "from" and the source
     * address under "url".
     */
    private void initFullActivity(String from, String url) {
        Intent i = new Intent(getActivity(), FavoritesActivity.class);
        i.putExtra("from", from);
        i.putExtra("url", url);
        getActivity().startActivity(i);
    }

    /**
     * Each grid gets a new adapter built from the banner URLs in Config order; when a banner list
     * is empty that grid keeps whatever adapter it had.
     */
    private void initBanners() {
        if (Config.smallBanners.size() != 0) {
            String[] smallBannerUrls;
            smallBannerUrls = new String[Config.smallBanners.size()];
            for (int i = 0; i < smallBannerUrls.length; i++) {
                smallBannerUrls[i] = Config.smallBanners.get(i).getUrl();
            }
            BannerAdapter bAdapter = new BannerAdapter(getActivity(), smallBannerUrls);
            smallBannerLayout.setAdapter(bAdapter);
        }
        if (Config.bigBanners.size() != 0) {
            String[] bigBannerUrls;
            bigBannerUrls = new String[Config.bigBanners.size()];
            for (int i = 0; i < bigBannerUrls.length; i++) {
                bigBannerUrls[i] = Config.bigBanners.get(i).getUrl();
            }
            BannerAdapter bAdapter = new BannerAdapter(getActivity(), bigBannerUrls);
            bigBannerLayout.setAdapter(bAdapter);
        }
    }
    private void initTags() {
        // tag chips
        if (!Config.tags.isEmpty()) {
            Log.d("tagooli", "" + Config.tags.get(0).getIndex());
        }
        for (int i = 0; i < Config.tags.size(); i++) {
            // The tag id must be an integer string; it is parsed once and kept by the click
            // listener, which passes it to chipMethod.
            int id = Integer.parseInt(Config.tags.get(i).getId());

            Chip chip = new Chip(getActivity());
            chip.setText(Config.tags.get(i).getValue());
            chip.setChipStrokeColor(ColorStateList.valueOf(ColorConfig.colorPrimary));
            chip.setChipStrokeWidth(5);
            chip.setElevation(5);
            chip.setChipBackgroundColor(ColorStateList.valueOf(ColorConfig.appBack));
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chipMethod(id, v);
                }
            });
            parentChipViews.addView(chip);
            // The layout params are read after addView because a chip only gets LinearLayout
            // params once it is attached to its parent; before that getLayoutParams returns null.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) chip.getLayoutParams();
            // Puts 10 px of space on each side of every chip.
            params.setMargins(10, 0, 10, 0);
            chip.setLayoutParams(params);
        }
    }
}
