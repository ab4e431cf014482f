/*
 * Shows one product, passed as the serialized "product" extra, and keeps a copy of it in the Room
 * database. On opening, the favorite flag is copied from the stored row, if there is one, and the
 * product is then inserted. This lets later favorite toggles update its row by id. Prices are
 * formatted with StringFactory.iranTooman. The add button opens CartDialog for this product, and
 * the comments button passes it on to CommentsActivity.
 */
package ir.pelvano.woo.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.text.HtmlCompat;

import com.stfalcon.imageviewer.StfalconImageViewer;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.pelvano.woo.ColorConfig;
import ir.pelvano.woo.Dialogs.CartDialog;
import ir.pelvano.woo.ImageHandler;
import ir.pelvano.woo.Objects.Config;
import ir.pelvano.woo.Objects.Product;
import ir.pelvano.woo.R;
import ir.pelvano.woo.Room.Database;
import ir.pelvano.woo.Utils.StringFactory;

/**
 * One product: image, name, prices, stock, store, description, favorite, add to cart and
 * comments. The product is stored on opening so the cart and favorites find it by id.
 */
public class ProductPageActivity extends AppCompatActivity {

    Product product;
    ImageView favorite;
    Database appDb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_page);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundDrawable(new ColorDrawable(ColorConfig.colorPrimary));
        setSupportActionBar(toolbar);

        product = (Product) getIntent().getSerializableExtra("product");
        getSupportActionBar().setTitle(product.getProductName());

        // A product from a list does not know it is a favorite, so the stored flag is kept.
        appDb = Database.getInstance(this);
        Product stored = appDb.productDao().loadProductById(product.getProductID());
        // No stored row, or a stored row that is not a favorite, gives false.
        product.setFavorite(stored != null && stored.isFavorite());
        // The flag is set before the insert so that the row written carries it.
        appDb.productDao().insertProduct(product);

        ImageView image = findViewById(R.id.product_image);
        ImageHandler.insertImage(this, image, product.getImageUrl());
        // The viewer gets a one-image array and draws each url through ImageHandler, opening with
        // a transition from the tapped image.
        image.setOnClickListener(v -> new StfalconImageViewer.Builder<>(this, new String[]{product.getImageUrl()},
                (imageView, url) -> ImageHandler.insertImage(this, imageView, url))
                .withTransitionFrom(image)
                .show());

        ((TextView) findViewById(R.id.product_name)).setText(product.getProductName());
        ((TextView) findViewById(R.id.product_price)).setText(StringFactory.iranTooman(product.getProductPrice()));

        TextView oldPrice = findViewById(R.id.old_price);
        // The two prices are compared as strings. For example, an old price of "150000" with a
        // price of "120000" shows the struck-through 150000, while an empty old price or one equal
        // to the price hides it.
        if (product.getOldPrice().isEmpty() || product.getOldPrice().equals(product.getProductPrice())) {
            oldPrice.setVisibility(View.GONE);
        } else {
            oldPrice.setText(StringFactory.iranTooman(product.getOldPrice()));
            // The OR adds the strike-through and keeps the flags already set.
            oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        TextView stock = findViewById(R.id.product_stock);
        stock.setText(product.isStock() ? R.string.scr_in_stock : R.string.scr_out_of_stock);
        stock.setTextColor(getResources().getColor(product.isStock() ? R.color.md_green_400 : R.color.md_red_400));

        TextView store = findViewById(R.id.store_name);
        // The store line appears only when Dokan is on, with the product's store name filled into
        // scr_store.
        if (Config.isThereDokan) {
            store.setText(getString(R.string.scr_store, product.getDokanName()));
        } else {
            store.setVisibility(View.GONE);
        }

        ((TextView) findViewById(R.id.product_description)).setText(
                HtmlCompat.fromHtml(product.getDescription(), HtmlCompat.FROM_HTML_MODE_LEGACY));

        favorite = findViewById(R.id.favorite_button);
        showFavorite();
        // Flips the in-memory flag and writes only that flag to the stored row by id; the row
        // exists because onCreate inserted it.
        favorite.setOnClickListener(v -> {
            product.setFavorite(!product.isFavorite());
            appDb.productDao().updateFavorite(product.getProductID(), product.isFavorite());
            showFavorite();
        });

        Button addCart = findViewById(R.id.add_cart_button);
        addCart.setBackgroundTintList(ColorStateList.valueOf(ColorConfig.colorPrimary));
        // The dialog is built with the PauseDialog style around this product.
        addCart.setOnClickListener(v -> new CartDialog(this, R.style.PauseDialog, product).show());

        Button comments = findViewById(R.id.comments_button);
        comments.setBackgroundTintList(ColorStateList.valueOf(ColorConfig.colorSecondary));
        comments.setOnClickListener(v -> {
            Intent intent = new Intent(this, CommentsActivity.class);
            // The product travels on as an extra, carrying the favorite flag as it stands now.
            intent.putExtra("product", product);
            startActivity(intent);
        });
    }

    private void showFavorite() {
        // Platform star drawables show the flag: filled for a favorite, empty otherwise.
        favorite.setImageResource(product.isFavorite() ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_back_only, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_back) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
