/*
 * Builds the payment step of checkout: it fills a payment spinner and a shipping spinner with the
 * enabled entries read from the local database, lets the user apply coupon codes, and collects an
 * optional note. Payments, shipments and coupons are each loaded by a ReadDB task on a worker
 * thread that the UI thread waits for, so all data is ready before the spinners are filled.
 * Spinner picks are stored as position plus one, so zero means nothing chosen. onClickSend checks
 * those picks and the note rule, then hands the chosen payment, shipment, note and confirmed
 * coupons to the host activity through OnItemSelectedListener.
 */
package ir.pelvano.woo.Fragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.skydoves.powerspinner.DefaultSpinnerAdapter;
import com.skydoves.powerspinner.OnSpinnerItemSelectedListener;
import com.skydoves.powerspinner.PowerSpinnerView;

import ir.pelvano.woo.ColorConfig;
import ir.pelvano.woo.Dialogs.WooDialog;
import ir.pelvano.woo.Objects.Config;
import ir.pelvano.woo.Objects.Coupon;
import ir.pelvano.woo.Objects.Payment;
import ir.pelvano.woo.Objects.Shipment;
import ir.pelvano.woo.R;
import ir.pelvano.woo.Services.ReadDB;
import ir.pelvano.woo.Utils.StringFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CheckOutPayFragment extends Fragment {
    SwitchCompat couponSwitch;
    PowerSpinnerView transferSpinner, paySpinner;
    TextInputLayout couponField;
    private OnItemSelectedListener listener;
    Button couponConfirm;
    EditText couponET, noteET;
    DefaultSpinnerAdapter transferAdapter, payAdapter;
    List<Shipment> allShipments;
    List<Payment> allPayments;
    List<Coupon> coupons;
    /**
     * Coupons the user has applied in this session; checked for repeats and passed whole to the
     * listener on send.
     */
    ArrayList<Coupon> confrimedCoupons;
    /**
     * Both selections hold the spinner position plus one, so 0 means no choice yet; they live on
     * the fragment instance, so they survive a rebuilt view.
     */
    private int currentPayment = 0;
    private int currentShipment = 0;
    LinearLayout parentCoupon;
    /**
     * Filled in the same order as the spinner titles, so a spinner index maps straight to the
     * matching enabled entry.
     */
    ArrayList<Payment> enabledPayments;
    ArrayList<Shipment> enabledShipments;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, or attaching fails at once with
        // ClassCastException.
        if (context instanceof CheckOutPayFragment.OnItemSelectedListener) {
            listener = (CheckOutPayFragment.OnItemSelectedListener) context;
        } else {
            throw new ClassCastException(context.toString()
                    + " must implement MyListFragment.OnItemSelectedListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Start as empty lists, so later steps can run even if a database read below is
        // interrupted.
        allShipments = new ArrayList<>();
        allPayments = new ArrayList<>();
        enabledPayments = new ArrayList<>();
        enabledShipments = new ArrayList<>();
        coupons = new ArrayList<>();
        confrimedCoupons = new ArrayList<>();

    }

    @Override
    public View  onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_check_out_pay, container, false);

        init(v);

        // Each read blocks until its worker thread ends; if one is interrupted, lists read before
        // it keep their new data and the rest keep their previous contents, empty on the first
        // run.
        try {
            allPayments = getAllPayments();
            allShipments = getAllShipments();
            coupons = getCoupons();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        initSpinners(allPayments, allShipments);

        // Ignores an empty code; otherwise rejects a code already applied, then searches the
        // loaded coupons without regard to case.
        couponConfirm.setOnClickListener(a -> {
            if (!couponET.getText().toString().isEmpty()) {
                boolean available = true, toConfirm = false;
                // Case-insensitive, so "SALE10" counts as a repeat of an applied "sale10".
                for (int i = 0 ; i < confrimedCoupons.size() ; i++) {
                    Log.d("thisisitisntit", confrimedCoupons.get(i).getCode());
                    if (couponET.getText().toString().equalsIgnoreCase(confrimedCoupons.get(i).getCode()))
                        available = false;
                }
                if (available) {
                    // The scan does not stop at the first match, so each loaded coupon with a
                    // matching code is added and gets its own label.
                    for (int i = 0 ; i < coupons.size() ; i++) {
                        if (coupons.get(i).getCode().equalsIgnoreCase(couponET.getText().toString())) {
                            Coupon cp = coupons.get(i);
                            Toast.makeText(getContext(),getContext().getResources().getString(R.string.coupon_confirmed), Toast.LENGTH_LONG).show();
                            confrimedCoupons.add(cp);
                            toConfirm = true;
                            TextView tv = new TextView(getContext());
                            tv.setTextSize(17);
                            tv.setTextColor(getResources().getColor(R.color.item_text_color));
                            tv.setBackground(getResources().getDrawable(R.drawable.bg_round_rect));
                            tv.setPadding(40,40,40,40);

                            // A "percent" coupon shows its discount as a percent label via
                            // StringFactory.farsiSaz; any other type is shown as an amount via
                            // StringFactory.iranTooman.
                            if (cp.getType().equals("percent"))
                                tv.setText(StringFactory.farsiSaz(cp.getDiscount()) + " درصد تخفیف ");
                            else
                                tv.setText(StringFactory.iranTooman(cp.getDiscount()) + " تخفیف ");
                            parentCoupon.addView(tv);
                        }
                    }
                    if (!toConfirm) {
                        Toast.makeText(getContext(), R.string.wrong_coupon_code, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.coupon_already_registered), Toast.LENGTH_SHORT).show();
                }
            }

        });

        transferSpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int oldIndex, String oldItem, int newIndex, String newItem) {
                // Stores position plus one; choosing the first item gives 1, which onClickSend
                // treats as a valid choice.
                currentShipment = newIndex + 1;
            }
        });

        paySpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int oldIndex, String oldItem, int newIndex, String newItem) {
                currentPayment = newIndex + 1;
            }
        });

        couponSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    couponField.setVisibility(View.VISIBLE);
                else
                    couponField.setVisibility(View.GONE);
            }
        });

        // Re-selects a pick kept from an earlier view of this fragment; e.g. currentPayment 3
        // selects spinner item 2.
        if (currentPayment != 0) {
            payAdapter.setIndex(0);
            payAdapter.notifyItemSelected(currentPayment - 1);
        }

        if (currentShipment != 0) {
            transferAdapter.setIndex(0);
            transferAdapter.notifyItemSelected(currentShipment - 1);
        }

        return v;
    }

    private void init(View v) {
        couponSwitch = v.findViewById(R.id.switch_coupon);
        couponConfirm = v.findViewById(R.id.coupon_confirm);
        couponConfirm.setBackgroundTintList(ColorStateList.valueOf(ColorConfig.colorSecondary));
        couponField = v.findViewById(R.id.field_coupon);
        transferSpinner = v.findViewById(R.id.transfer_spinner);
        paySpinner = v.findViewById(R.id.pay_spinner);
        transferAdapter = new DefaultSpinnerAdapter(transferSpinner);
        payAdapter = new DefaultSpinnerAdapter(paySpinner);
        transferSpinner.setSpinnerAdapter(transferAdapter);
        paySpinner.setSpinnerAdapter(payAdapter);
        couponField.setVisibility(View.GONE);

        couponET = v.findViewById(R.id.et_coupon);
        noteET = v.findViewById(R.id.customer_note);
        parentCoupon = v.findViewById(R.id.parent_coupon);

        // A "rem" setting for the comment hides the note field; a "req" setting is enforced in
        // onClickSend.
        if (Objects.equals(Config.checkouts.get("comment"), "rem")) {
            noteET.setVisibility(View.GONE);
        }
    }

    /**
     * Only entries whose isEnabled() is true become spinner items, and each is appended to its
     * enabled list at the same time, keeping titles and objects aligned.
     */
    public void initSpinners(List<Payment> payments, List<Shipment> shipments) {
        ArrayList<String> payTitle = new ArrayList<>();
        ArrayList<String> transfer = new ArrayList<>();
        for (int i = 0 ; i < payments.size() ; i++) {
            if (payments.get(i).isEnabled()) {
                payTitle.add(payments.get(i).getTitle());
                enabledPayments.add(payments.get(i));
            }
        }

        for (int i = 0 ; i < shipments.size() ; i++) {
            if (shipments.get(i).isEnabled()) {
                transfer.add(shipments.get(i).getTitle());
                enabledShipments.add(shipments.get(i));
            }
        }
        transferAdapter.setItems(transfer);
        payAdapter.setItems(payTitle);
    }

    /**
     * join() makes the calling thread wait until ReadDB finishes, so the payments getter is read
     * only after the load completes; the shipment and coupon loaders below work the same way.
     */
    private List<Payment> getAllPayments() throws InterruptedException {
        ReadDB readDB = new ReadDB(getContext(),"PAYMENT");
        Thread thread = new Thread(readDB);
        thread.start();
        thread.join();

        return readDB.getPayments();
    }
    private List<Shipment> getAllShipments() throws InterruptedException {
        ReadDB readDB = new ReadDB(getContext(),"SHIPMENT");
        Thread thread = new Thread(readDB);
        thread.start();
        thread.join();

        return readDB.getShipments();
    }
    private List<Coupon> getCoupons() throws InterruptedException {
        ReadDB readDB = new ReadDB(getContext(),"COUPON");
        Thread thread = new Thread(readDB);
        thread.start();
        thread.join();

        return readDB.getCoupons();
    }

    public void onClickSend() {
        // Both spinners must have a choice; the adapters' current indices then pick the entries
        // from the enabled lists.
        if (currentShipment != 0 && currentPayment != 0) {
            // Only a "req" comment setting demands a non-empty note; any other setting sends the
            // note as typed, even if empty.
            if (Objects.equals(Config.checkouts.get("comment"), "req")) {
                if (!noteET.getText().toString().isEmpty()) {
                    listener.onUserClickedPayFragment(true, noteET.getText().toString(), enabledPayments.get(payAdapter.getIndex()), enabledShipments.get(transferAdapter.getIndex()), confrimedCoupons);
                } else
                    WooDialog.showError(getActivity(),"خطا", "لطفاً یادداشت بنویسید");
            } else
                listener.onUserClickedPayFragment(true, noteET.getText().toString(), enabledPayments.get(payAdapter.getIndex()), enabledShipments.get(transferAdapter.getIndex()), confrimedCoupons);
        }
        else
            WooDialog.showError(getActivity(),"خطا", "لطفاً روش و شیوه ی پرداخت را انتخاب نمایید");
    }

    /**
     * Implemented by the host activity; the result flag is always true when called from this
     * fragment.
     */
    public interface OnItemSelectedListener {
        public void onUserClickedPayFragment(boolean isOK, String note, Payment payment, Shipment shipment, ArrayList<Coupon> confirmedArrayList);
    }
}
