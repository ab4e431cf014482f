/*
 * Shows the user's orders as numbered cards: a row number with a colored badge, the order id, up
 * to three item thumbnails, the payment result, the total price and the order date in the solar
 * calendar. addOrders appends CheckItem entries and tells RecyclerView which rows were inserted.
 * onBindViewHolder reads only the CheckItem at that position. Each bind sets every view it touches
 * again, so no state carries over when a row is recycled.
 */
package ir.pelvano.woo.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import ir.pelvano.woo.ImageHandler;
import ir.pelvano.woo.Objects.CheckItem;
import ir.pelvano.woo.Objects.Order;
import ir.pelvano.woo.R;
import ir.pelvano.woo.Utils.LocalDateTimeToDate;
import ir.pelvano.woo.Utils.SolarCalender;
import ir.pelvano.woo.Utils.StringFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.ViewHolder> {

    private ArrayList<CheckItem> orders = new ArrayList<>();
    private Context context;

    public OrdersAdapter(Activity context) {
        this.context = context;
    }

    /**
     * Adds at the end with no duplicate check. With 4 orders and 3 added, rows 4 to 6 are reported
     * as inserted.
     */
    public void addOrders(ArrayList<CheckItem> orderArrayList) {
        int start = orders.size();
        orders.addAll(orderArrayList);
        notifyItemRangeInserted(start, orderArrayList.size());
    }

    @NonNull
    @Override
    public OrdersAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View orderView = inflater.inflate(R.layout.item_view_orders, parent, false);

        return new OrdersAdapter.ViewHolder(orderView);
    }

    @Override
    public void onBindViewHolder(@NonNull final OrdersAdapter.ViewHolder viewHolder, int position) {

        final CheckItem checkItem = orders.get(position);

        // The row number starts at 1 and uses Persian digits: position 0 shows 1.
        viewHolder.column.setText(StringFactory.farsiSaz(position + 1 + ""));
        // The badge background cycles through three drawables by position: 0, 3, 6 get blue, 1, 4
        // get red, and 2, 5 get green. For example, position 4 gives 4 % 3 = 1, which is red.
        switch (position % 3) {
            case 0 :
                // Context.getDrawable(int) exists only from API 21.
                viewHolder.column.setBackground(context.getDrawable(R.drawable.blue_cheese));
                break;
            case 1:
                viewHolder.column.setBackground(context.getDrawable(R.drawable.red_cheese));
                break;
            default:
                viewHolder.column.setBackground(context.getDrawable(R.drawable.green_cheese));
        }

        viewHolder.orderNumber.setText(StringFactory.farsiSaz(String.valueOf(checkItem.getId())));

        // Every order must have at least one line item, or get(0) throws
        // IndexOutOfBoundsException.
        ImageHandler.insertImage(context, viewHolder.image1, checkItem.getLineItems().get(0).getImageUrl());
        // The second and third thumbnails appear only when the order has that many items. Fewer
        // items make them INVISIBLE so the layout keeps its spacing; each bind shows them first,
        // so a recycled row does not stay hidden.
        viewHolder.image2.setVisibility(View.VISIBLE);
        viewHolder.image3.setVisibility(View.VISIBLE);
        // With two line items, image2 gets the second item's image and image3 is hidden; with one
        // item, both are hidden.
        if (checkItem.getLineItems().size() > 1) ImageHandler.insertImage(context, viewHolder.image2, checkItem.getLineItems().get(1).getImageUrl());
        else viewHolder.image2.setVisibility(View.INVISIBLE);
        if (checkItem.getLineItems().size() > 2) ImageHandler.insertImage(context, viewHolder.image3, checkItem.getLineItems().get(2).getImageUrl());
        else viewHolder.image3.setVisibility(View.INVISIBLE);

        // The payment flag chooses both the label and its color, so the two always agree.
        if (checkItem.isSetPaid()) {
            viewHolder.state.setText("پرداخت موفق");
            viewHolder.state.setTextColor(context.getResources().getColor(R.color.green));
        } else {
            viewHolder.state.setText("تراکنش ناموفق");
            viewHolder.state.setTextColor(context.getResources().getColor(R.color.red_connectify));
        }

        viewHolder.price.setText(StringFactory.iranTooman(checkItem.getTotalPrice()));

        // The order's LocalDateTime goes through Date and Calendar into SolarCalender. Its date
        // string is then converted to Persian digits.
        Date date = LocalDateTimeToDate.localDateTimeToDate(checkItem.getDateTime());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        SolarCalender solarCalender = new SolarCalender(calendar);
        viewHolder.date.setText(StringFactory.farsiSaz(solarCalender.getDate()));

        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        viewHolder.expand.setOnClickListener(v -> {

        });
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * The class is static, so holders keep no reference to the adapter and all context comes from
     * the item view.
     */
    public static class ViewHolder extends  RecyclerView.ViewHolder {
        // Your holder should contain a member variable
        // for any view that will be set as you render a row
        public TextView column;
        public TextView orderNumber;
        ImageView expand;
        ImageView image1;
        ImageView image2;
        ImageView image3;
        public TextView price;
        public TextView state;
        public TextView date;
        public CardView cardView;

        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subView
        public ViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);

            // The lookups run once per holder when it is created, not on every bind.
            column = itemView.findViewById(R.id.column);
            orderNumber = itemView.findViewById(R.id.order_number);
            expand = itemView.findViewById(R.id.expand);
            image1 = itemView.findViewById(R.id.img_1);
            image2 = itemView.findViewById(R.id.img_2);
            image3 = itemView.findViewById(R.id.img_3);
            price = itemView.findViewById(R.id.total_price);
            state = itemView.findViewById(R.id.pay_result);
            date = itemView.findViewById(R.id.date);
            cardView = (CardView) itemView.findViewById(R.id.parent_card);
        }
    }
}
