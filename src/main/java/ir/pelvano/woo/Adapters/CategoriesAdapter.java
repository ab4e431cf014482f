package ir.pelvano.woo.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.pelvano.woo.ImageHandler;
import ir.pelvano.woo.Objects.Category;
import ir.pelvano.woo.R;

import java.util.ArrayList;

/**
 * Category rows (image and name) of the categories tab. Taps are handled by the fragment's
 * RecyclerTouchListener, which reads the tapped category from its own list by position.
 */
public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.ViewHolder> {

    private ArrayList<Category> categories = new ArrayList<>();
    private FragmentActivity context;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView imageView;
        public TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            textView = itemView.findViewById(R.id.text);
        }
    }

    public CategoriesAdapter(FragmentActivity context) {
        this.context = context;
    }

    /**
     * Copies the given categories, so the caller may clear and refill its own list afterwards.
     */
    public void addCategories(ArrayList<Category> list) {
        int start = categories.size();
        categories.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void removeCategories() {
        int oldSize = categories.size();
        categories.clear();
        notifyItemRangeRemoved(0, oldSize);
    }

    @NonNull
    @Override
    public CategoriesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_categories, parent, false);
        return new CategoriesAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoriesAdapter.ViewHolder holder, int position) {
        Category category = categories.get(position);
        holder.textView.setText(category.getName());
        // A category without an image has the url "empty", which shows the placeholder.
        ImageHandler.insertImage(context, holder.imageView, category.getImageUrl());
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
