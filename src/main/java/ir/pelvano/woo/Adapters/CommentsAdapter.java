package ir.pelvano.woo.Adapters;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import ir.pelvano.woo.Objects.Comment;
import ir.pelvano.woo.R;
import ir.pelvano.woo.Utils.LocalDateTimeToDate;
import ir.pelvano.woo.Utils.SolarCalender;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Adapter for a growing list of comments; rows only get added in batches or cleared all at once,
 * so the range notifications always match the list.
 */
public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.ViewHolder> {

    ArrayList<Comment> comments = new ArrayList<>();
    Activity context;

    public CommentsAdapter(Activity context) {
        this.context = context;
    }

    /**
     * Appends after the current end and reports only the new range, so rows already bound stay in
     * place; an empty list notifies a zero-length range.
     */
    public void addComments(ArrayList<Comment> comments) {
        int start = this.comments.size();
        this.comments.addAll(comments);
        notifyItemRangeInserted(start, comments.size());
    }

    /**
     * The old size is read before clearing because afterwards it would be zero and the removal
     * notice would cover no rows.
     */
    public void removeComments () {
        int oldSize = comments.size();
        comments.clear();
        notifyItemRangeRemoved(0, oldSize);
    }

    @NonNull
    @Override
    public CommentsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View commentView = inflater.inflate(R.layout.item_view_comments, parent, false);

        ViewHolder viewHolder = new ViewHolder(commentView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final CommentsAdapter.ViewHolder viewHolder, int position) {

        Comment comment = comments.get(position);


        // The creation time is converted to a Date, then to a Calendar, because SolarCalender is
        // built from a Calendar.
        Date date = LocalDateTimeToDate.localDateTimeToDate(comment.getDateCreated());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        SolarCalender solarCalender = new SolarCalender(calendar);

        viewHolder.author.setText(comment.getAuthor());
        // The review text is rendered as HTML, so markup in it shows as formatting instead of raw
        // tags.
        viewHolder.review.setText(HtmlCompat.fromHtml(comment.getReview(), HtmlCompat.FROM_HTML_MODE_LEGACY));
        viewHolder.dateTime.setText(solarCalender.getDateTimeString());

        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The like and dislike counts and tints live only on the views, not in the Comment, so a
        // recycled row starts again from the layout's zero counts and plain tints.
        viewHolder.likeButton.setText("0");
        viewHolder.disLikeButton.setText("0");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            viewHolder.likeButton.setCompoundDrawableTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.text_primary_sub_color)));
            viewHolder.disLikeButton.setCompoundDrawableTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.text_primary_sub_color)));
        }
        viewHolder.likeButton.setOnClickListener(view ->{
            viewHolder.likeButton.setText("1");
            viewHolder.disLikeButton.setText("0");
            // Compound drawable tint lists exist only from API 23 (M); older devices get the new
            // counts without the colour change.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                viewHolder.likeButton.setCompoundDrawableTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.md_green_400)));
                viewHolder.disLikeButton.setCompoundDrawableTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.text_primary_sub_color)));
            }
        });

        // Mirrors the like handler: dislike goes to one, like to zero, and the tints swap.
        viewHolder.disLikeButton.setOnClickListener(view ->{
            viewHolder.likeButton.setText("0");
            viewHolder.disLikeButton.setText("1");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                viewHolder.disLikeButton.setCompoundDrawableTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.md_red_400)));
                viewHolder.likeButton.setCompoundDrawableTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.text_primary_sub_color)));
            }
        });

    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    public static  class ViewHolder extends  RecyclerView.ViewHolder {
        // Your holder should contain a member variable
        // for any view that will be set as you render a row
        public TextView review;
        public TextView author;
        public TextView dateTime;
        public Button likeButton;
        public Button disLikeButton;
        public CardView cardView;

        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subView
        public ViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);

            review = (TextView) itemView.findViewById(R.id.review);
            author = (TextView) itemView.findViewById(R.id.author);
            dateTime = (TextView) itemView.findViewById(R.id.date_time);
            likeButton = (Button) itemView.findViewById(R.id.button_like);
            disLikeButton = (Button) itemView.findViewById(R.id.button_dislike);
            cardView = (CardView) itemView.findViewById(R.id.parent_card);
        }
    }
}
