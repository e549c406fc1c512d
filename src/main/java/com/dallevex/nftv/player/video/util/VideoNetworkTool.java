/*
 * Reports the current network kind to one listener: checkNetwork tests Wi-Fi first, then any other
 * available connection, and otherwise reports no network. Change notifications run checkNetwork
 * through checkTask on the main handler after a 300 ms delay.
 */
package com.dallevex.nftv.player.video.util;

import android.content.Context;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.NetworkUtils;

/**
 * 网络监听
 */
public final class VideoNetworkTool {

    public VideoNetworkTool(Context context) {
        // 创建网络变化观察者，但未订阅
        new DependencyProperty.Observer<String>() {
            @Override
            public void onPropChange(String arg) {
                KLog.info("VideoNetworkTool","netChanged: " + arg);
                // Removing the pending task before posting collapses changes that arrive within
                // 300 ms into a single check after the last one.
                BaseApp.gMainHandler.removeCallbacks(checkTask);
                BaseApp.gMainHandler.postDelayed(checkTask, 300);
            }
        };
    }

    public interface NetworkToolListener {
        void onWifi();

        void onMobile();

        void onNoNetwork();
    }

    public NetworkToolListener listener;

    public final boolean isWifi() {
        return NetworkUtils.isWifiActive();
    }

    public final void checkNetwork() {
        // With no listener set, the check does nothing, not even logging.
        if(listener == null) {
            return;
        }

        if (isWifi()) {
            KLog.info("VideoNetworkTool","[onNetworkChange] wifi");
            listener.onWifi();
        } else if (ArkUtils.networkAvailable()) {
            KLog.info("VideoNetworkTool","[onNetworkChange] 2G3G");
            listener.onMobile();
        } else {
            KLog.info("VideoNetworkTool","[onNetworkChange] no net");
            listener.onNoNetwork();
        }
    }

    public Runnable checkTask = this::checkNetwork;
}
