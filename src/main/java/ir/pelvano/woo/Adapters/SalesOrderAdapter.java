package ir.pelvano.woo.Adapters;

import ir.pelvano.woo.Activities.SalesOrderActivity;
import ir.pelvano.woo.Objects.Product;
import ir.pelvano.woo.Utils.StringFactory;

/**
 * The vendor's ordered products in the vendor panel: running number, image, name and price on
 * each row.
 */
public class SalesOrderAdapter extends SalesProductsAdapter {

    public SalesOrderAdapter(SalesOrderActivity context) {
        super(context);
    }

    @Override
    protected String rowLabel(Product product, int position) {
        // The row number counts from one, like the customer's order list.
        return StringFactory.farsiSaz(position + 1 + "");
    }
}
