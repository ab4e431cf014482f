package ir.pelvano.woo.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ir.pelvano.woo.Objects.Coupon;
import ir.pelvano.woo.Objects.Shipment;
import ir.pelvano.woo.R;
import ir.pelvano.woo.Utils.StringFactory;

import java.util.ArrayList;

/**
 * Shows the cart total, shipping cost, coupon discount and final amount, all as whole currency
 * units.
 */
public class CheckOutFinalFragment extends Fragment {
    private TextView cartPrice, shipmentPrice, discountPrice, wholePrice;
    /**
     * discount starts at 0 for each view; it grows as each coupon is applied.
     */
    private long price, transferCost, discount = 0;
    private ArrayList<Coupon> coupons;
    private Shipment shipment;

    public CheckOutFinalFragment() {
        // Required empty public constructor: the system remakes the fragment with it, and
        // onCreate reads the values back from the arguments.
    }

    public CheckOutFinalFragment (long price , Shipment shipment , ArrayList<Coupon> coupons) {
        Bundle args = new Bundle();
        args.putLong("price", price);
        args.putSerializable("shipment", shipment);
        args.putSerializable("coupons", coupons);
        setArguments(args);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        price = getArguments().getLong("price");
        shipment = (Shipment) getArguments().getSerializable("shipment");
        coupons = (ArrayList<Coupon>) getArguments().getSerializable("coupons");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_check_out_final, container, false);
        cartPrice = view.findViewById(R.id.cart_price);
        shipmentPrice = view.findViewById(R.id.shipment_price);
        discountPrice = view.findViewById(R.id.discount_price);
        wholePrice = view.findViewById(R.id.whole_price);

        cartPrice.setText(StringFactory.iranTooman(String.valueOf(price)));

        // Counted afresh for each view, so a view made again does not take the coupons twice.
        discount = 0;
        for (int i=0; i < coupons.size(); i++) {
            if (coupons.get(i).getType().equals("percent")) {
                // Percent coupons round down on the whole cart price, for example 12345 at 10%
                // gives 1234; every other type is a fixed amount. Discounts from several coupons
                // add up.
                discount = discount + (price * Long.parseLong(coupons.get(i).getDiscount()) / 100);
            } else {
                discount = discount + Long.parseLong(coupons.get(i).getDiscount());
            }
        }
        // The shipment cost must be a plain integer string or Long.parseLong throws.
        transferCost = Long.parseLong(shipment.getCost());
        shipmentPrice.setText(StringFactory.iranTooman(String.valueOf(transferCost)));
        discountPrice.setText(StringFactory.iranTooman(String.valueOf(discount)));

        // The total never goes below 0, for example price 1000, shipping 200 and discount 1500
        // gives 0.
        long wPrice = Math.max(0, price + transferCost - discount);

        wholePrice.setText(StringFactory.iranTooman(String.valueOf(wPrice)));
        return view;
    }
}
