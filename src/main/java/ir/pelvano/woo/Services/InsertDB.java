package ir.pelvano.woo.Services;

import android.content.Context;

import ir.pelvano.woo.Objects.Category;
import ir.pelvano.woo.Objects.CheckItem;
import ir.pelvano.woo.Objects.Customer;
import ir.pelvano.woo.Objects.DownloadItem;
import ir.pelvano.woo.Objects.Order;
import ir.pelvano.woo.Objects.Product;
import ir.pelvano.woo.Room.Database;

import java.util.ArrayList;

/**
 * Stores what its constructor was given: fetched products, categories, a cart line, the signed-in
 * customer, a placed order or bought downloads. insertData writes on a worker thread and waits
 * for it.
 */
public class InsertDB {
    private final Context context;
    private ArrayList<Product> products;
    private ArrayList<Category> categories;
    private Order order;
    private Customer customer;
    private CheckItem checkItem;
    private ArrayList<DownloadItem> downloadItems;

    public InsertDB(Context context, ArrayList<Product> products) {
        this.context = context;
        this.products = products;
    }

    /**
     * The boolean only tells this constructor apart from the product one, since both lists erase
     * to ArrayList; its value is not used.
     */
    public InsertDB(Context context, ArrayList<Category> categories, boolean unused) {
        this.context = context;
        this.categories = categories;
    }

    public InsertDB(Context context, Order order) {
        this.context = context;
        this.order = order;
    }

    public InsertDB(Context context, Customer customer) {
        this.context = context;
        this.customer = customer;
    }

    public InsertDB(Context context, CheckItem checkItem) {
        this.context = context;
        this.checkItem = checkItem;
    }

    public InsertDB(ArrayList<DownloadItem> downloadItems, Context context) {
        this.context = context;
        this.downloadItems = downloadItems;
    }

    public void insertData() throws InterruptedException {
        Thread thread = new Thread(() -> {
            Database db = Database.getInstance(context);
            if (products != null) {
                // A fetched product replaces its stored row; the favorite mark is kept from it.
                for (Product product : products) {
                    Product stored = db.productDao().loadProductById(product.getProductID());
                    if (stored != null) product.setFavorite(stored.isFavorite());
                }
                db.productDao().insertProducts(products);
            }
            if (categories != null) {
                // One by one with REPLACE, so fetching the same categories again overwrites them.
                for (Category category : categories) {
                    db.categoryDao().insert(category);
                }
            }
            if (order != null) db.orderDao().insert(order);
            if (customer != null) db.customerDao().insertCustomer(customer);
            if (checkItem != null) db.checkItemDao().insert(checkItem);
            if (downloadItems != null) db.downloadDao().insertDownloads(downloadItems);
        });
        thread.start();
        thread.join();
    }
}
