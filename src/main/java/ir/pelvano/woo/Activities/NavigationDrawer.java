/*
 * Builds a side drawer in code around whatever layout an activity already shows. The activity's
 * first content view is taken out of android.R.id.content and placed in a new DrawerLayout next to
 * a new NavigationView, and the DrawerLayout then goes back into the content frame. An
 * ActionBarDrawerToggle ties the drawer to the toolbar. The selection listener closes the drawer
 * and starts the chosen screen with the extras set below.
 */
package ir.pelvano.woo.Activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import ir.pelvano.woo.ColorConfig;
import ir.pelvano.woo.Objects.Config;
import ir.pelvano.woo.R;

/**
 * The side menu of the main screens. It needs nothing in the screen's layout: the activity's
 * content is moved into a DrawerLayout made here, and the toolbar's navigation button opens it.
 * Its items start the screens nothing else starts.
 */
public class NavigationDrawer {

    /**
     * Call after setContentView and setSupportActionBar.
     */
    public static void initNavigationDrawer(Activity activity, Toolbar toolbar) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Only the first child is moved, which is the view setContentView placed. It is removed
        // before being added to the drawer, because a view can have only one parent.
        View page = content.getChildAt(0);
        content.removeView(page);
        DrawerLayout drawer = new DrawerLayout(activity);
        // The page is added first: DrawerLayout takes its first child as the main content and the
        // child with a gravity as the drawer.
        drawer.addView(page, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        NavigationView navigationView = new NavigationView(activity);
        navigationView.inflateMenu(R.menu.menu_drawer);
        TextView header = (TextView) navigationView.inflateHeaderView(R.layout.nav_header);
        // The colour and name are read once, so later changes to ColorConfig or Config do not
        // reach a drawer that is already built.
        header.setBackgroundColor(ColorConfig.colorPrimary);
        if (!Config.appName.isEmpty())
            header.setText(Config.appName);
        drawer.addView(navigationView, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, GravityCompat.START));
        content.addView(drawer);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(activity, drawer, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(toggle);
        // Sets the toolbar icon to match the drawer's current closed state.
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(item -> {
            // The drawer is closed before the new screen starts, so it is shut on return.
            drawer.closeDrawer(GravityCompat.START);
            Intent intent;
            switch (item.getItemId()) {
                case R.id.nav_favorites:
                    intent = new Intent(activity, FavoritesActivity.class);
                    intent.putExtra("from", "favorite");
                    break;
                case R.id.nav_blog:
                    intent = new Intent(activity, BlogActivity.class);
                    break;
                case R.id.nav_about:
                    intent = new Intent(activity, AboutActivity.class);
                    intent.putExtra("type", "about");
                    break;
                case R.id.nav_rules:
                    intent = new Intent(activity, AboutActivity.class);
                    intent.putExtra("type", "rule");
                    break;
                case R.id.nav_contact:
                    intent = new Intent(activity, AboutActivity.class);
                    intent.putExtra("type", "contact");
                    break;
                case R.id.nav_vendor:
                    intent = new Intent(activity, SalesActivity.class);
                    break;
                // Any other item opens MainActivity at its home page.
                default:
                    intent = new Intent(activity, MainActivity.class);
                    intent.putExtra("toWhere", "home");
                    break;
            }
            activity.startActivity(intent);
            return true;
        });
    }
}
