package ir.pelvano.woo.Services;

import android.content.Context;

import ir.pelvano.woo.Objects.Order;
import ir.pelvano.woo.Room.Database;

import java.util.ArrayList;

/**
 * Collects what to delete (deleteCarts, deleteCustomer, deleteOrder), then deleteData deletes it
 * on a worker thread and waits for it.
 */
public class DeleteDB {
    private final Context context;
    private boolean carts;
    private boolean customer;
    private final ArrayList<Order> orders = new ArrayList<>();

    public DeleteDB(Context context) {
        this.context = context;
    }

    /**
     * Empties the cart.
     */
    public void deleteCarts() {
        carts = true;
    }

    /**
     * Forgets the signed-in customer.
     */
    public void deleteCustomer() {
        customer = true;
    }

    /**
     * Removes one cart line, matched by its id.
     */
    public void deleteOrder(Order order) {
        orders.add(order);
    }

    public void deleteData() throws InterruptedException {
        Thread thread = new Thread(() -> {
            Database db = Database.getInstance(context);
            if (carts) db.orderDao().nukeTable();
            if (customer) db.customerDao().nukeTable();
            for (Order order : orders) {
                db.orderDao().delete(order);
            }
        });
        thread.start();
        thread.join();
    }
}
