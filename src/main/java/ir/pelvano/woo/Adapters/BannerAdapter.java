/*
 * Supplies one banner image per URL in a string array to an AdapterView, and opens a full-screen,
 * swipeable viewer over all the banners when one is tapped.
 */
package ir.pelvano.woo.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.stfalcon.imageviewer.StfalconImageViewer;
import com.stfalcon.imageviewer.loader.ImageLoader;

import ir.pelvano.woo.ImageHandler;
import ir.pelvano.woo.R;

public class BannerAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflter;
    String[] logos;

    public BannerAdapter(Context applicationContext, String[] logos) {
        this.context = applicationContext;
        this.logos = logos;
        inflter = LayoutInflater.from(applicationContext);
    }

    @Override
    public int getCount() {
        return logos.length;
    }

    @Override
    public Object getItem(int i) {
        // Rows are found by position only, so the item and id methods return fixed placeholder
        // values.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new view is inflated on every call and the recycled view passed in is not reused.
        view = inflter.inflate(R.layout.item_view_banner, null); // inflate only a layout
        ImageView icon = view.findViewById(R.id.icon); // get the reference of ImageView

        // The viewer gets the whole logos array and starts at this row's position, so the user can
        // swipe to the other banners; images load through the same ImageHandler used for the row.
        icon.setOnClickListener(v -> new StfalconImageViewer.Builder<>(context, logos, new ImageLoader<String>() {
                    @Override
                    public void loadImage(ImageView imageView, String image) {
                        ImageHandler.insertImage(context, imageView, image);
                    }
                })
                .withTransitionFrom(icon)
                .show()
                .setCurrentPosition(position));

        ImageHandler.insertImage(context, icon, logos[position]);
        // set the banner image of this item

        return view;
    }

}
