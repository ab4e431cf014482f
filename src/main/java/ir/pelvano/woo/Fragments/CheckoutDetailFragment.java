/*
 * Builds the customer-details step of checkout: it shows billing and contact fields, prefills them
 * from the stored customer record, and validates them before passing them on. Config.checkouts
 * holds a setting per field key: "rem" hides the field, "opt" tints its start icon with
 * ColorConfig.reqColor, and "req" makes it mandatory on send. A missing key matches none of these,
 * so that field stays visible and optional. onClickSend reads all fields, checks required ones,
 * then the formats of email, postcode and mobile number, and reports the values to the host
 * activity through OnItemSelectedListener.
 */
package ir.pelvano.woo.Fragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

import ir.pelvano.woo.ColorConfig;
import ir.pelvano.woo.Dialogs.WooDialog;
import ir.pelvano.woo.Objects.Config;
import ir.pelvano.woo.Objects.Customer;
import ir.pelvano.woo.R;
import ir.pelvano.woo.Services.ReadDB;

import java.util.Objects;

public class CheckoutDetailFragment extends Fragment {
    TextInputLayout firstLayout, lastLayout, companyLayout, countryLayout, stateLayout, cityLayout, mailLayout, phoneLayout, add1Layout, add2Layout, postLayout;
    String first, last, company, country, state, city, mail, phone, address_1, address_2, post;
    EditText firstE, lastE, companyE, countryE, stateE, cityE, mailE, phoneE, address_1E, address_2E, postE;
    private OnItemSelectedListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, or attaching throws ClassCastException.
        if (context instanceof OnItemSelectedListener) {
            listener = (OnItemSelectedListener) context;
        } else {
            throw new ClassCastException(context.toString()
                    + " must implement MyListFragment.OnItemSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_checkout_detail, null, false);

        // If loading is interrupted, this default-constructed Customer is used to prefill the
        // fields instead.
        Customer customer = new Customer();
        try {
            customer = getCustomer(getContext());
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        firstE = v.findViewById(R.id.first_name);
        lastE = v.findViewById(R.id.last_name);
        companyE = v.findViewById(R.id.company);
        countryE = v.findViewById(R.id.country);
        stateE = v.findViewById(R.id.state);
        cityE = v.findViewById(R.id.city);
        mailE = v.findViewById(R.id.email);
        phoneE = v.findViewById(R.id.cell_phone);
        address_1E = v.findViewById(R.id.address_1);
        address_2E = v.findViewById(R.id.address_2);
        postE = v.findViewById(R.id.postal_code);

        firstLayout = v.findViewById(R.id.fNameLayout);
        lastLayout = v.findViewById(R.id.lNameLayout);
        companyLayout = v.findViewById(R.id.companyLayout);
        countryLayout = v.findViewById(R.id.countryLayout);
        stateLayout = v.findViewById(R.id.stateLayout);
        cityLayout = v.findViewById(R.id.cityLayout);
        mailLayout = v.findViewById(R.id.mailLayout);
        phoneLayout = v.findViewById(R.id.phoneLayout);
        add1Layout = v.findViewById(R.id.add1Layout);
        add2Layout = v.findViewById(R.id.add2Layout);
        postLayout = v.findViewById(R.id.postLayout);

        // Each field follows the same pattern: "rem" hides its layout, "opt" only tints the icon,
        // and any other value leaves it unchanged here.
        if (Objects.equals(Config.checkouts.get("first_name"), "rem")) {
            firstLayout.setVisibility(View.GONE);
        } else if (Objects.equals(Config.checkouts.get("first_name"), "opt")) {
            firstLayout.setStartIconTintList(ColorStateList.valueOf(ColorConfig.reqColor));
        }
        if (Objects.equals(Config.checkouts.get("last_name"), "rem")) {
            lastLayout.setVisibility(View.GONE);
        } else if (Objects.equals(Config.checkouts.get("last_name"), "opt")) {
            lastLayout.setStartIconTintList(ColorStateList.valueOf(ColorConfig.reqColor));
        }
        if (Objects.equals(Config.checkouts.get("company"), "rem")) {
            companyLayout.setVisibility(View.GONE);
        } else if (Objects.equals(Config.checkouts.get("company"), "opt")) {
            companyLayout.setStartIconTintList(ColorStateList.valueOf(ColorConfig.reqColor));
        }
        if (Objects.equals(Config.checkouts.get("country"), "rem")) {
            countryLayout.setVisibility(View.GONE);
        } else if (Objects.equals(Config.checkouts.get("country"), "opt")) {
            countryLayout.setStartIconTintList(ColorStateList.valueOf(ColorConfig.reqColor));
        }
        if (Objects.equals(Config.checkouts.get("state"), "rem")) {
            stateLayout.setVisibility(View.GONE);
        } else if (Objects.equals(Config.checkouts.get("state"), "opt")) {
            stateLayout.setStartIconTintList(ColorStateList.valueOf(ColorConfig.reqColor));
        }
        if (Objects.equals(Config.checkouts.get("city"), "rem")) {
            cityLayout.setVisibility(View.GONE);
        } else if (Objects.equals(Config.checkouts.get("city"), "opt")) {
            cityLayout.setStartIconTintList(ColorStateList.valueOf(ColorConfig.reqColor));
        }
        if (Objects.equals(Config.checkouts.get("email"), "rem")) {
            mailLayout.setVisibility(View.GONE);
        } else if (Objects.equals(Config.checkouts.get("email"), "opt")) {
            mailLayout.setStartIconTintList(ColorStateList.valueOf(ColorConfig.reqColor));
        }
        if (Objects.equals(Config.checkouts.get("phone"), "rem")) {
            phoneLayout.setVisibility(View.GONE);
        } else if (Objects.equals(Config.checkouts.get("phone"), "opt")) {
            phoneLayout.setStartIconTintList(ColorStateList.valueOf(ColorConfig.reqColor));
        }
        if (Objects.equals(Config.checkouts.get("address_1"), "rem")) {
            add1Layout.setVisibility(View.GONE);
        } else if (Objects.equals(Config.checkouts.get("address_1"), "opt")) {
            add1Layout.setStartIconTintList(ColorStateList.valueOf(ColorConfig.reqColor));
        }
        if (Objects.equals(Config.checkouts.get("address_2"), "rem")) {
            add2Layout.setVisibility(View.GONE);
        } else if (Objects.equals(Config.checkouts.get("address_2"), "opt")) {
            add2Layout.setStartIconTintList(ColorStateList.valueOf(ColorConfig.reqColor));
        }
        if (Objects.equals(Config.checkouts.get("postcode"), "rem")) {
            postLayout.setVisibility(View.GONE);
        } else if (Objects.equals(Config.checkouts.get("postcode"), "opt")) {
            postLayout.setStartIconTintList(ColorStateList.valueOf(ColorConfig.reqColor));
        }
        // A null result from the database leaves every field empty; otherwise each field is
        // prefilled, including fields that are hidden.
        if (customer != null) {
            firstE.setText(customer.getFirstName());
            lastE.setText(customer.getLastName());
            companyE.setText(customer.getCompany());
            countryE.setText(customer.getCountry());
            stateE.setText(customer.getState());
            cityE.setText(customer.getCity());
            mailE.setText(customer.getEmail());
            phoneE.setText(customer.getPhoneNumber());
            postE.setText(customer.getPostalCode());
            address_1E.setText(customer.getAddress());
            address_2E.setText(customer.getAddress_2());
        }

        return v;
    }

    /**
     * Values are read from all fields, hidden ones included, so a prefilled hidden field is still
     * sent.
     */
    public void onClickSend() {
        first = firstE.getText().toString();
        last = lastE.getText().toString();
        company = companyE.getText().toString();
        country = countryE.getText().toString();
        state = stateE.getText().toString();
        city = cityE.getText().toString();
        mail = mailE.getText().toString();
        phone = phoneE.getText().toString();
        address_1 = address_1E.getText().toString();
        address_2 = address_2E.getText().toString();
        post = postE.getText().toString();

        // Fails only when a field is empty and its setting is exactly "req"; the first failing
        // field stops the send with a single generic error.
        if ((first.isEmpty() && Objects.equals(Config.checkouts.get("first_name"), "req")) ||
                (last.isEmpty() && Objects.equals(Config.checkouts.get("last_name"), "req")) ||
                (company.isEmpty() && Objects.equals(Config.checkouts.get("company"), "req")) ||
                (country.isEmpty() && Objects.equals(Config.checkouts.get("country"), "req")) ||
                (state.isEmpty() && Objects.equals(Config.checkouts.get("state"), "req")) ||
                (city.isEmpty() && Objects.equals(Config.checkouts.get("city"), "req")) ||
                (mail.isEmpty() && Objects.equals(Config.checkouts.get("email"), "req")) ||
                (phone.isEmpty() && Objects.equals(Config.checkouts.get("phone"), "req")) ||
                (address_1.isEmpty() && Objects.equals(Config.checkouts.get("address_1"), "req")) ||
                (address_2.isEmpty() && Objects.equals(Config.checkouts.get("address_2"), "req")) ||
                (post.isEmpty() && Objects.equals(Config.checkouts.get("postcode"), "req"))) {
            WooDialog.showError(getActivity(),"خطا", "لطفاً مقادیر ضروری را تکمیل نمایید");
        } else {
            // Format checks run only on non-empty values, so an optional empty email, postcode or
            // phone passes; the first failing check shows its error and stops the send.
            if (!mail.isEmpty() && !(Patterns.EMAIL_ADDRESS.matcher(mail).matches())) {
                WooDialog.showError(getActivity(),"خطا", "نشانی پست الکترونیکی اشتباه است");
                return;
            }
            // Only length is checked: "12345" is rejected, while any ten or more characters, such
            // as "1234567890", pass.
            if (!post.isEmpty() && post.length() < 10) {
                WooDialog.showError(getActivity(),"خطا", "کد پستی اشتباه است");
                return;
            }
            // Needs at least 11 characters beginning with "09": "09123456789" passes, "0912345678"
            // fails on length, and "08123456789" fails on the second character.
            if (!phone.isEmpty() && (phone.length() < 11 || phone.charAt(0) != '0' || phone.charAt(1) != '9')) {
                WooDialog.showError(getActivity(),"خطا", "تلفن همراه اشتباه است");
                return;
            }

            // Reached only when every check passes; the values go to the host in the same order as
            // the interface parameters.
            listener.onUserClickedOK(true, first, last, company, country, state, city, mail, phone, address_1, address_2, post);
        }
    }

    /**
     * Static so it can be called without a fragment instance; it waits on the worker thread with
     * join() before reading the loaded customer, which may be null.
     */
    public static Customer getCustomer(Context context) throws InterruptedException {
        ReadDB readDB = new ReadDB(context,"CUSTOMER");
        Thread thread = new Thread(readDB);
        thread.start();
        thread.join();

        return readDB.getCustomer();
    }

    /**
     * Implemented by the host activity; this fragment calls it only with isOK set to true.
     */
    public interface OnItemSelectedListener {

        public void onUserClickedOK(boolean isOK, String first, String last, String company, String country, String state, String city, String mail, String phone, String address_1, String address_2, String post);
    }
}
