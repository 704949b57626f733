package com.chuanglan.shanyan_sdk.callback;

import android.view.View;

/**
 * 授权页界面布局回调
 */
public interface ViewCallback {
    /**
     * 授权页界面元素回调
     *
     * @param view    视图
     * @param jsonObj json String
     */
    void onViewAction(View view, String jsonObj);

}
