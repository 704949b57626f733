/*
 * Stand-in for AndPermission 2.0.0-rc (com.yanzhenjie.permission.AndPermission): the entry point of
 * a runtime permission request made for an activity.
 */
package com.yanzhenjie.permission;

import android.app.Activity;

public final class AndPermission {

    private AndPermission() {
    }

    public static Request with(Activity activity) {
        return new Request(activity);
    }
}
