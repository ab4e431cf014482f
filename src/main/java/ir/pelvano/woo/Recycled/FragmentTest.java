/*
 * Shows two fragments in a swipeable ViewPager with a TabLayout linked to it, filling Config's
 * default lists first when they are unset.
 */
package ir.pelvano.woo.Recycled;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ir.pelvano.woo.Adapters.ViewPagerAdapter;
import ir.pelvano.woo.Fragments.CartsFragment;
import ir.pelvano.woo.Fragments.HomeFragment;
import ir.pelvano.woo.Objects.Config;
import ir.pelvano.woo.R;

public class FragmentTest extends AppCompatActivity {

    private ViewPagerAdapter viewPagerAdapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_test);
        // Started on its own, before MainActivity has set the settings' lists, its pages read
        // their defaults.
        if (Config.tags == null)
            Config.defaultValues();

        viewPager = findViewById(R.id.viewpager);
        viewPagerAdapter = new ViewPagerAdapter(
                getSupportFragmentManager());
        viewPagerAdapter.add(new CartsFragment(), "Page 2");
        viewPagerAdapter.add(new HomeFragment(), "Page 3");
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout = findViewById(R.id.tab_layout);
        // Called after setAdapter, so TabLayout finds the pager's pages and builds its tabs from
        // them.
        tabLayout.setupWithViewPager(viewPager);
    }


}
