/*
 * Static helpers that build and show AestheticDialog popups on a given Activity: a toaster-style
 * error that cannot be cancelled, the same error that finishes the activity when clicked, a
 * connection error that rechecks connectivity on each click, and a cancellable success message.
 * Each helper builds a fresh builder. Only showConnectionError stores its builder in the shared
 * static field, and each later connection error overwrites it.
 */
package ir.pelvano.woo.Dialogs;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;

import com.thecode.aestheticdialogs.AestheticDialog;
import com.thecode.aestheticdialogs.DialogAnimation;
import com.thecode.aestheticdialogs.DialogStyle;
import com.thecode.aestheticdialogs.DialogType;
import com.thecode.aestheticdialogs.OnDialogClickListener;

import ir.pelvano.woo.Activities.MainActivity;
import ir.pelvano.woo.Application;
import ir.pelvano.woo.G;

public class WooDialog {
    /**
     * Holds the most recent connection-error builder. Each call to showConnectionError replaces
     * it, including the retries started from its own click handler.
     */
    public static AestheticDialog.Builder builder;

    public static void showError(final Activity context , String mTitle , String mMessage) {

        AestheticDialog.Builder alert = new AestheticDialog.Builder(context, DialogStyle.TOASTER, DialogType.ERROR)
                .setTitle(mTitle)
                .setMessage(mMessage)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setAnimation(DialogAnimation.SHRINK);

        alert.show();

    }

    public static void exitableError(final Activity context , String mTitle , String mMessage) {

        AestheticDialog.Builder alert = new AestheticDialog.Builder(context, DialogStyle.TOASTER, DialogType.ERROR)
                .setTitle(mTitle)
                .setMessage(mMessage)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setAnimation(DialogAnimation.SHRINK)
                .setOnClickListener(new OnDialogClickListener() {
                    @Override
                    public void onClick(AestheticDialog.Builder builder) {
                        // The dialog cannot be cancelled, so this click is the way out, and it
                        // ends the host activity along with the dialog.
                        context.finish();
                    }
                });

        alert.show();

    }

    public static void showConnectionError(final Activity context, final String title , final String message) {

        builder = new AestheticDialog.Builder(context, DialogStyle.CONNECTIFY, DialogType.ERROR);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setGravity(Gravity.CENTER);
        builder.setAnimation(DialogAnimation.SHRINK);
        builder.setOnClickListener(new OnDialogClickListener() {
            @Override
            public void onClick(AestheticDialog.Builder builder) {
                G.errorAlive = false;
                builder.dismiss();
                // Application.connected is read right after checkConnection(context). While it
                // stays false, a new dialog opens with the same title and message, so each click
                // is one retry.
                Application.checkConnection(context);
                if (!Application.connected) {
                    showConnectionError(context, title, message);
                }else {
                    // Once connected, MainActivity is started over the current activity, which is
                    // not finished here.
                    Intent i = new Intent(context, MainActivity.class);
                    context.startActivity(i);
                }
            }
        });
        builder.show();
    }

    public static void showSuccess(Activity context , String mTitle , String mMessage) {

        // Unlike the error dialogs, this one can be cancelled and is given a duration of 2000.
        AestheticDialog.Builder alert = new AestheticDialog.Builder(context, DialogStyle.RAINBOW, DialogType.SUCCESS)
                .setTitle(mTitle)
                .setMessage(mMessage)
                .setCancelable(true)
                .setDuration(2000)
                .setGravity(Gravity.CENTER)
                .setAnimation(DialogAnimation.SHRINK);

        alert.show();
    }


}
