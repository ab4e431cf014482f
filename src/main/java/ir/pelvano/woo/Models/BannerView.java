/*
 * Inflates the compound banner layout into this LinearLayout and fills its grid through a
 * BannerAdapter with one image, the url of the given Simple.
 */
package ir.pelvano.woo.Models;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import ir.pelvano.woo.Adapters.BannerAdapter;
import ir.pelvano.woo.Objects.Config;
import ir.pelvano.woo.Objects.Simple;
import ir.pelvano.woo.R;
import ir.pelvano.woo.Utils.ExpandableHeightGridView;

public class BannerView extends LinearLayout {

    Context context;
    ExpandableHeightGridView layout;
    private Simple banner;

    public BannerView(Activity context, Simple banner) {
        super(context);
        this.context = context;
        this.banner = banner;
        init(context, null);
    }

    public BannerView(Activity context, AttributeSet attrs, int defStyleAttr, int defStyle) {
        super(context, attrs, defStyleAttr, defStyle);
        init(context, attrs);
    }

    private void init(Activity context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.compound_banner, this, true);
        layout = findViewById(R.id.banner_layout);

        // The adapter gets a one-element array, so the grid holds exactly this banner's url.
        String[] urls = {banner.getUrl()};

        // When Config.bigBanners is empty, the grid keeps no adapter and stays empty, even though
        // the url was already read.
        if (Config.bigBanners.size() == 0) {
            return;
        }

        layout.setAdapter(new BannerAdapter(context, urls));

    }
}
