/*
 * Screen-size helpers that read a Context's display metrics; the pixel getters return 0 for a null
 * Context.
 */
package com.solvano.math.tmath.util;

import android.content.Context;

public class DisplayUtils {

    // Converts a pixel value to dp.
    public static int dpToPx(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Divides by density and adds 0.5 before truncating, to round to the nearest whole number:
        // 1080 at density 3.0 gives 360.
        return (int) (px / scale + 0.5f);
    }

    public static int getScreenWidthDp(Context context) {
        // The dp variants feed the pixel size through the same rounding conversion.
        return dpToPx(context,getScreenWidthPx(context));
    }

    public static int getScreenHeightDp(Context context) {
        return dpToPx(context,getScreenHeightPx(context));
    }

    public static int getScreenWidthPx(Context context) {
        if (context != null)
            return context.getResources().getDisplayMetrics().widthPixels;
        return 0;
    }

    public static int getScreenHeightPx(Context context) {
        if (context != null)
            return context.getResources().getDisplayMetrics().heightPixels;
        return 0;
    }

}
