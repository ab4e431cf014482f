package ir.pelvano.woo.Services;

import android.content.Context;

import ir.pelvano.woo.G;
import ir.pelvano.woo.Objects.CheckItem;
import ir.pelvano.woo.Objects.Coupon;
import ir.pelvano.woo.Objects.Customer;
import ir.pelvano.woo.Objects.DownloadItem;
import ir.pelvano.woo.Objects.Order;
import ir.pelvano.woo.Objects.Payment;
import ir.pelvano.woo.Objects.Product;
import ir.pelvano.woo.Objects.Shipment;
import ir.pelvano.woo.Objects.Store;
import ir.pelvano.woo.Room.Database;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads one table, picked by the type string (G's type constants), when run. Callers run it on a
 * new thread and join it, then take the result from the matching getter. Lists start empty and
 * the customer null, which is what the getters give when nothing was read.
 */
public class ReadDB implements Runnable {
    private final Context context;
    private final String type;
    /**
     * These fields are plain, not volatile; a caller sees what run wrote only because Thread.join
     * sets up a happens-before edge, so a getter called before join can still return the empty
     * initial list.
     */
    private List<Product> products = new ArrayList<>();
    private List<Order> orders = new ArrayList<>();
    private Customer customer;
    private List<CheckItem> checkItems = new ArrayList<>();
    private List<DownloadItem> downloadItems = new ArrayList<>();
    private List<Payment> payments = new ArrayList<>();
    private List<Shipment> shipments = new ArrayList<>();
    private List<Coupon> coupons = new ArrayList<>();
    private List<Store> storeList = new ArrayList<>();

    /**
     * Only stores its arguments; nothing touches the database until run.
     */
    public ReadDB(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public void run() {
        // The database is fetched on whichever thread executes run, so the query runs there and
        // not on the thread that built this object.
        Database db = Database.getInstance(context);
        // A String switch compares with equals, so a null type throws NullPointerException here,
        // while any unmatched string reaches default and leaves every field as it started.
        switch (type) {
            case G.PRODUCT_TYPE:
                products = db.productDao().loadAllProducts();
                break;
            case G.ORDER_TYPE:
                orders = db.orderDao().loadAll();
                break;
            case G.CUSTOMER_TYPE:
                // The signed-in customer, or null when nobody is signed in.
                customer = db.customerDao().loadCustomer();
                break;
            case G.CHECK_ITEM_TYPE:
                checkItems = db.checkItemDao().loadAll();
                break;
            case G.DOWNLOAD_TYPE:
                downloadItems = db.downloadDao().loadAll();
                break;
            case G.PAYMENT_TYPE:
                payments = db.paymentDao().loadAll();
                break;
            case G.SHIPMENT_TYPE:
                shipments = db.shipmentDao().loadAll();
                break;
            case G.COUPON_TYPE:
                coupons = db.couponDao().loadAll();
                break;
            case G.STORE_TYPE:
                storeList = db.storeDao().loadAll();
                break;
            default:
                break;
        }
    }

    public List<Product> getProducts() {
        return products;
    }

    public List<Order> getOrders() {
        return orders;
    }

    public Customer getCustomer() {
        return customer;
    }

    public List<CheckItem> getCheckItems() {
        return checkItems;
    }

    public List<DownloadItem> getDownloadItems() {
        return downloadItems;
    }

    public List<Payment> getPayments() {
        return payments;
    }

    public List<Shipment> getShipments() {
        return shipments;
    }

    public List<Coupon> getCoupons() {
        return coupons;
    }

    public List<Store> getStoreList() {
        return storeList;
    }
}
