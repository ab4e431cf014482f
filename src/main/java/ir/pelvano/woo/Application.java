package ir.pelvano.woo;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * The app's Application: creates the notification channel "12" that NotificationBroadcast posts
 * to, and keeps the result of the last connection check.
 */
public class Application extends android.app.Application {

    /**
     * Set by checkConnection; read right after it, as WooDialog.showConnectionError does.
     */
    public static boolean connected = false;

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("12",
                    "اعلان ها", NotificationManager.IMPORTANCE_DEFAULT);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    /**
     * Whether the device has a connected network at the moment.
     */
    public static void checkConnection(Activity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        connected = info != null && info.isConnected();
    }
}
