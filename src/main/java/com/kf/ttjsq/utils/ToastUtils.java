/*
 * Shows a toast for a text or string resource, choosing the duration from the text length.
 */
package com.kf.ttjsq.utils;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

public class ToastUtils {

    private ToastUtils() {}

    private static int total;
    private static int count;
    private static int lastId = -1;

    public static void showToast( CharSequence info,Context context) {
        if (info != null) {
            Toast toast;
            // Texts under 10 characters get the short duration: a 9-character text is short and a
            // 10-character one is long. A null text shows nothing.
            if (info.length() < 10) {
                toast = Toast.makeText(context, info, Toast.LENGTH_SHORT);
            } else {
                toast = Toast.makeText(context, info, Toast.LENGTH_LONG);
            }
            toast.show();
        }
    }

    public static void showToastRes(@StringRes int id, Context context) {
        // The resource id is resolved through the given context before display.
        ToastUtils.showToast(context.getString(id), context);
    }
}
