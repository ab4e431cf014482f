/*
 * Holds the slider's items and binds one image per page through ImageHandler. renewItems, addItem
 * and deleteItem all end in notifyDataSetChanged, so every page is rebound after any change.
 */
package ir.pelvano.woo.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.smarteist.autoimageslider.SliderViewAdapter;

import ir.pelvano.woo.ImageHandler;
import ir.pelvano.woo.Objects.SliderItem;
import ir.pelvano.woo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the home slider, one image each.
 */
public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderAdapterVH> {

    private FragmentActivity context;
    private List<SliderItem> mSliderItems = new ArrayList<>();

    public SliderAdapter(FragmentActivity context) {
        this.context = context;
    }

    public void renewItems(List<SliderItem> sliderItems) {
        // The given list itself is kept, not a copy. After this, addItem and deleteItem change the
        // caller's list too, and they need that list to be modifiable.
        mSliderItems = sliderItems;
        notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        // A position outside 0 to getCount() minus one throws IndexOutOfBoundsException.
        mSliderItems.remove(position);
        notifyDataSetChanged();
    }

    public void addItem(SliderItem sliderItem) {
        mSliderItems.add(sliderItem);
        notifyDataSetChanged();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_slider, parent, false);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {
        SliderItem sliderItem = mSliderItems.get(position);
        ImageHandler.insertImage(context, viewHolder.imageView, sliderItem.getImageUrl());
    }

    @Override
    public int getCount() {
        // The slider shows as many pages as this returns; zero items give zero pages.
        return mSliderItems.size();
    }

    static class SliderAdapterVH extends SliderViewAdapter.ViewHolder {
        ImageView imageView;

        SliderAdapterVH(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.slider_image);
        }
    }
}
