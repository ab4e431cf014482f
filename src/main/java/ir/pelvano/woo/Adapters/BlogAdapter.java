/*
 * Shows blog posts in a RecyclerView and opens a post in BlogInsideActivity with a shared-element
 * transition. The list begins empty and grows only through addBlogs or empties through
 * removeBlogs, each sending a range notification that matches the change. Binding fills the title,
 * description, solar-calendar date and image, using a placeholder drawable when the post has no
 * image.
 */
package ir.pelvano.woo.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import ir.pelvano.woo.Activities.BlogInsideActivity;
import ir.pelvano.woo.ImageHandler;
import ir.pelvano.woo.Objects.Blog;
import ir.pelvano.woo.R;
import ir.pelvano.woo.Utils.SolarCalender;

import java.util.ArrayList;
import java.util.List;

public class BlogAdapter extends RecyclerView.Adapter<BlogAdapter.ViewHolder> {

    Activity context;
    private ArrayList<Blog> blogs;

    /**
     * Caches one row's views; inter-word justification is applied only on Android Q (API 29) and
     * later, where setJustificationMode exists.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView description;
        public TextView dateTime;
        public TextView title;
        public ImageView imageView;
        public TextView contRead;
        public CardView parentCard;
        public ViewHolder(View v) {
            super(v);
            description = v.findViewById(R.id.content_blog);
            title = v.findViewById(R.id.blog_title);
            dateTime = v.findViewById(R.id.d_t);
            imageView = v.findViewById(R.id.image_view);
            contRead = v.findViewById(R.id.continue_read);
            parentCard = v.findViewById(R.id.parent_card);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                description.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
            }
        }
    }

    public BlogAdapter(Activity context) {
        this.context = context;
        blogs = new ArrayList<>();
    }



    /**
     * Appends after the current items and reports only the new range; with 10 posts held and 5
     * added, rows 10 to 14 are reported as inserted.
     */
    public void addBlogs(List<Blog> blogs) {
        int initialSize = this.blogs.size();
        this.blogs.addAll(blogs);
        notifyItemRangeInserted(initialSize, blogs.size());
    }

    /**
     * The size is read before clearing because the removal notice must cover the rows that
     * existed, from 0 to the old count.
     */
    public void removeBlogs() {
        int initialSize = blogs.size();
        blogs.clear();
        notifyItemRangeRemoved(0, initialSize);
    }

    @Override
    public BlogAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_blog, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Blog blog = blogs.get(position);
        // The post's date is converted to a solar-calendar string before being shown with its
        // label.
        String solarDate = SolarCalender.getDateString(blog.getDateTime());

        holder.title.setText(blog.getTitle());
        holder.description.setText(blog.getDescription());
        holder.dateTime.setText("تاریخ: " + solarDate);

        // The image URL "empty" marks a post with no image, which gets the placeholder drawable
        // instead of a load; a null URL would throw here.
        if (!blog.getImageUrl().equals("empty")) {
            ImageHandler.insertImage(context, holder.imageView, blog.getImageUrl());
        } else {
            holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_full_empty));
        }

        holder.parentCard.setOnClickListener(v -> {
            Intent intent = new Intent(context, BlogInsideActivity.class);

            // The four views are paired with transition names that the opened screen's views must
            // share for the shared-element animation to connect them.
            Pair pair1 = Pair.create(holder.imageView, "image");
            Pair pair2 = Pair.create(holder.title, "title");
            Pair pair3 = Pair.create(holder.description, "content");
            Pair pair4 = Pair.create(holder.dateTime, "date");

            ActivityOptionsCompat options = ActivityOptionsCompat.
                    makeSceneTransitionAnimation(context, pair1, pair2, pair3, pair4);

            // The whole Blog object travels in the intent, so the opened screen gets the post
            // without another lookup.
            intent.putExtra("blog", blog);
            context.startActivity(intent, options.toBundle());
        });
    }

    @Override
    public int getItemCount() {
        return blogs.size();
    }
}
