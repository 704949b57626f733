// Stand-in for the YunCeng SDK's network-diagnosis result callback (com.aliyun.security.yunceng.android.sdk.traceroute.a,
// the SDK's own shipped name). YunCeng.startNetworkDiagnosis hands it the result JSON on the main thread.
package com.aliyun.security.yunceng.android.sdk.traceroute;

public interface a {
    /** @param result {"TcpCheck":{"avg":ms,...}} */
    void a(String result);
}
