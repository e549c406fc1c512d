/*
 * Decides when playback switched from P2P to FLV may go back to P2P, and raises a timeout that
 * asks for a switch from P2P to FLV. setP2pToFlvInfo stamps the time of each switch and counts it
 * per line; changeFlvModeToP2P then waits twice as long for each earlier switch of that line.
 * onSetFlvParamsNotify arms a delayed task that calls the callback unless onLeaveMedia or
 * removeSwitchFlvCallbacks acts first.
 */
package com.duowan.sdkProxy.sdkproxy;

import android.os.Handler;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.sdkProxy.sdkproxy.util.GlobalVar;
import com.duowan.sdkProxy.sdkproxy.util.ProxyConfig;
import com.dallevex.sdk.live.YCMessage;

import java.util.HashMap;
import java.util.Map;

public class P2PMonitor {
    private static final String TAG = "P2PMonitor";

    private static P2PMonitor mInstance;

    public static final int P2P_HTTP_LINK_TIME_OUT = -1;

    private static final int RETRY_FLV_TO_P2P_MAX_TIMES = 4;
    /**
     * Base wait in ms, doubled for each retry counted for the line.
     */
    private static final long FLV_TO_P2P_INTERVAL_TIME = 4*60*1000;//第一次flv切p2p是4分钟
    private static final long TIME_OUT = 5500;
    private static final int MST_LINE_ID = 535;                   //MST线路id
    /**
     * 0 until the first setP2pToFlvInfo call; while 0, changeFlvModeToP2P always returns false.
     */
    private long mChangeP2PToFlvTime = 0L;

    /**
     * Guarded by mLock; a line's first switch stores 0, and each later switch adds 1.
     */
    private Map<Integer, Integer> mRetryTimes = new HashMap<Integer, Integer>();//统计每条线路切换的次数
    private IP2PMonitorCallback mCallback;
    /**
     * Set by onLeaveMedia in P2P mode; a pending timeout task that sees it true does nothing.
     */
    private boolean mLeaveMedia = true;
    private Object mLock = new Object();
    private boolean mIsP2PRenderStart;
    
    private Handler mHandler;
    
    public interface IP2PMonitorCallback {
        public void switchP2pToFlv(int code);
    }
    
    private P2PMonitor(){
    	mHandler = ThreadUtils.newThreadHandler(TAG);
    }

    public static P2PMonitor getInstance(){
        if(mInstance == null){
            mInstance  = new P2PMonitor();
        }
        return mInstance;
    }

    public void setCallback(IP2PMonitorCallback callback){
        mCallback = callback;
    }

    public boolean changeFlvModeToP2P(YCMessage.VideoViewerStatInfo videoViewerStatInfo){
        if(videoViewerStatInfo == null)
            return false;

        if(videoViewerStatInfo.statMap.containsKey(YCMessage.VideoViewerStatKey.Q_VIDEO_BAD_QUALITY_COUNT)){
        	int retryTimes = 0;
        	// If the stats carry a line value, that line must have a retry count; an unknown line
        	// returns false. With no line value the count stays 0.
        	if(videoViewerStatInfo.statMap.containsKey(MST_LINE_ID)){
	        	synchronized (mLock) {
	        		if(!mRetryTimes.containsKey(videoViewerStatInfo.statMap.get(MST_LINE_ID)))
                        return false;
                    
                    retryTimes = mRetryTimes.get(videoViewerStatInfo.statMap.get(MST_LINE_ID));
                    // Counts above 4 are capped at 4, so the wait is at most 2^4 x 4 min = 64 min.
                    if(retryTimes > RETRY_FLV_TO_P2P_MAX_TIMES)
                        retryTimes = 4;
                }
                
        	}
        	// 按线路的重试次数指数增加等待时间
       		if(0 == mChangeP2PToFlvTime){
       			KLog.warn(TAG, "Not found P2P to flv time,err!!!!");
       			return false;
       		}

    		long diff = System.currentTimeMillis() - mChangeP2PToFlvTime;
			// Example: retry count 2 needs more than 4 x 4 = 16 minutes since the last P2P to FLV
			// switch.
			if((diff > Math.pow(2, retryTimes) * FLV_TO_P2P_INTERVAL_TIME)){
				KLog.info(TAG,"Flv is normal ,so change to P2P Mode");
				return true;
			}
		}
        
        return false;
    }

    public void removeSwitchFlvCallbacks(){
		if (mHandler != null) {
			KLog.info(TAG, "remove call back!");
			mHandler.removeCallbacks(runnable);
		}
    }

    public void setP2pToFlvInfo(int lineInfoIndex) {
        mChangeP2PToFlvTime = System.currentTimeMillis();
        synchronized (mLock) {
            if(mRetryTimes.containsKey(lineInfoIndex)){
                int times = mRetryTimes.get(lineInfoIndex);
                mRetryTimes.put(lineInfoIndex, ++times);
            }else{
                mRetryTimes.put(lineInfoIndex, 0);
            }
        }
    }

    public boolean isP2PRenderStart(){
        return mIsP2PRenderStart;
    }

    public void reset(){
        ProxyConfig.setP2pToFlv(false);
        ProxyConfig.setTempEnableP2PMode(false);
        synchronized (mLock){
            mRetryTimes.clear();
        }
    }

    public void onSetFlvParamsNotify(){
        mLeaveMedia = false;
        mIsP2PRenderStart = false;

        // Posting again without removeSwitchFlvCallbacks queues another copy of the same task.
        mHandler.postDelayed(runnable, TIME_OUT);
        KLog.info(TAG, "onSetFlvParamsNotify postDelayed:%d", TIME_OUT);
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Does not check mIsP2PRenderStart; only leaving media or removing the callback stops
            // the -1 switch request.
            if(mLeaveMedia)
                return;
            
            KLog.info(TAG, "send OnSwitchP2pToFlvNotify");
            
            if(mCallback != null)
            	mCallback.switchP2pToFlv(P2P_HTTP_LINK_TIME_OUT);
        }
    };

    public void onRenderStart(){
        if(GlobalVar.isP2P()){
            mIsP2PRenderStart = true;
        }
    }

    public void onLeaveMedia(){
        // Both flags change only in P2P mode.
        if(GlobalVar.isP2P()){
            mLeaveMedia = true;
            mIsP2PRenderStart = true;
        }
    }
    
    public void deInit()
    {
    	mCallback = null;
    }
}
