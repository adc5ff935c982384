/*
 * Wraps Toast.makeText so that a caller can show a short-duration text message in one static call.
 */
package com.solvano.math.tmath.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Shows a short toast.
     */
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
