package ir.pelvano.woo.Adapters;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import ir.pelvano.woo.ColorConfig;
import ir.pelvano.woo.ImageHandler;
import ir.pelvano.woo.Objects.DownloadItem;
import ir.pelvano.woo.R;

import java.util.ArrayList;

/**
 * Adapter for downloadable files; each row's button hands the file address to the system download
 * service.
 */
public class DownloadsAdapter extends RecyclerView.Adapter<DownloadsAdapter.ViewHolder> {

    private ArrayList<DownloadItem> downloads = new ArrayList<>();
    private Context context;

    public DownloadsAdapter(Activity context) {
        this.context = context;
    }

    /**
     * Reports only the appended range, starting at the old size, so rows already shown are not
     * rebound.
     */
    public void addDownloads(ArrayList<DownloadItem> downloadItemArrayList) {
        int start = downloads.size();
        downloads.addAll(downloadItemArrayList);
        notifyItemRangeInserted(start, downloadItemArrayList.size());
    }

    @NonNull
    @Override
    public DownloadsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view = inflater.inflate(R.layout.item_view_downloads, parent, false);

        return new DownloadsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final DownloadsAdapter.ViewHolder viewHolder, int position) {

        final DownloadItem downloadItem = downloads.get(position);

        viewHolder.name.setText(downloadItem.getName());
        // The image is loaded through ImageHandler with the adapter's context, not the parent
        // view's.
        ImageHandler.insertImage(context, viewHolder.image, downloadItem.getImageUrl());

        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The item is captured as final so the click starts the download for the row it was bound
        // to.
        viewHolder.downloadButton.setOnClickListener(v -> {
            startDownload(downloadItem.getAddress(), downloadItem.getName());
        });

    }

    @Override
    public int getItemCount() {
        return downloads.size();
    }

    public static class ViewHolder extends  RecyclerView.ViewHolder {
        // Your holder should contain a member variable
        // for any view that will be set as you render a row
        public TextView name;
        ImageView image;
        public CardView cardView;
        Button downloadButton;

        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subView
        public ViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);

            downloadButton = itemView.findViewById(R.id.download_button);
            // The tint is set once when the holder is created, because it is the same for every
            // row and a recycled holder keeps it.
            downloadButton.setBackgroundTintList(ColorStateList.valueOf(ColorConfig.colorSecondary));

            cardView = (CardView) itemView.findViewById(R.id.parent_card);
            image = itemView.findViewById(R.id.imageView);
            name = (TextView) itemView.findViewById(R.id.downloadName);

        }
    }

    /**
     * Queues the file with the system DownloadManager, which keeps downloading outside this screen
     * and posts its own progress and completion notifications.
     */
    public void startDownload(String address, String name) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(address); // Path where you want to download file.
        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setTitle(name);  // Title for notification.
        request.setDescription("در حال بارگیری");  // Description for notification.

        // The notification stays up after the download finishes, so the user can open the file
        // from it.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);  // Set if download is complete shows notification.
        Long idDownload = downloadManager.enqueue(request); // enqueue puts the download request in the queue.

        Toast.makeText(context, "در حال بارگیری فایل", Toast.LENGTH_SHORT).show();
    }
}
