package ir.pelvano.woo;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import ir.pelvano.woo.Activities.MainActivity;

/**
 * Shows a notification from the "title", "description" and "img" extras. The large icon comes from
 * the image, which is loaded asynchronously; without an image, or when it fails to load, the
 * notification is shown without one.
 */
@SuppressWarnings("ALL")
public class NotificationBroadcast extends BroadcastReceiver {
    private Context context ;
    private String title, description, image;
    /**
     * Picasso holds its targets weakly, so the target being loaded is also kept here until the next
     * broadcast, or this receiver could be collected before the image arrives.
     */
    private static Target loading;
    @Override
    public void onReceive(Context context, Intent intent) {
        
        String title = intent.getStringExtra("title");
        String description  = intent.getStringExtra("description");
        String image = intent.getStringExtra("img");
        sendNotification(context, title, description, image);
        // Context is stored again after sendNotification has already set it.
        this.context = context;
    }
    
    /**
     * The callback reads the fields set in sendNotification.
     */
    private Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // Uses channel id "12". The channel must exist before notify is called, or the
            // notification is not shown on API 26 and above.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "12")
                    .setSmallIcon(R.mipmap.ic_launcher_foreground)
                    .setContentTitle(title)
                    .setContentText(description)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setColor(Color.parseColor("#3F5996"))
                    .setLargeIcon(bitmap)
                    .setAutoCancel(true);
            Intent resultIntent = new Intent(context, MainActivity.class);
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(resultIntent);
            // Request code 0 and notify id 1 are fixed, so each new notification replaces the one
            // before.
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE);
            notificationBuilder.setContentIntent(resultPendingIntent);
            NotificationManagerCompat mNotificationManager = NotificationManagerCompat.from(context);
            mNotificationManager.notify(1, notificationBuilder.build());
        }
        
        // If the image fails to load, the notification is shown without the large icon.
        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            onBitmapLoaded(null, null);
        }
        
        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        
        }
    };
    
    private void sendNotification(Context context, String title, String description, String image){
        this.context = context;
        this.title = title;
        this.description =description;
        this.image = image;
        Log.d("halaluya","" + image);
        // A missing or empty image shows the notification at once, without the large icon.
        if (image != null && !image.isEmpty()) {
            loading = target;
            Picasso.with(context).load(image).into(target);
        } else {
            target.onBitmapLoaded(null, null);
        }
    }
}
