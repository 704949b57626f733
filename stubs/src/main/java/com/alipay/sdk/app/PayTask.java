// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app). Billing is not available here: pay answers unpaid, the
// user-cancel result "resultStatus={6001};memo={用户取消};result={}". Only a test may set testPaid to true (from code
// among the tests), after which pay answers "resultStatus={9000};memo={};result={}".
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** Test-only switch: true makes pay answer paid (9000). Application code never sets it. */
    public static volatile boolean testPaid = false;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Pays the order described by orderInfo; call it off the main thread. */
    public synchronized String pay(String orderInfo, boolean isShowPayLoading) {
        if (testPaid) {
            return "resultStatus={9000};memo={};result={}";
        }
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
