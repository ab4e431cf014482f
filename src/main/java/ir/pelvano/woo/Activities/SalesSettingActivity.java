package ir.pelvano.woo.Activities;

/**
 * The vendor panel's settings screen: its toolbar and its title (the manifest's label).
 */
public class SalesSettingActivity extends SalesStatsActivity {
}
