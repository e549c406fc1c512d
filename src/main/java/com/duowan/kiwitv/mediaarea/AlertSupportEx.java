/*
 * Refines the base alert flow for failed video loads. When NoVideo is reported within 10 seconds
 * of the last reset, the live-info state decides the alert: before live info arrives, NoVideo is
 * shown after a 4-second delay. Once it arrives, NoVideoWithLine is shown when the stream is
 * living, and NoVideo otherwise. The delay listener records whether a delayed NoVideo is pending.
 * The first living value after a reset can then swap it for NoVideoWithLine. VR rooms skip all of
 * this and use plain base behaviour.
 */
package com.duowan.kiwitv.mediaarea;

import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.duowan.kiwi.liveinfo.api.ILiveInfo;
import com.duowan.kiwitv.channelpage.alerts.AlertId;
import com.dallevex.nftv.live.alert.AlertSwitcher;
import app.core.LivingSession;

public class AlertSupportEx extends AlertSupport {

    public static final String TAG = "AlertSupportEx";
    /**
     * Delay in milliseconds for the NoVideo alert while live info has not arrived.
     */
    private static final long TIME_DELAY = 4000l;
    private boolean NoVideoDelaying = false;
    /**
     * Lets only the first living-state notification after a reset act. resetState sets it back to
     * true.
     */
    private boolean  mFirstTimeChange = true;

    // -1 init state
    // 0 offline, 1 on live
    public static final int STATE_DEFAULT = -1;
    public static final int STATE_END = 0;
    public static final int STATE_LIVING = 1;
    /**
     * Start of the 10-second window. It is stamped by resetState, which the base constructor also
     * calls.
     */
    private long mJoinChannelTime;

    /**
     * Keeps NoVideoDelaying true from the start of a delayed NoVideo alert until it is shown or
     * cancelled. Other alert ids are ignored.
     */
    private AlertSwitcher.AlertSwitchListener mNoVideoDelayListener = new AlertSwitcher.AlertSwitchListener() {
        @Override
        public void onDelayAlertShow(AlertId id) {
            if(id == AlertId.NoVideo){
                KLog.info(TAG, "no video shown");
                NoVideoDelaying = false;
            }
        }

        @Override
        public void onDelayAlertCancel(AlertId id) {
            if(id == AlertId.NoVideo){
                KLog.info(TAG, "no video cancel");
                NoVideoDelaying = false;
            }
        }

        @Override
        public void onDelayAlertStart(AlertId id) {
            if(id == AlertId.NoVideo){
                KLog.info(TAG, "no video start");
                NoVideoDelaying = true;
            }
        }
    };

    /**
     * Integer-state variant of the living check: on the first value only, STATE_LIVING with a
     * pending NoVideo delay reports NoVideoWithLine.
     */
    private DependencyProperty.Observer<Integer> mStateListener = new DependencyProperty.Observer<Integer>() {
        @Override
        public void onPropChange(Integer state) {
            if(mFirstTimeChange){
                mFirstTimeChange = false;
                KLog.info(TAG, "query live state:%d, delaying:%b", state, NoVideoDelaying);
                int value = state;
                if(value != STATE_DEFAULT && value == STATE_LIVING && NoVideoDelaying){
                    AlertSupportEx.super.onLoadVideoFail(AlertId.NoVideoWithLine);
                }
            }
        }
    };

    @Override
    public void onRegister() {
        super.onRegister();

        // VR rooms never bind to the living state, and onUnregister mirrors this check so that
        // binding and unbinding stay paired.
        if(inVrRoom){
            return;
        }

        LivingSession.getInstance().getLiveInfo().bindingIsLiving(this, new ViewBinder<AlertSupportEx, Boolean>() {
            @Override
            public boolean bindView(AlertSupportEx viewHolder, Boolean newValue) {
                if(mFirstTimeChange){
                    mFirstTimeChange = false;
                    KLog.info(TAG, "query live state:%b, delaying:%b", newValue, NoVideoDelaying);
                    if(newValue && NoVideoDelaying){
                        // This calls the base single-argument overload directly, so this class's
                        // routing is skipped. The alert goes out with zero delay and replaces the
                        // stored load result.
                        AlertSupportEx.super.onLoadVideoFail(AlertId.NoVideoWithLine);
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onUnregister() {
        super.onUnregister();

        if(inVrRoom){
            return;
        }

        LivingSession.getInstance().getLiveInfo().unbindingIsLiving(this);
    }

    /**
     * Only this single-argument overload is routed here. The two-argument overload goes straight
     * to the base class.
     */
    @Override
    public void onLoadVideoFail(AlertId noliveID) {
        if(inVrRoom){
            super.onLoadVideoFail(noliveID);
            return;
        }

        if(withinJoinChannel() && noliveID==AlertId.NoVideo){
            // shortly after joining, pick the no-video alert from the live state
            dealWithNoVideo();
        } else {
            KLog.info(TAG, "call super.onLoadVideoFail ");
            super.onLoadVideoFail(noliveID);
        }
    }

    private boolean withinJoinChannel() {
        // Example: a reset at time t gives true for a failure at t+9000 ms and false at t+12000
        // ms.
        return System.currentTimeMillis()-mJoinChannelTime<=10000;
    }

    private void dealWithNoVideo(){

        if(!LivingSession.getInstance().getLiveInfo().isLiveInfoArrived()){
            KLog.info(TAG, "show no video delay, wait for stream state");
            // The delay gives the stream state time to arrive, so the living binding can still
            // switch the alert.
            super.onLoadVideoFail(AlertId.NoVideo, TIME_DELAY);
        } else {
            ILiveInfo info = LivingSession.getInstance().getLiveInfo();
            boolean isLiving = info.isLiving();
            boolean isBiztimeLiving = info.isBeginLiving();
            KLog.info(TAG, "isLiving = " + isLiving + " isBeginLiving: " + isBiztimeLiving);
            // Both living flags must be true for the alert with line. If either is false, plain
            // NoVideo is shown with no delay.
            if (isLiving && isBiztimeLiving) {
                super.onLoadVideoFail(AlertId.NoVideoWithLine);
            }else {
                super.onLoadVideoFail(AlertId.NoVideo);
            }
        }
    }


    public AlertSwitcher.AlertSwitchListener createDelayShowListener(){
        // Returns null in VR rooms, so no delay state is tracked there.
        return inVrRoom? null : mNoVideoDelayListener;
    }

    @Override
    public void resetState() {
        super.resetState();
        mFirstTimeChange = true;
        // Restarts the 10-second window for the new join.
        mJoinChannelTime = System.currentTimeMillis();
    }
}
