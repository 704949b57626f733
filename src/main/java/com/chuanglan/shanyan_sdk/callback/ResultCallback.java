package com.chuanglan.shanyan_sdk.callback;

/**
 * sdk授权预登陆结果回调
 *
 */
public interface ResultCallback {
    /**
     * sdk授权预登陆结果
     *
     * @param code 返回码
     * @param desc 回调参数
     */
    void onResult(int code, String desc);
}
