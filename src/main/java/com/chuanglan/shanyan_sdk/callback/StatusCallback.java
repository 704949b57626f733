package com.chuanglan.shanyan_sdk.callback;

/**
 * sdk授权请求运营商结果
 *
 */
public interface StatusCallback {
    /**
     * 请求运营商回调
     * @param code 返回码
     * @param desc 回调参数
     */
    void onStatus(int code,String desc);
}
