/*
 * Shows a dialog where the user picks a product's attribute options and a quantity, prices that
 * choice and adds it to the cart. onCreate reads all stored terms first so option slugs can be
 * shown as names. For complex products it also fetches variations over the network, with the
 * controls disabled until they arrive. Spinner changes reset the count to 1 and call getItemPrice,
 * which finds the matching variation and sets the unit price in priceHolder. Count edits multiply
 * that unit price into currentPrice. The send button builds an Order from these fields, stores it
 * through InsertDB and opens CartActivity.
 */
package ir.pelvano.woo.Dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.skydoves.powerspinner.DefaultSpinnerAdapter;
import com.skydoves.powerspinner.OnSpinnerItemSelectedListener;
import com.skydoves.powerspinner.PowerSpinnerView;
import com.thecode.aestheticdialogs.AestheticDialog;
import com.thecode.aestheticdialogs.DialogAnimation;
import com.thecode.aestheticdialogs.DialogStyle;
import com.thecode.aestheticdialogs.DialogType;

import ir.pelvano.woo.Activities.CartActivity;
import ir.pelvano.woo.ColorConfig;
import ir.pelvano.woo.G;
import ir.pelvano.woo.Networking.NetworkCall;
import ir.pelvano.woo.Networking.WCB;
import ir.pelvano.woo.Objects.DownloadItem;
import ir.pelvano.woo.Objects.Order;
import ir.pelvano.woo.Objects.Product;
import ir.pelvano.woo.Objects.Term;
import ir.pelvano.woo.R;
import ir.pelvano.woo.Room.Database;
import ir.pelvano.woo.Services.InsertDB;
import ir.pelvano.woo.Utils.StringFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CartDialog extends Dialog
        implements android.view.View.OnClickListener {

    /**
     * ID of the matched variation, copied into the order; it stays 0 for a simple product and
     * until getItemPrice finds a match.
     */
    private int variationID;
    /**
     * Unit price string saved in the order; it starts as the product price and is replaced by a
     * matched variation's price.
     */
    private String singlePrice;
    public Activity context;
    public Dialog d;
    EditText countEt;
    Product product;
    /**
     * Every term in the local database, searched by getnameByslug to turn an option slug into its
     * display name.
     */
    List<Term> terms;
    TextView price;
    ImageView plusButton, minusButton;
    /**
     * Unit price as a number, multiplied by the count in the text watcher; it is 0 for a complex
     * product until a variation matches.
     */
    Long priceHolder;
    PowerSpinnerView spinner1, spinner2, spinner3, spinner4, spinner5;
    DefaultSpinnerAdapter spinner1Adapter, spinner2Adapter, spinner3Adapter, spinner4Adapter, spinner5Adapter;
    TextView t1, t2, t3, t4, t5;
    Button sendButton;
    /**
     * Number of product attributes, which decides how many spinners and titles are shown and
     * filled.
     */
    int attrcount;
    ContentLoadingProgressBar progressBar;
    /**
     * Variations from the network call, keeping only those that carry at least as many attributes
     * as the product.
     */
    ArrayList<Product> productVariations;
    LinearLayout parentBar;
    Database appDb;

    /**
     * Total price string, unit price times count, shown in the price view and saved as the order's
     * whole price.
     */
    String currentPrice;
    LinearLayout dialogBack;
    NetworkCall networkCall;


    public CartDialog(Activity context, int themeResId, Product product) {
        super(context, themeResId);
        this.context = context;
        this.product = product;
        productVariations = new ArrayList<>();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_cart);


        countEt = findViewById(R.id.count_et);
        plusButton = findViewById(R.id.plus_button);
        minusButton = findViewById(R.id.minus_button);
        progressBar = findViewById(R.id.progress_bar);
        parentBar = findViewById(R.id.parent_bar);

        // One adapter at a time, however often the dialog is opened.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());

        // Terms must be loaded before any spinner listener or network callback calls
        // getnameByslug; getData blocks this thread until the database read ends.
        try {
            terms = getData();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }


        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        attrcount = product.getAttrCount();

        // The product ID is formatted into G.VARIATION_URL to build the variations request for
        // this product.
        String url = String.format(G.VARIATION_URL, (product.getProductID()));

        if (product.isComplex()) {
            // The progress bar takes the place of the content until the variations arrive.
            progressBar.setVisibility(View.VISIBLE);
            parentBar.setVisibility(View.GONE);

            networkCall = new NetworkCall(context, url, "VARIATION", new WCB.ProductCallBack() {
                @Override
                public void onSuccess(ArrayList<Product> list, String error) {
                    progressBar.setVisibility(View.GONE);
                    parentBar.setVisibility(View.VISIBLE);
                    productVariations.addAll(list);

                    // Removes variations with fewer attributes than the product, so getItemPrice
                    // can read getVarAttrs().get(0) up to get(attrCount - 1) without going out of
                    // range; with a 2-attribute product, a variation listing one attribute is
                    // dropped.
                    Iterator<Product> iter = productVariations.iterator();
                    while (iter.hasNext()) {
                        Product product1 = iter.next();
                        if (product1.getVarAttrs().size() < product.getAttrCount()) {
                            iter.remove();
                        }
                    }
                    // Prices the first spinner's current option so a matched price is shown at
                    // once, then unlocks the controls.
                    getItemPrice(spinner1.getText().toString(), 1);
                    enableButtons(true);

                }
            });

            // Runs the request on the thread pool executor rather than the serial default executor
            // of AsyncTask.
            networkCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


        }


        // The spinners are looked up after the request starts; setSpinners and enableButtons below
        // need them assigned.
        spinner1 = findViewById(R.id.transfer_spinner);
        spinner2 = findViewById(R.id.pay_spinner);
        spinner3 = findViewById(R.id.spinner_3);
        spinner4 = findViewById(R.id.spinner_4);
        spinner5 = findViewById(R.id.spinner_5);
        t1 = findViewById(R.id.title_spinner1);
        t2 = findViewById(R.id.title_spinner2);
        t3 = findViewById(R.id.title_spinner3);
        t4 = findViewById(R.id.title_spinner4);
        t5 = findViewById(R.id.title_spinner5);

        price = findViewById(R.id.product_price);

        sendButton = findViewById(R.id.go_basket);
        sendButton.setBackgroundTintList(ColorStateList.valueOf(ColorConfig.colorPrimary));
        dialogBack = findViewById(R.id.dialog_back);
        sendButton.setOnClickListener(this);
        // Depends on attrcount, set above, to decide which spinners and titles to hide.
        setSpinners();

        // Defaults for a simple product; getItemPrice overwrites both when a variation matches.
        singlePrice = product.getProductPrice();
        variationID = 0;

        // Complex products have no price until a variation matches. Buttons and the count stay
        // disabled until the callback enables them, and the unit price is 0 until a match.
        if (product.isComplex()) {
            enableButtons(false);

            price.setText("");
            currentPrice = "0";
            priceHolder = 0L;
        } else {
            currentPrice = product.getProductPrice();


            price.setText(StringFactory.iranTooman(currentPrice));
            // The product price must be a whole-number string such as "12000" for Long.parseLong
            // to accept it.
            priceHolder = Long.parseLong(product.getProductPrice());

        }


        minusButton.setOnClickListener(v -> {
            // The count never drops below 1; an empty field counts as 1.
            int count = countEt.length() == 0 ? 1 : Integer.parseInt(countEt.getText().toString());
            if (count != 1) {
                count--;
            }
            countEt.setText(count + "");
        });

        // No upper bound; each press parses the text, adds one and writes it back, which triggers
        // the text watcher to reprice, so "3" becomes "4".
        plusButton.setOnClickListener(v -> {
            int count = countEt.length() == 0 ? 1 : Integer.parseInt(countEt.getText().toString());
            count++;
            countEt.setText(count + "");
        });

        countEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // This fires on every edit, including setText from the plus and minus buttons and the
            // spinner listeners. An empty field is priced as a count of 1.
            @Override
            public void afterTextChanged(Editable s) {
                // Example: priceHolder 25000 and text "3" give currentPrice "75000", shown through
                // StringFactory.iranTooman.
                currentPrice = String.valueOf(priceHolder * (s.length() == 0 ? 1 : Integer.parseInt(s.toString())));
                price.setText(StringFactory.iranTooman(currentPrice));

            }
        });

    }

    /**
     * Only the first three spinners are toggled, matching the three attribute levels that
     * getItemPrice and onClick handle. The count field goes with the buttons.
     */
    private void enableButtons(boolean b) {
        sendButton.setEnabled(b);
        countEt.setEnabled(b);
        plusButton.setEnabled(b);
        minusButton.setEnabled(b);
        spinner1.setEnabled(b);
        spinner2.setEnabled(b);
        spinner3.setEnabled(b);


    }

    /**
     * Handles only the send button; every other view falls through to the default branch and does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.go_basket:
                Intent intent = new Intent(context, CartActivity.class);
                intent.putExtra("product", product);

                // The order copies the dialog state: count (1 when the field is empty),
                // currentPrice as whole price, variationID, singlePrice, and one selected spinner
                // index per attribute for up to three attributes.
                Order order = new Order();
                DownloadItem downloadItem = new DownloadItem();
                // A downloadable product puts its file name, link and image into the DownloadItem;
                // otherwise an empty DownloadItem is still attached.
                if (product.isDownloadable()) {
                    order.setDownloadable(true);
                    downloadItem.setName(product.getDownloadName());
                    downloadItem.setAddress(product.getDownloadLink());
                    downloadItem.setImageUrl(product.getImageUrl());
                }

                order.setProductId(product.getProductID());
                order.setDownloadItem(downloadItem);
                order.setCount(countEt.length() == 0 ? "1" : this.countEt.getText().toString());
                order.setWholePrice(currentPrice);
                order.setVariationId(variationID);
                order.setSinglePrice(singlePrice);
                order.setImageUrl(product.getImageUrl());
                if (product.getAttrCount() >= 1) {
                    order.setOption1(spinner1.getSelectedIndex());
                    Logger.d(spinner1.getSelectedIndex() + " " + spinner1Adapter.getIndex());


                }
                if (product.getAttrCount() >= 2) {
                    order.setOption2(spinner2.getSelectedIndex());
                    Logger.d(spinner2.getSelectedIndex() + " " + spinner2Adapter.getIndex());

                }
                if (product.getAttrCount() >= 3) {
                    order.setOption3(spinner3.getSelectedIndex());

                }

                // The order is stored before CartActivity starts; an InterruptedException from
                // insertData is only printed, and the activity still opens.
                try {
                    new InsertDB(context, order).insertData();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                context.startActivity(intent);
                // Closes the dialog once CartActivity has been started.
                dismiss();
                break;


            default:
                break;
        }
    }


    /**
     * Gives each of the five spinners its own adapter, hides the spinner and title for every level
     * beyond attrcount, and fills each visible one with its attribute's options, selecting index
     * 0. Only the first three spinners get listeners, so choices on the fourth and fifth never
     * call getItemPrice.
     */
    private void setSpinners() {
        spinner1Adapter = new DefaultSpinnerAdapter(spinner1);
        spinner2Adapter = new DefaultSpinnerAdapter(spinner2);
        spinner3Adapter = new DefaultSpinnerAdapter(spinner3);
        spinner4Adapter = new DefaultSpinnerAdapter(spinner4);
        spinner5Adapter = new DefaultSpinnerAdapter(spinner5);


        spinner1.setSpinnerAdapter(spinner1Adapter);
        spinner2.setSpinnerAdapter(spinner2Adapter);
        spinner3.setSpinnerAdapter(spinner3Adapter);
        spinner4.setSpinnerAdapter(spinner4Adapter);
        spinner5.setSpinnerAdapter(spinner5Adapter);


        // titles holds the attribute keys in order; titles.get(n) is also the key into getAttrs()
        // for spinner n + 1.
        ArrayList<String> titles = product.getAttrskey();
        // Example: attrcount 2 hides spinners 3 to 5 and their titles, then fills only spinners 1
        // and 2.
        if (attrcount < 1) {
            spinner1.setVisibility(View.GONE);
            t1.setVisibility(View.GONE);
        }
        if (attrcount < 2) {
            spinner2.setVisibility(View.GONE);
            t2.setVisibility(View.GONE);
        }
        if (attrcount < 3) {
            spinner3.setVisibility(View.GONE);
            t3.setVisibility(View.GONE);
        }
        if (attrcount < 4) {
            spinner4.setVisibility(View.GONE);
            t4.setVisibility(View.GONE);
        }
        if (attrcount < 5) {
            spinner5.setVisibility(View.GONE);
            t5.setVisibility(View.GONE);
        }
        if (attrcount == 5) {
            ArrayList<String> items = product.getAttrs().get(titles.get(4));
            spinner5Adapter.setItems(items);
            spinner5Adapter.setIndex(0);
            spinner5Adapter.notifyItemSelected(0);

            t5.setText(titles.get(4));
        }

        if (attrcount > 0) {
            ArrayList<String> items = product.getAttrs().get(titles.get(0));
            spinner1Adapter.setItems(items);
            spinner1Adapter.setIndex(0);
            spinner1Adapter.notifyItemSelected(0);
            t1.setText(titles.get(0));

        }
        if (attrcount > 1) {
            ArrayList<String> items = product.getAttrs().get(titles.get(1));
            spinner2Adapter.setItems(items);
            spinner2Adapter.setIndex(0);
            spinner2Adapter.notifyItemSelected(0);
            t2.setText(titles.get(1));

        }
        if (attrcount > 2) {
            ArrayList<String> items = product.getAttrs().get(titles.get(2));
            spinner3Adapter.setItems(items);
            spinner3Adapter.setIndex(0);
            spinner3Adapter.notifyItemSelected(0);
            t3.setText(titles.get(2));
        }

        if (attrcount > 3) {
            ArrayList<String> items = product.getAttrs().get(titles.get(3));
            spinner4Adapter.setItems(items);
            spinner4Adapter.setIndex(0);
            spinner4Adapter.notifyItemSelected(0);
            t4.setText(titles.get(3));
        }


        // Each listener sets the count to "1" before repricing; the text watcher first multiplies
        // the old unit price by 1, then getItemPrice shows the new unit price.
        spinner1.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int oldIndex, String oldItem, int newIndex, String newItem) {
                countEt.setText("1");
                getItemPrice(newItem, 1);
            }
        });

        spinner2.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int oldIndex, String oldItem, int newIndex, String newItem) {
                countEt.setText("1");

                getItemPrice(newItem, 2);
            }
        });

        spinner3.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int oldIndex, String oldItem, int newIndex, String newItem) {
                countEt.setText("1");

                getItemPrice(newItem, 3);
            }
        });

    }

    /**
     * Shows a dark, centered toaster-style error popup that slides down and can be dismissed.
     */
    private void showError(String err, String msg) {
        new AestheticDialog.Builder(context, DialogStyle.TOASTER, DialogType.ERROR)
                .setTitle(err)
                .setMessage(msg)
                .setCancelable(true)
                .setDarkMode(true)
                .setGravity(Gravity.CENTER)
                .setAnimation(DialogAnimation.SLIDE_DOWN)
                .show();
    }

    /**
     * Finds a variation whose options, turned from slug to name, include both the chosen name and
     * the current text of every other visible spinner. It then takes that variation's price, ID
     * and unit price. pos tells which spinner changed, so the others are read from the remaining
     * spinners. Order is ignored, since each value only has to equal some attribute of the
     * variation. When several match, the last one wins; when none match, the previous price stays.
     * Only attribute counts 1 to 3 are handled.
     */
    private void getItemPrice(String name, int pos) {

        if (product.getAttrCount() == 1) {
            for (int i = 0; i < productVariations.size(); i++) {
                // Example: choosing "Red" matches a variation whose first option slug maps to the
                // term named "Red".
                if (name.equals(getnameByslug(productVariations.get(i).getVarAttrs().get(0).getOption()))) {
                    currentPrice = productVariations.get(i).getProductPrice();
                    singlePrice = currentPrice;
                    variationID = productVariations.get(i).getProductID();

                    price.setText(StringFactory.iranTooman(currentPrice));
                    priceHolder = Long.parseLong(currentPrice);

                }
            }

        }
        if (product.getAttrCount() == 2) {
            String selectedAttr = "";
            String otherAttr = "";
            // pos 1 means spinner1 changed, so spinner2 holds the other value; any other pos reads
            // spinner1 as the other value.
            switch (pos) {
                case 1:
                    otherAttr = spinner2.getText().toString();
                    selectedAttr = name;
                    break;

                default:
                    otherAttr = spinner1.getText().toString();
                    selectedAttr = name;
                    break;
            }

            for (int i = 0; i < productVariations.size(); i++) {
                String attr0 = getnameByslug(productVariations.get(i).getVarAttrs().get(0).getOption());
                String attr1 = getnameByslug(productVariations.get(i).getVarAttrs().get(1).getOption());


                boolean selectedMatches = (selectedAttr.equals(attr0) || selectedAttr.equals(attr1));
                boolean otherMatches = (otherAttr.equals(attr0) || otherAttr.equals(attr1));
                // Example: selected "Red" and other "XL" match a variation with options Red and XL
                // in either order.
                boolean allMatch = selectedMatches & otherMatches;

                if (allMatch) {

                    currentPrice = productVariations.get(i).getProductPrice();
                    singlePrice = currentPrice;
                    price.setText(StringFactory.iranTooman(currentPrice));
                    variationID = productVariations.get(i).getProductID();
                    priceHolder = Long.parseLong(currentPrice);
                }
            }
        }

        if (product.getAttrCount() == 3) {
            String selectedAttr = "";
            String otherAttr1 = "", otherAttr2 = "";
            // pos 1 reads spinners 2 and 3, pos 2 reads spinners 1 and 3, and any other pos reads
            // spinners 1 and 2.
            switch (pos) {
                case 1:
                    otherAttr1 = spinner2.getText().toString();
                    otherAttr2 = spinner3.getText().toString();
                    selectedAttr = name;
                    break;

                case 2:
                    otherAttr1 = spinner1.getText().toString();
                    otherAttr2 = spinner3.getText().toString();
                    selectedAttr = name;
                    break;
                default:
                    otherAttr1 = spinner1.getText().toString();
                    otherAttr2 = spinner2.getText().toString();
                    selectedAttr = name;
                    break;
            }

            for (int i = 0; i < productVariations.size(); i++) {
                String attr0 = getnameByslug(productVariations.get(i).getVarAttrs().get(0).getOption());
                String attr1 = getnameByslug(productVariations.get(i).getVarAttrs().get(1).getOption());
                String attr2 = getnameByslug(productVariations.get(i).getVarAttrs().get(2).getOption());

                boolean selectedMatches = (selectedAttr.equals(attr0) || selectedAttr.equals(attr1) || selectedAttr.equals(attr2));
                boolean other1Matches = (otherAttr1.equals(attr0) || otherAttr1.equals(attr1) || otherAttr1.equals(attr2));
                boolean other2Matches = (otherAttr2.equals(attr0) || otherAttr2.equals(attr1) || otherAttr2.equals(attr2));
                boolean allMatch = selectedMatches & other1Matches & other2Matches;

                if (allMatch) {

                    currentPrice = productVariations.get(i).getProductPrice();

                    singlePrice = currentPrice;

                    variationID = productVariations.get(i).getProductID();
                    price.setText(StringFactory.iranTooman(currentPrice));
                    priceHolder = Long.parseLong(currentPrice);
                }

            }

        }

    }

    /**
     * Runs the term query on a new thread and joins it, so the caller waits for the result while
     * the DAO call itself stays off the calling thread, which Room requires for main-thread
     * callers unless they are explicitly allowed.
     */
    private List<Term> getData() throws InterruptedException {
        DataClass t = new DataClass();
        Thread thread = new Thread(t);
        thread.start();
        thread.join();
        return t.getData();
    }


    private class DataClass implements Runnable {

        /**
         * Starts as an empty list, which getData returns if run has not replaced it.
         */
        private volatile List<Term> data = new ArrayList<Term>();

        @Override
        public void run() {
            // calling dao function in another thread
            data = Database.getInstance(context).termDao().loadAllTerms();

        }

        public List<Term> getData() {
            return data;
        }
    }

    /**
     * Returns the name of the first term whose slug equals opt, or opt itself when no term
     * matches, so an option with no stored term is compared by its raw slug.
     */
    private String getnameByslug(String opt) {

        for (int i = 0; i < terms.size(); i++) {
            if (opt.equals(terms.get(i).getSlug())) {
                return terms.get(i).getName();
            }
        }


        return opt;

    }

}
