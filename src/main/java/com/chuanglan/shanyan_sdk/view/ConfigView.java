/*
 * A custom view added to the sign-in page by PageConfig.Builder.addView, with its placement flags
 * and the callback run when it is clicked.
 */
package com.chuanglan.shanyan_sdk.view;

import android.view.View;

import com.chuanglan.shanyan_sdk.callback.ContextViewCallback;

public class ConfigView {
    /** 是否具有标题栏 */
    public boolean fullScreen;
    /** 点击后是否 finish 授权页 */
    public boolean clickable;
    public View view;
    public ContextViewCallback callback;
}
