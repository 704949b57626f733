/*
 * Stand-in for the one-click sign-in SDK's click callback of a custom view on its sign-in page
 * (public API), written from MyLoginActivity.
 */
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {

    void onClick(Context context, View view);
}
