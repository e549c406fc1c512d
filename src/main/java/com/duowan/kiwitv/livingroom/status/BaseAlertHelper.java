/*
 * Keeps the shared state of the living-room alert helpers and the way they attach to the event
 * bus, while subclasses draw the alerts. connect registers the instance with ArkUtils so that the
 * subclasses' @Subscribe handlers get events, and disConnect unregisters it. Each subclass
 * override of onAlertUpdated can call this base version to record the last shown status and clear
 * the switching flag.
 */
package com.duowan.kiwitv.livingroom.status;

import android.os.Handler;
import android.os.Message;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;

public abstract class BaseAlertHelper {

    private static final String TAG = "BaseAlertHelper";

    /**
     * In milliseconds: 1000 ms before the slow-loading tip shows.
     */
    protected static final int DELAY_LOADING_TOSHOW_BLOAKING = 1 * 1000;
    private static final int MSG_MULTILINE_SWTCH_END = 0x01;
    protected static final int DELAY_SHOW_JOIN_FAILED = 5 * 1000;
    /**
     * In milliseconds: a 20000 ms limit on loading a stream before a failure alert is scheduled.
     */
    protected static final int DELAY_SHOW_LOADING_STREAM_TIMEOUT = 20 * 1000;

    /**
     * Starts as InValid and changes only in onAlertUpdated.
     */
    private LivingStatus mLivingStatus = LivingStatus.InValid;//  最后一次更新显示状态

    private boolean mIsSwitching = false;
    private GameMsgHandler mGameMsgHandler = new GameMsgHandler();


    public void connect() {
        KLog.info(TAG, "alert helper connect, this = %s", this);
        ArkUtils.register(this);
    }

    public void disConnect() {
        KLog.debug(TAG, "alert helper disConnect, this = %s", this);
        ArkUtils.unregister(this);
    }

    public boolean isSwitching() {
        return mIsSwitching;
    }

    protected LivingStatus getLastAlertStatus() {
        return mLivingStatus;
    }

    /**
     * Audio_Arrive_Only, Channel_Success and Live_Start are skipped, so the recorded status stays
     * the last status that changes what is shown. Any other status is stored, the switching flag
     * is cleared and the handler is asked to remove pending work.
     */
    public void onAlertUpdated(final LivingEvent.OnLivingStatusChanged event) {
        if (event.mStatus != LivingStatus.Audio_Arrive_Only &&
            event.mStatus != LivingStatus.Channel_Success &&
            event.mStatus != LivingStatus.Live_Start) {
            mLivingStatus = event.mStatus;
            mIsSwitching = false;
            mGameMsgHandler.removeCallbacksAndMessages(MSG_MULTILINE_SWTCH_END);
        }

    }

    protected abstract void onCdnSwitching();

    /**
     * Created on the thread that builds the helper. Its only handled message clears the switching
     * flag.
     */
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
