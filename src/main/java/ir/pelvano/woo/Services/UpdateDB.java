package ir.pelvano.woo.Services;

import android.content.Context;

import ir.pelvano.woo.Objects.Customer;
import ir.pelvano.woo.Room.Database;

/**
 * Collects new account details and/or address of the signed-in customer, then updateData writes
 * them to the stored customer on a worker thread and waits for it.
 */
public class UpdateDB {
    private final Context context;
    private String[] details;
    private String[] addresses;

    public UpdateDB(Context context) {
        this.context = context;
    }

    public void updateCustomerDetail(String firstName, String lastName, String company, String email, String phoneNumber) {
        details = new String[]{firstName, lastName, company, email, phoneNumber};
    }

    public void updateCustomerAddress(String country, String state, String city, String postalCode, String address, String address_2) {
        addresses = new String[]{country, state, city, postalCode, address, address_2};
    }

    public void updateData() throws InterruptedException {
        Thread thread = new Thread(() -> {
            Database db = Database.getInstance(context);
            // The whole row is written back, so address_2 and state are kept too.
            Customer customer = db.customerDao().loadCustomer();
            if (details != null) {
                customer.setDetails(details[0], details[1], details[2], details[3], details[4]);
            }
            if (addresses != null) {
                customer.setAddresses(addresses[0], addresses[1], addresses[2], addresses[3], addresses[4], addresses[5]);
            }
            db.customerDao().updateCustomer(customer);
        });
        thread.start();
        thread.join();
    }
}
