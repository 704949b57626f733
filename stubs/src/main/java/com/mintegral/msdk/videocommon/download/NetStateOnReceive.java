// Stand-in for the Mintegral ad SDK's NetStateOnReceive (com.mintegral.msdk.videocommon.download): the connectivity
// receiver the SDK's video downloads listen to. It keeps whether a network is connected.
package com.mintegral.msdk.videocommon.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetStateOnReceive extends BroadcastReceiver {
    private static volatile boolean connected = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        connected = info != null && info.isConnected();
    }
}
