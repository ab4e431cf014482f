/*
 * Loads a remote image into an ImageView with Picasso and bypasses every cache. An empty URL or
 * the literal "empty" shows a placeholder drawable instead.
 */
package ir.pelvano.woo;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

public class ImageHandler {
    public static void insertImage(Context context, final ImageView imageView, String url){
        if (url.isEmpty() || url.equals("empty")) {
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_full_empty));
        } else {
            // Evicting the URL, adding a timestamp query and setting both NO_CACHE policies make
            // every call download the image again.
            Picasso.with(context).invalidate(url);
            Picasso.with(context).load(url+"?="+ System.currentTimeMillis())
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(imageView);
        }
    }
}
