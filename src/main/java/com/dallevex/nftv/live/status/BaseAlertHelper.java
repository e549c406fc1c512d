/*
 * Keeps the most recent live-room alert status and a switching flag for subclasses to read.
 * onAlertUpdated records every incoming status except three progress states, which leave the
 * stored one in place. Any recorded status also clears the switching flag. A private handler
 * clears the same flag when it gets the end-of-switch message.
 */
package com.dallevex.nftv.live.status;

import android.os.Handler;
import android.os.Message;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.live.LiveEvent;
import app.core.LivingRoomState;

/**
 * Base for live alert helpers. It tracks the last alert status and a switching flag, and it
 * receives events only between connect() and disconnect().
 */
public abstract class BaseAlertHelper {

    protected static final int DELAY_SHOW_JOIN_FAILED = 5 * 1000;
    protected static final int DELAY_LOADING_TOSHOW_BLOAKING = 1000;//1s
    protected static final int DELAY_SHOW_LOADING_STREAM_TIMEOUT = 20 * 1000;//20s

    private static final String TAG = "BaseAlertHelper";
    /**
     * Starts as InValid and changes only in onAlertUpdated, so it holds the last status that was
     * not one of the ignored progress states.
     */
    private LivingStatus mLivingStatus = LivingStatus.InValid;
    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * creates this helper.
     */
    private GameMsgHandler mGameMsgHandler = new GameMsgHandler();

    private static final int MSG_MULTILINE_SWTCH_END = 1;

    /**
     * Read through isSwitching(); the shown code only ever sets it to false.
     */
    private boolean mIsSwitching = false;

    public void connect() {
        KLog.info(TAG, "alert helper connect, this = %s", this);
        ArkUtils.register(this);
    }

    public void disconnect() {
        KLog.debug(TAG, "alert helper disConnect, this = %s", this);
        ArkUtils.unregister(this);
    }

    public boolean isSwitching() {
        return mIsSwitching;
    }

    /**
     * Empty hook that subclasses may override.
     */
    protected void onCdnSwitching() {
    }

    protected LivingStatus getLastAlertStatus() {
        return mLivingStatus;
    }

    public void onAlertUpdated(LivingRoomState status) {
        LivingStatus curstatus = status.livingStatus;
        // Audio_Arrive_Only, Channel_Success and Live_Start return early. For example, Live_Start
        // arriving after a failure status leaves getLastAlertStatus() returning that failure and
        // leaves the switching flag as it was.
        if(curstatus  == LivingStatus.Audio_Arrive_Only ||
                curstatus == LivingStatus.Channel_Success ||
                curstatus == LivingStatus.Live_Start){
            return;
        }
        mLivingStatus = status.livingStatus;


        // Any status that gets recorded also ends a switch in progress.
        mIsSwitching = false;

        mGameMsgHandler.removeCallbacksAndMessages(MSG_MULTILINE_SWTCH_END);
    }

    private class GameMsgHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_MULTILINE_SWTCH_END: {
                    mIsSwitching = false;
                    break;
                }
                default:
                    break;
            }
        }
    }

}
