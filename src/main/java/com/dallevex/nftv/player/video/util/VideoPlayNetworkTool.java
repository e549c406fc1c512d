/*
 * Forwards network type changes to one OnNetworkChangeListener. subscribe2 attaches propObserver
 * to the networkType property and unsubscribe2 detaches it. Each change makes notifyListener pass
 * the current availability to the listener set by setListener. The subscribed flag keeps repeated
 * calls from subscribing or unsubscribing twice.
 */
package com.dallevex.nftv.player.video.util;

import android.content.Context;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.def.Properties;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.nftv.player.video.OnNetworkChangeListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 网络监听
 */
public class VideoPlayNetworkTool {

    public OnNetworkChangeListener listener;
    public final AtomicBoolean subscribed = new AtomicBoolean(false);

    public VideoPlayNetworkTool(Context context) {
    }

    public final DependencyProperty.Observer<String> propObserver = new DependencyProperty.Observer<String>() {
        @Override
        public void onPropChange(String arg) {
            KLog.info("VideoPlayNetworkComponent", "netChanged: " + arg);
            notifyListener();
        }
    };

    /**
     * 是否有网络
     */
    public boolean isNetworkAvailable() {
        return ArkUtils.networkAvailable();
    }

    public final void notifyListener() {
        // Reading the field once into a local means a setListener call from another thread cannot
        // turn it null between the check and the call.
        OnNetworkChangeListener listener = this.listener;
        if (listener != null) {
            listener.onNetworkChanged(NetworkUtils.isNetworkAvailable());
        }
    }

    /**
     * 订阅网络变化监听
     */
    public void subscribe2() {
        if (!subscribed.get()) {
            subscribed.set(true);
            Properties.networkType.getEntity().subscribe(propObserver);
        }
    }

    /**
     * 设置网络监听回调
     *
     * @param listener listener Object
     */
    public void setListener(OnNetworkChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 退出取消订阅网络变化监听
     */
    public void unsubscribe2() {
        // Calling this without a prior subscribe2 does nothing, and subscribe2 may be called again
        // afterwards to reattach the observer.
        if (subscribed.get()) {
            Properties.networkType.getEntity().unsubscribe(propObserver);
            subscribed.set(false);
        }
    }
}
