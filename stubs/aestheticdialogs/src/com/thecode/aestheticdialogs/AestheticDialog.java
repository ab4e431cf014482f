// Stand-in for com.github.gabriel-TheCode:AestheticDialogs (not served by the registries): a small
// dialog card with a title and a message, built in code. A tap calls the click listener (without
// one, the tap closes it); a duration closes it by itself.
package com.thecode.aestheticdialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AestheticDialog {

    public static class Builder {
        private final Activity activity;
        private final DialogStyle style;
        private final DialogType type;
        private String title = "";
        private String message = "";
        private boolean cancelable = true;
        private boolean darkMode;
        private int gravity = Gravity.CENTER;
        private DialogAnimation animation = DialogAnimation.SHRINK;
        private long duration;
        private OnDialogClickListener onClickListener = Builder::dismiss;
        private Dialog dialog;

        public Builder(Activity activity, DialogStyle style, DialogType type) {
            this.activity = activity;
            this.style = style;
            this.type = type;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setDarkMode(boolean darkMode) {
            this.darkMode = darkMode;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setAnimation(DialogAnimation animation) {
            this.animation = animation;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setOnClickListener(OnDialogClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        /**
         * The card here holds only the title and message, whereas the library's styles each draw
         * their own layout with an icon for the dialog type.
         */
        public Builder show() {
            float dp = activity.getResources().getDisplayMetrics().density;
            boolean filled = style != DialogStyle.TOASTER;
            int textColor = filled || darkMode ? Color.WHITE : Color.DKGRAY;

            LinearLayout card = new LinearLayout(activity);
            card.setOrientation(LinearLayout.VERTICAL);
            card.setPadding((int) (20 * dp), (int) (16 * dp), (int) (20 * dp), (int) (16 * dp));
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(8 * dp);
            background.setColor(filled ? type.color : darkMode ? Color.rgb(0x30, 0x30, 0x30) : Color.WHITE);
            card.setBackground(background);

            TextView titleView = new TextView(activity);
            titleView.setText(title);
            titleView.setTextSize(18);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setTextColor(filled ? Color.WHITE : type.color);
            card.addView(titleView);
            TextView messageView = new TextView(activity);
            messageView.setText(message);
            messageView.setTextSize(14);
            messageView.setTextColor(textColor);
            card.addView(messageView);
            card.setOnClickListener(v -> onClickListener.onClick(this));

            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(card);
            dialog.setCancelable(cancelable);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity);
            dialog.show();

            // Only SLIDE_DOWN gets its own entrance here, and every other value falls back to the
            // scale from 1.2, always over 300 ms. The library has a distinct entrance for each
            // animation value.
            Animation enter = animation == DialogAnimation.SLIDE_DOWN
                    ? new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0)
                    : new ScaleAnimation(1.2f, 1, 1.2f, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            enter.setDuration(300);
            card.startAnimation(enter);

            if (duration > 0)
                new Handler(Looper.getMainLooper()).postDelayed(this::dismiss, duration);
            return this;
        }

        public void dismiss() {
            if (dialog != null)
                dialog.dismiss();
        }
    }
}
