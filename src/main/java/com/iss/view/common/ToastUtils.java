/*
 * Shows a toast at once, from either a string or a string resource, for the given Toast duration.
 */
package com.iss.view.common;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void show(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }
}
