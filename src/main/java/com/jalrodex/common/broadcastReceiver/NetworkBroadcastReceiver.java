/*
 * Receiver that only logs the connection state on each broadcast. The static check it uses can
 * also be called on its own from anywhere with a Context.
 */
package com.jalrodex.common.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * @desc 网络状态
 */
public class NetworkBroadcastReceiver extends BroadcastReceiver {

    /**
     * Logs each change of the connection; the state itself is read when needed through
     * isNetworkConnected.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        com.jalrodex.common.util.Logger.i("network connected: " + isNetworkConnected(context));
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected only when a ConnectivityManager exists and its active network reports
        // isConnected. A missing service or no active network gives false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
