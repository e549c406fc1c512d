/*
 * Forwards changes of the app-wide network type property to a single OnNetworkChangeListener as a
 * plain available/unavailable flag, with no delay or grouping. A registration flag keeps repeated
 * register or unregister calls from subscribing or unsubscribing the observer twice.
 */
package com.dallevex.nftv.videoplayer.util;

import android.content.Context;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.def.Properties;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.nftv.videoplayer.OnNetworkChangeListener;

import java.util.concurrent.atomic.AtomicBoolean;

public class VideoPlayNetworkTool {

    private OnNetworkChangeListener mListener;
    private final AtomicBoolean mIsRegistered = new AtomicBoolean(false);

    public VideoPlayNetworkTool(Context context ){
    }

    public void setNetworkComponentListener(OnNetworkChangeListener listener) {
        this.mListener = listener;
    }

    public void registerNetworkListener(){
        // Repeated calls after the first do nothing until unregisterNetworkListener clears the
        // flag.
        if (!mIsRegistered.get()){
            mIsRegistered.set(true);
            Properties.networkType.getEntity().subscribe(mNetworkChangeListener);
        }
    }

    public void unregisterNetworkListener(){
        if (mIsRegistered.get()){
            Properties.networkType.getEntity().unsubscribe(mNetworkChangeListener);
            mIsRegistered.set(false);
        }
    }
//-----------------------------------------内部函数---------------------------------
    private void onNetworkChange(){
        if (mListener != null){
            // Reports availability only; the listener is not told which kind of network is active,
            // and with no listener the change is dropped.
            mListener.onNetworkChanged(NetworkUtils.isNetworkAvailable());
        }
    }
//------------------------------------------判断函数--------------------------------
    public boolean canPlay() {
        // Reads ArkUtils here, while onNetworkChange reads NetworkUtils.
        return ArkUtils.networkAvailable();
    }
//-------------------------------------内部类---------------------------------------------------
    private final DependencyProperty.Observer<String> mNetworkChangeListener = new DependencyProperty.Observer<String>() {
        @Override
        public void onPropChange(String value) {
            KLog.info(TAG, "netChanged: " + value);
            onNetworkChange();
        }
    };
    private static final String TAG = "VideoPlayNetworkComponent";
}
