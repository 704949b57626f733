/*
 * Stand-in for the one-click sign-in SDK's screen helper (public API), written from
 * MyLoginActivity: dp to pixels.
 */
package com.chuanglan.shanyan_sdk.utils;

import android.content.Context;

public class AbScreenUtils {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
