/*
 * Watches the app-wide network type property and, after changes settle, tells one listener whether
 * the device is now on Wi-Fi, on some other connection, or offline. Callers pair
 * registerNetListener with unregisterNetListener; without a listener set, changes are logged and
 * then dropped.
 */
package com.dallevex.nftv.videoplayer.util;

import android.content.Context;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.def.Properties;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.NetworkUtils;

/**
 *  视频网络状态工具
 */
public final class VideoNetworkTool {
    private Context mContext;
    private NetworkToolListener mListener;
    private Runnable mOnNetworkChangeRunnable;

    public VideoNetworkTool(Context context) {
        // Kept as a single instance so removeCallbacks in the observer can find and cancel an
        // earlier pending post.
        mOnNetworkChangeRunnable = () -> onNetworkChange();
        mContext = context;
    }

    public void setNetworkComponentListener(NetworkToolListener listener) {
        this.mListener = listener;
    }

    public void registerNetListener(){
        Properties.networkType.getEntity().subscribe(mNetworkChangeListener);
    }

    public void unregisterNetListener(){
        Properties.networkType.getEntity().unsubscribe(mNetworkChangeListener);
    }

    /**
     * True only with an available network that is Wi-Fi; any other connection type returns false.
     */
    public boolean canPlayInCurrentNet(){

        if (!NetworkUtils.isNetworkAvailable()){
            return false;
        }

        if (NetworkUtils.isWifiActive()){
            return true;
        }else {
            return false;
        }
    }
//-------------------------------------私有函数-----------------------------------------
    private void onNetworkChange(){
        if (mListener == null){
            return;
        }
        // Wi-Fi is checked first; any other available connection falls into the 2G3G callback.
        if (isWifiEnable()){
            KLog.info(TAG, "[onNetworkChange] wifi");
            mListener.onChangeToWifi();
        }else if (ArkUtils.networkAvailable()){
            KLog.info(TAG, "[onNetworkChange] 2G3G");
            mListener.onChangeTo2G3G();
        }else{
            KLog.info(TAG, "[onNetworkChange] no net");
            mListener.onChangeToNoNetwork();
        }
    }

    private boolean isWifiEnable(){
        return NetworkUtils.isWifiActive();
    }
//-------------------------------------内部类---------------------------------------------------
    private final DependencyProperty.Observer<String> mNetworkChangeListener = new DependencyProperty.Observer<String>() {
        @Override
        public void onPropChange(String value) {
            KLog.info(TAG, "netChanged: " + value);
            // Debounce: each change cancels the pending check and reschedules it 300 ms later, so
            // a burst of changes 100 ms apart yields one callback 300 ms after the last.
            BaseApp.gMainHandler.removeCallbacks(mOnNetworkChangeRunnable);
            BaseApp.gMainHandler.postDelayed(mOnNetworkChangeRunnable,300);
        }
    };

//---------------------------------------对外接口-------------------------------------------------
    public interface NetworkToolListener{
        void onChangeToWifi();
        void onChangeTo2G3G();
        void onChangeToNoNetwork();
    }
    private static final String TAG = "VideoNetworkTool";
}
