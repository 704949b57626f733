package com.chuanglan.shanyan_sdk.callback;

/**
 * sdk授权错误回调
 *
 */
public interface ErrorCallback {
    /**
     * 请求失败回调
     * @param code 返回码
     * @param desc 回调参数
     */
    void onError(int code,String desc);
}
