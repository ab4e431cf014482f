/*
 * Holds the app palette as packed ARGB ints. The light and dark variants of the primary and
 * secondary colors are derived by scaling their RGB channels with manipulateColor.
 */
package ir.pelvano.woo;

import android.graphics.Color;

public class ColorConfig {
    //Primary Color
    public static int colorPrimary = Color.parseColor("#dd6495");
    /**
     * Static fields initialize in declaration order, so this reads the primary value above.
     * Reassigning colorPrimary later leaves both variants unchanged.
     */
    public static int colorPrimaryLight = manipulateColor(colorPrimary, 1.2f);
    public static int colorPrimaryDark = manipulateColor(colorPrimary, 0.8f);

    //Secondary Color
    public static int colorSecondary = Color.parseColor("#f9bb72");
    public static int colorSecondaryLight = manipulateColor(colorSecondary, 1.2f);
    public static int colorSecondaryDark = manipulateColor(colorSecondary, 0.8f);

    //Background Color
    public static int appBack = Color.parseColor("#ffffff");

    //Requirements Background Color
    public static int reqColor = Color.parseColor("#000000");

    /**
     * Alpha is kept and each channel is scaled, rounded and capped at 255, so red 250 with factor
     * 1.2 gives 300, stored as 255.
     */
    public static int manipulateColor(int color, float factor) {
        int a = Color.alpha(color);
        int r = Math.round(Color.red(color) * factor);
        int g = Math.round(Color.green(color) * factor);
        int b = Math.round(Color.blue(color) * factor);
        return Color.argb(a,
                Math.min(r, 255),
                Math.min(g, 255),
                Math.min(b, 255));
    }
}
