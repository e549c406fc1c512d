/*
 * Prepares the shared LivingSession before the live room screen opens, and later joins its
 * channel. enterInSecond marks the intent with KEY. When reporting is enabled, it then starts load
 * monitoring and video quality reporting. It hands the intent and ticket to LivingSession,
 * initialises the channel with the session's resulting ticket and may seed the stream list. It
 * then fills and queries live info and preloads live DNS off the calling thread. tryJoinChannel
 * runs separately: it exchanges the intent for a ticket and joins the channel unless the skip
 * condition holds.
 */
package com.duowan.kiwitv.livingroom;

import android.content.Context;
import android.content.Intent;

import com.duowan.HUYA.SimpleStreamInfo;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.duowan.kiwi.liveinfo.LiveStreamInfoDispatcher;
import com.duowan.kiwi.liveinfo.api.ILiveInfoModule;
import com.duowan.kiwi.liveinfo.api.ILiveTicket;
import com.duowan.kiwi.liveinfo.api.LiveRoomType;
import com.duowan.kiwi.liveinfo.data.LiveTicket;
import com.duowan.kiwitv.livingroom.liveMedia.LivingSession;
import com.duowan.kiwitv.livingroom.tools.ChannelHelper;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.SystemUtils;
import com.dallevex.nftv.opensecond.DNSHelper;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.nftv.report.api.videoquality.IVideoQualityReport;
import com.dallevex.nftv.report.impl.ReportRef;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import java.util.ArrayList;

/**
 * 二开播放样式分流，进入Activity入口
 */
public class LiveRoomEntrance {
    public static final String KEY = "FromLiveRoomEntrance";
    public static final String TAG = "opensecond";
    public static final String KEY_ABLE_LIST_STREAM_FEATURE = "key_able_list_stream_feature";

    public static void enterInSecond(Intent intent, ILiveTicket jumpInfo, ArrayList<SimpleStreamInfo> streamInfo, boolean isEnablePerformanceReport) {
        intent.putExtra(KEY, true);
        gotoActivity(intent, jumpInfo, streamInfo, isEnablePerformanceReport);
    }

    private static void gotoActivity(final Intent intent, ILiveTicket jumpInfo, ArrayList<SimpleStreamInfo> streamInfo, boolean isEnablePerformanceReport) {
        if (isEnablePerformanceReport) {
            //加上 videoLoadStat.onUiBegin
            doMonitorAction(jumpInfo);
            ServiceCenter.getService(IVideoQualityReport.class).startReport();
        }
        // The update must come first, because the ticket read next is whatever the session holds
        // afterwards, which may differ from jumpInfo.
        LivingSession.getInstance().updateIntent(intent, jumpInfo);
        //init channel
        ILiveTicket nowExchnage = LivingSession.getInstance().getTicket();
        LivingSession.getInstance().initChannel(true, nowExchnage);
        // A missing "is_living" extra counts as living, so the stream list is seeded by default.
        if(intent.getBooleanExtra("is_living", true)) {
            setStreamInfoList(nowExchnage, streamInfo);
        }
        //update info
        ILiveInfoModule module = ServiceCenter.getService(ILiveInfoModule.class);
        // Info is filled from the ticket before the query is sent; with no module registered, both
        // steps are skipped.
        if (module != null) {
            module.fillLiveInfo(nowExchnage);
            module.queryLiveInfo(nowExchnage);
        }
        //Preload Dns live ip
        KHandlerThread.runAsync(DNSHelper::preSyncLiveIp);

    }

    private static void doMonitorAction(ILiveTicket jumpInfo) {
        // Example: presenter uid 0, room id 0 and sid 123 gives true; if sid and subSid are also
        // 0, it gives false.
        boolean isVodVideo = jumpInfo.getPresenterUid() == 0 && jumpInfo.getRoomId() == 0 && (jumpInfo.getSid() != 0 || jumpInfo.getSubSid() != 0);
        int appId = LiveRoomType.getType(jumpInfo).getValue();
        Context topContext = BaseApp.gStack.getTopActivity();
        // "default" is reported when no activity is on the stack.
        String activity = topContext != null ? topContext.getClass().getSimpleName() : "default";
        ServiceCenter.getService(IMonitorCenter.class)
                .getVideoLoadStat()
                .onUiBegin(isVodVideo, activity, ReportRef.getInstance().getRef(), appId);
    }

    public static void setStreamInfoList(ILiveTicket jumpInfo, ArrayList<SimpleStreamInfo> streamInfo) {
        // FM rooms never receive the stream list.
        if (jumpInfo.isFMLiveRoom()) {
            KLog.info(TAG, "setStreamInfoList isFMLiveRoom=true");
            return;
        }
        // true is passed as the fallback, so the feature stays on unless the config turns it off.
        if (!ServiceCenter.getService(IDynamicConfigModule.class).getBoolean(KEY_ABLE_LIST_STREAM_FEATURE, true)) {
            KLog.info(TAG, "able_list_stream_feature is false");
            return;
        }
        // A null or empty list dispatches nothing.
        if (!FP.empty(streamInfo)) {
            KLog.info(LiveRoomEntrance.TAG, "setStreamInfoList streamInfo=%s", streamInfo.toString());
            LiveStreamInfoDispatcher.getInstance().setLiveInfoFromList(jumpInfo.getGameId(), jumpInfo.getPresenterUid(), jumpInfo.getSid(), jumpInfo.getSubSid(), streamInfo);
        }
    }


    public static void tryJoinChannel(Intent intent, boolean isStartDlna) {
        KLog.debug(TAG, "enter tryJoinChannel");
        LiveTicket jumpInfo = ChannelHelper.exchangeTicket(intent);
        // Joining is skipped only when all three hold: the SDK check is true, the style is 360 and
        // the ticket is living; any one false lets it through.
        if (!SystemUtils.IsSystemSDKLessthanKit() || !jumpInfo.getVideoStyle().is360() || !jumpInfo.isLiving()) {
            ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat().onVideoJoinChannel();
            // With DLNA the intent is not handed to the session; only the flag reaches
            // joinChannel.
            if (!isStartDlna) {
                LivingSession.getInstance().updateIntent(intent);
            }
            LivingSession.getInstance().joinChannel(isStartDlna);
        }
    }

}
