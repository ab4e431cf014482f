/*
 * Builds the account tab: a logo loaded fresh from Config.logoUrl, then either a login prompt or
 * the stored customer's name and phone, with buttons that open the orders, info, address and
 * downloads screens. The customer is read from the local database on a worker thread that
 * onCreateView waits for, so the view is filled only after the read ends. The exit button deletes
 * the stored customer and data, then relaunches the host activity with its own intent so this tab
 * is built again.
 */
package ir.pelvano.woo.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import ir.pelvano.woo.Activities.LoginActivity;
import ir.pelvano.woo.Activities.UserAddressActivity;
import ir.pelvano.woo.Activities.UserDownloadsActivity;
import ir.pelvano.woo.Activities.UserInfoActivity;
import ir.pelvano.woo.Activities.UserOrdersActivity;
import ir.pelvano.woo.ColorConfig;
import ir.pelvano.woo.G;
import ir.pelvano.woo.Objects.Config;
import ir.pelvano.woo.Objects.Customer;
import ir.pelvano.woo.R;
import ir.pelvano.woo.Services.DeleteDB;
import ir.pelvano.woo.Services.ReadDB;

public class AccountFragment extends Fragment {
    Button dashboard , orders , info , address , downloads , exit , goAccount;
    ConstraintLayout parentDashboard , parentNoCustomer;
    ImageView logo;
    TextView customerName , customerPhone;
    Customer customer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);

        dashboard =(Button)view.findViewById(R.id.dashboard);
        logo = (ImageView)view.findViewById(R.id.logo);
        orders = (Button)view.findViewById(R.id.orders);
        downloads = (Button)view.findViewById(R.id.downloads);
        address = (Button)view.findViewById(R.id.address_1);
        info = (Button)view.findViewById(R.id.info);
        exit = (Button)view.findViewById(R.id.exit);
        customerName = (TextView)view.findViewById(R.id.customer_name);
        customerPhone = (TextView)view.findViewById(R.id.customer_phone);
        goAccount = (Button)view.findViewById(R.id.go_account);
        goAccount.setBackgroundTintList(ColorStateList.valueOf(ColorConfig.colorSecondary));
        parentDashboard = (ConstraintLayout)view.findViewById(R.id.parent_dashbord);
        parentNoCustomer = (ConstraintLayout)view.findViewById(R.id.parent_no_customer);

        // An empty URL skips loading and leaves the logo view as inflated.
        if (!Config.logoUrl.isEmpty()) {

            // The cached entry is dropped first, and the load turns off both network and memory
            // caching. Picasso therefore fetches the logo again each time the view is built, so a
            // new image at the same URL shows.
            Picasso.with(getActivity())
                    .invalidate(Config.logoUrl);

            Picasso.with(getActivity())
                    .load(Config.logoUrl)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(logo);

        }
        // If the read is interrupted, customer keeps its earlier value, which is null on the first
        // build, and the null check below then shows the login prompt.
        try {
            customer = getCustomer(getActivity());
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // An id of 0 counts as no customer: the dashboard is hidden and the login prompt shown.
        // The other buttons below are still wired in this case, though their parent is hidden.
        if (customer == null || customer.getId() == 0) {
            parentDashboard.setVisibility(View.GONE);
            parentNoCustomer.setVisibility(View.VISIBLE);
            goAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent,G.ACCOUNT_TO_LOGIN_REQUEST_CODE);
                }
            });

        } else {
            customerPhone.setText(customer.getPhoneNumber());
            customerName.setText(customer.getFirstName() + " " + customer.getLastName());
        }

        dashboard.setOnClickListener(v -> {

        });

        // All four screens use the dashboard button as the shared element "dash_transition",
        // whichever button was tapped.
        orders.setOnClickListener(v ->
                startActivity(new Intent(getContext() , UserOrdersActivity.class),
                        ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), dashboard, "dash_transition").toBundle()));

        info.setOnClickListener(v ->
                startActivity(new Intent(getContext() , UserInfoActivity.class),
                        ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), dashboard, "dash_transition").toBundle()));

        address.setOnClickListener(v ->
                startActivity(new Intent(getContext() , UserAddressActivity.class),
                        ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), dashboard, "dash_transition").toBundle()));

        downloads.setOnClickListener(v ->
                startActivity(new Intent(getContext() , UserDownloadsActivity.class),
                        ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), dashboard, "dash_transition").toBundle()));

        // Deletes the customer and then the other stored data on this thread. If interrupted, the
        // trace is printed and the relaunch below still happens.
        exit.setOnClickListener(v -> {
            try {
                DeleteDB db = new DeleteDB(getContext());
                db.deleteCustomer();
                db.deleteData();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Finishing and then starting the same intent without animation recreates the host
            // activity, so this fragment reads the customer again and shows the logged-out state.
            Intent intent = getActivity().getIntent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            getActivity().finish();
            getActivity().startActivity(intent);
        });

        return view;
    }

    /**
     * Runs ReadDB with the "CUSTOMER" key on a new thread and joins it, so the caller blocks until
     * the read ends. Only then is ReadDB's loaded customer returned. An interrupt during join is
     * passed to the caller.
     */
    private static Customer getCustomer(Context context) throws InterruptedException {
        ReadDB db = new ReadDB(context,"CUSTOMER");
        Thread thread = new Thread(db);
        thread.start();
        thread.join();
        return db.getCustomer();
    }
}
