/*
 * Shows short text toasts through one static Toast slot. Each call with a context replaces the
 * slot with a fresh toast built on the application context. A null context reuses whatever toast
 * the slot still holds.
 */
package com.kf.ttjsq.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public final class AdToast {

    // Toast
    private static Toast currentToast;

    /**
     * 弹出一个短时间的toast
     * @param context 上下文
     * @param msg 消息内容
     */
    public static void show(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * 弹出toast
     * @param context 上下文
     * @param msg 消息内容
     * @param showTime toast显示时间
     */
    public static void showToast(Context context, String msg, int showTime) {
        // With a null context and an empty slot, no toast exists, so the message is only logged.
        Toast toast = obtainToast(context);
        if(toast != null) {
            toast.setDuration(showTime);
            // String.valueOf shows a null message as the text "null".
            toast.setText(String.valueOf(msg));
            toast.show();
        } else {
            //toast初始化失败保留log记录
            Log.i("TToast", "toast msg: " + msg);
        }
    }


    @SuppressLint("ShowToast")
    private static Toast obtainToast(Context context) {
        if (context == null){
            return currentToast;
        }
        else {
            currentToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
            return currentToast;
        }

    }


    /**
     * 清理当前的toast
     */
    public static void clearToast() {
        // After clearing, calls with a null context only log until a context is passed again.
        currentToast = null;
    }
}
