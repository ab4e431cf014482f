package ir.pelvano.woo.Activities;

/**
 * The vendor panel's withdrawals screen: its toolbar and its title (the manifest's label).
 */
public class SalesTakeActivity extends SalesStatsActivity {
}
