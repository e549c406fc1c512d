/*
 * Logs the intent action, then asks NetworkState to update network availability and then network
 * type, for any broadcast this receiver gets, whatever its action.
 */
package com.duowan.ark.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.duowan.ark.util.KLog;

import app.core.NetworkState;

/**
 * Network Receiver
 */
public class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        KLog.debug("NetworkReceiver", "received broadcast: %s", intent.getAction());
        NetworkState.updateNetworkAvailable();
        NetworkState.updateNetworkType();
    }
}
