package ir.pelvano.woo.Activities;

/**
 * The vendor panel's reports screen: its toolbar and its title (the manifest's label).
 */
public class SalesReportActivity extends SalesStatsActivity {
}
