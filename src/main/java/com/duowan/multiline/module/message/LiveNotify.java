/*
 * Receives pushed server packets from the event bus and hands the live-start, live-end,
 * stream-setting, stream-end and multi-mic stream notices to a single IMultiLineListener. init
 * stores the listener and registers the object with ArkUtils so onTransmit starts getting
 * ReceivePushMessageEvent; unInit clears the listener and unregisters. onTransmit picks a handler
 * by packet type, and each handler logs the notice and calls the listener only while it is set.
 * The live-end path also posts a LiveNotifyEvent.OnEndLiving on the bus when the current player is
 * not the HY type.
 */
package com.duowan.multiline.module.message;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.EndLiveNotice;
import com.duowan.HUYA.LivingStreamEndNotice;
import com.duowan.HUYA.LivingStreamInfoNotice;
import com.duowan.HUYA.PresenterListChangeNotice;
import com.duowan.HUYA.StreamEndNotice;
import com.duowan.HUYA.StreamSettingNotice;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.event.ReceivePushMessageEvent;
import com.duowan.multiline.api.LiveNotifyEvent;
import com.duowan.multiline.module.lineinfo.IMultiLineListener;
import com.duowan.player.TVHelper;
import com.duowan.player.TVPlayOption;

import de.greenrobot.event.Subscribe;

public class LiveNotify {

    private static final String TAG = "[KWMultiLineModule]MESSAGE";
    /**
     * Null before init and after unInit, so every handler checks it before forwarding.
     */
    private IMultiLineListener mListener;

    /**
     * The listener is stored before registering, so an event delivered right after registration
     * already finds it.
     */
    public void init(IMultiLineListener listener){
        mListener = listener;
        ArkUtils.register(this);
    }

    /**
     * The listener is cleared first, so a packet handled while unregistering is logged but not
     * forwarded.
     */
    public void unInit() {
        mListener = null;
        ArkUtils.unregister(this);
    }

    // Dispatches pushed packets to the handlers by packet type
    @Subscribe
    public void onTransmit(ReceivePushMessageEvent receivePushMessageEvent) {
        // The packet is cast to the class that matches its type code, so a packet of another class
        // under one of these codes would throw ClassCastException here; codes not listed fall to
        // default and are dropped.
        switch ((int) receivePushMessageEvent.packetType) {
            case 8000:
                BeginLiveNotice beginLiveNotice = (BeginLiveNotice) receivePushMessageEvent.packet;
                onBeginLiveNotice(beginLiveNotice);
                break;
            case 8001:
                EndLiveNotice endLiveNotice = (EndLiveNotice) receivePushMessageEvent.packet;
                onEndLiveNotice(endLiveNotice);
                break;
            case 8002:
                StreamSettingNotice streamSettingNotice = (StreamSettingNotice) receivePushMessageEvent.packet;
                onStreamSettingNotice(streamSettingNotice);
                break;
            case 8003:
                StreamEndNotice streamEndNotice = (StreamEndNotice) receivePushMessageEvent.packet;
                onStreamEndNotice(streamEndNotice);
                break;
            case 8102:
                // These two multi-mic cases also log under their own tag before the handler logs
                // under TAG.
                KLog.info("MultiMicHelper", "case _kSecPackTypeLivingStreamInfoNotice");
                onMultiMicStreamInfoNotice((LivingStreamInfoNotice) receivePushMessageEvent.packet);
                break;
            case 8103:
                KLog.info("MultiMicHelper", "case _kSecPackTypeLivingStreamEndNotice");
                onMultiMicStreamInfoEndNotice((LivingStreamEndNotice) receivePushMessageEvent.packet);
                break;
            default:
                break;
        }
    }

    private void onBeginLiveNotice(BeginLiveNotice beginLiveNotice) {
        KLog.info(TAG, "onBeginLiveNotice beginLiveNotice=%s", beginLiveNotice);

        if (mListener != null)
            mListener.onBeginLiveNotice(beginLiveNotice);
    }

    private void onEndLiveNotice(EndLiveNotice endLiveNotice) {
        KLog.info(TAG, "onEndLiveNotice endLiveNotice=%s", endLiveNotice);

        // Only players other than HY get the OnEndLiving bus event, sent before the listener is
        // told; with the HY player only the listener hears about the end.
        if (TVHelper.getCurrentOption().getPlayerType() != TVPlayOption.PLAYER_TYPE.HY) {
            ArkUtils.send(new LiveNotifyEvent.OnEndLiving());
        }
        if (mListener != null)
            mListener.onEndLiveNotice(endLiveNotice);
    }

    private void onStreamSettingNotice(StreamSettingNotice settingNotice) {
        KLog.info(TAG, "onStreamSettingNotice settingNotice=%s", settingNotice);

        if (mListener != null)
            mListener.onStreamSettingNotice(settingNotice);
    }

    private void onStreamEndNotice(StreamEndNotice streamEndNotice) {
        KLog.info(TAG, "onStreamEndNotice, streamEndNotice=%s", streamEndNotice);

        if (mListener != null)
            mListener.onStreamEndNotice(streamEndNotice);
    }

    private void onPresenterListChangeNotice(PresenterListChangeNotice presenterListChangeNotice) {
        KLog.info(TAG, "onPresenterListChangeNotice, notice=%s", presenterListChangeNotice);

        if (mListener != null)
            mListener.onPresenterListChangeNotice(presenterListChangeNotice);
    }

    private void onMultiMicStreamInfoNotice(LivingStreamInfoNotice livingStreamInfoNotice) {
        KLog.info(TAG, "onMultiMicStreamInfoNotice, notice=%s", livingStreamInfoNotice);

        if (mListener != null)
            mListener.onMultiMicStreamInfoNotice(livingStreamInfoNotice);
    }

    private void onMultiMicStreamInfoEndNotice(LivingStreamEndNotice livingStreamEndNotice) {
        KLog.info(TAG, "onMultiMicStreamInfoEndNotice, notice=%s", livingStreamEndNotice);

        if (mListener != null)
            mListener.onMultiMicStreamInfoEndNotice(livingStreamEndNotice);
    }
}
