/*
 * Browses product categories: it fetches all of them, keeps those with parent 0 as top-level tabs,
 * and shows the current level, held in holderCats, in a RecyclerView. Selecting a tab lists that
 * parent's children, or the parent alone if it has none. Tapping a row either drills into its
 * children or, for a category without children, opens CategorySelectedActivity with its id; the
 * back button returns to the first tab. The lists, tab layout and adapter are static so
 * setChipCats can jump to a category from outside, which needs a view to have been created first.
 */
package ir.pelvano.woo.Fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import ir.pelvano.woo.Activities.CategorySelectedActivity;
import ir.pelvano.woo.Activities.MainActivity;
import ir.pelvano.woo.Adapters.CategoriesAdapter;
import ir.pelvano.woo.G;
import ir.pelvano.woo.Networking.NetworkCall;
import ir.pelvano.woo.Networking.WCB;
import ir.pelvano.woo.Objects.Category;
import ir.pelvano.woo.R;
import ir.pelvano.woo.Services.InsertDB;
import ir.pelvano.woo.Utils.RecyclerTouchListener;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class CategoriesFragment extends Fragment {
    NetworkCall networkCall;
    ImageButton bacButton;
    GifImageView loadingView;
    /**
     * Static so setChipCats can reach them without an instance; each new view overwrites them.
     */
    static TabLayout tabLayout;
    static CategoriesAdapter categoriesAdapter;
    /**
     * allCats holds every fetched category, and parentCats those with parent 0, in tab order.
     * holderCats is the level now shown, and row positions index into it.
     */
    static ArrayList<Category> allCats, parentCats, holderCats,previousCats;

    public CategoriesFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Remade per fragment instance, so a new instance starts with empty lists.
        allCats = new ArrayList<>();
        parentCats = new ArrayList<>();
        holderCats = new ArrayList<>();
        previousCats = new ArrayList<>();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_categories, null, false);
        bacButton = view.findViewById(R.id.back_button);
        loadingView = view.findViewById(R.id.loading_dialog);
        tabLayout = view.findViewById(R.id.tab_layout);
        tabLayout.setTabMode(TabLayout.MODE_AUTO);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions match parentCats indexes because tabs are added in that order in
                // onSuccess. With tabs for ids 5 and 9, selecting tab 1 collects the categories
                // whose parent is 9.
                ArrayList<Category> cacheArr = new ArrayList<>();
                bacButton.setVisibility(View.INVISIBLE);
                for (int i = 0; i < allCats.size(); i++) {
                    if (allCats.get(i).getParent() == parentCats.get(tab.getPosition()).getId()) {
                        cacheArr.add(allCats.get(i));
                    }
                }

                // A parent without children is shown as its own single row. Tapping it then finds
                // no children and opens it directly.
                if (!cacheArr.isEmpty()) {
                    holderCats.clear();
                    holderCats.addAll(cacheArr);
                    categoriesAdapter.removeCategories();
                    categoriesAdapter.addCategories(holderCats);
                    categoriesAdapter.notifyDataSetChanged();
                } else {
                    holderCats.clear();
                    holderCats.add(parentCats.get(tab.getPosition()));
                    categoriesAdapter.removeCategories();
                    categoriesAdapter.addCategories(holderCats);
                    categoriesAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        RecyclerView recyclerView = view.findViewById(R.id.rv_new);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        categoriesAdapter = new CategoriesAdapter(getActivity());
        recyclerView.setAdapter(categoriesAdapter);

        bacButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selecting tab 1 (or no tab, when there is only one) and then tab 0 forces a
                // selection change, so onTabSelected reruns and the list returns to the children
                // of the first parent; a plain reselect would only reach onTabReselected.
                if (parentCats.size() > 1) {
                    TabLayout.Tab secondTab = tabLayout.getTabAt(1);
                    TabLayout.Tab firstTab = tabLayout.getTabAt(0);
                    tabLayout.selectTab(secondTab);
                    tabLayout.selectTab(firstTab);
                } else {
                    tabLayout.selectTab(null);
                    tabLayout.selectTab(tabLayout.getTabAt(0));
                }

                bacButton.setVisibility(View.INVISIBLE);

            }
        });
        networkCall = new NetworkCall(getActivity(), "CATEGORY", G.CATEGORIES_URL, new WCB.CategoriesCallBack() {
            @Override
            public void onSuccess(ArrayList<Category> allCategories, String result) {
                // Only an empty result string loads the data; otherwise the lists stay empty and
                // just the loading view is hidden.
                if (result.isEmpty()) {
                    allCats.addAll(allCategories);
                    try {
                        // Stores the fetched categories locally. If interrupted, the trace is
                        // printed and the list is still shown.
                        new InsertDB(getActivity(), allCategories , false).insertData();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    for (int i = 0; i < allCats.size(); i++) {
                        if (allCats.get(i).getParent() == 0) {
                            holderCats.add(allCats.get(i));
                        }
                    }
                    categoriesAdapter.addCategories(holderCats);

                    // parentCats is filled before the tabs are added. Adding the first tab to an
                    // empty TabLayout selects it, which runs onTabSelected with position 0 and
                    // reads parentCats. The list therefore ends up on the first parent's children,
                    // not the top level.
                    parentCats.addAll(holderCats);

                    for (int i = 0; i < parentCats.size(); i++) {
                        tabLayout.addTab(tabLayout.newTab().setText(parentCats.get(i).getName()));
                    }
                }

                loadingView.setVisibility(View.GONE);
            }
        });
        // The thread pool executor keeps this request from queueing behind other AsyncTasks on the
        // default serial executor.
        networkCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                // position indexes holderCats, so holderCats must match what the adapter shows.
                ArrayList<Category> cacheArr = new ArrayList<>();
                bacButton.setVisibility(View.VISIBLE);
                for (int i = 0; i < allCats.size(); i++) {
                    if (allCats.get(i).getParent() == holderCats.get(position).getId()) {
                        cacheArr.add(allCats.get(i));
                    }
                }

                // A tapped category with children replaces the list with them; one without
                // children opens CategorySelectedActivity with its id and leaves the list as it
                // is.
                if (!cacheArr.isEmpty()) {
                    holderCats.clear();
                    holderCats.addAll(cacheArr);
                    categoriesAdapter.removeCategories();
                    categoriesAdapter.addCategories(holderCats);
                    categoriesAdapter.notifyDataSetChanged();
                } else {
                    Intent intent = new Intent(getActivity(), CategorySelectedActivity.class);
                    intent.putExtra("id", holderCats.get(position).getId());
                    getActivity().startActivity(intent);
                }

                // List equality compares element by element, so the back button hides only when
                // the shown level holds exactly the top-level categories.
                if (holderCats.equals(parentCats))
                    bacButton.setVisibility(View.INVISIBLE);
                else
                    bacButton.setVisibility(View.VISIBLE);

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        return view;
    }

    /**
     * Looks up categoryId in allCats, collects its children and selects the tab of its parent. It
     * then shows those children or, if there are none, switches MainActivity's pager to page 3 and
     * opens CategorySelectedActivity with the id. If no id matches, a new Category is used.
     */
    public static void setChipCats(int categoryId , View view) {
        holderCats.clear();
        Category category = new Category();

        for (int i = 0; i < allCats.size(); i++) {
            if (allCats.get(i).getId() == categoryId) {
                category = allCats.get(i);
            }
        }

        ArrayList<Category> cacheArr = new ArrayList<>();
        for (int i = 0; i < allCats.size(); i++) {
            if (allCats.get(i).getParent() == category.getId()) {
                cacheArr.add(allCats.get(i));
            }
        }

        // Selecting the parent's tab runs onTabSelected, which refills holderCats; the children
        // found here then take their place.
        for (int i = 0; i < parentCats.size(); i++) {
            // A tab is selected only when the category's parent id equals a top-level id;
            // otherwise the current tab stays.
            if (category.getParent() == parentCats.get(i).getId()) {
                tabLayout.selectTab(tabLayout.getTabAt(i));
            }
        }
        if(!cacheArr.isEmpty()) {
            holderCats.clear();
            holderCats.addAll(cacheArr);
            categoriesAdapter.removeCategories();
            categoriesAdapter.addCategories(holderCats);
            categoriesAdapter.notifyDataSetChanged();
        }else {

            // The view's context must be MainActivity, or the cast fails.
            FragmentActivity context = (FragmentActivity) view.getContext();
            MainActivity activity = (MainActivity) context;
            activity.changeViewPagerFromFragment(3);

            Intent intent = new Intent(context, CategorySelectedActivity.class);
            intent.putExtra("id", category.getId());
            context.startActivity(intent);
        }
    }

}
