/*
 * Opens a live room. Each enterInSecond overload sets the pull-stream reason, marks the intent
 * with KEY and records a trace id for the presenter. Then gotoActivity pushes the intent and
 * ticket into ChannelManager, initializes the channel, optionally seeds the stream list, and asks
 * the live-info module to fill and query data. tryJoinChannel separately joins the channel through
 * ChannelManager, and startMonitor starts load and quality reporting. The presenter uid and trace
 * id pair is static state shared by setJoinChannelTraceId and getJoinChannelTraceId.
 */
package com.dallevex.nftv.live;

import android.content.Context;
import android.content.Intent;

import com.duowan.HUYA.SimpleStreamInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.SystemUtils;
import com.dallevex.nftv.common.event.CommonEvent;
import com.dallevex.nftv.live.helper.ChannelHelper;
import app.core.ChannelManager;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.player.live.api.StreamConfigHelper;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveTicket;
import com.dallevex.nftv.player.live.api.liveinfo.LiveRoomType;
import com.dallevex.nftv.player.live.impl.liveinfo.LiveStreamInfoDispatcher;
import com.dallevex.nftv.player.live.impl.liveinfo.data.LiveTicket;
import com.dallevex.nftv.report.api.IReportModule;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.nftv.report.api.videoquality.IVideoQualityReport;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.sdk.api.HYConstant;

import java.util.ArrayList;

/**
 * 进入直播间入口
 */
public class LiveRoomEntrance {

    /**
     * Both enterInSecond overloads put this key on the intent with the value true.
     */
    public static final String KEY                             = "FromLiveRoomEntrance";
    public static final String TAG                             = "opensecond";
    /**
     * Dynamic-config switch read with a default of true, so stream lists are applied unless the
     * config turns them off.
     */
    public static final String KEY_ABLE_LIST_STREAM_FEATURE    = "key_able_list_stream_feature";
    /**
     * Together with sJoinChannelTraceId, this holds the last recorded presenter uid and its trace
     * id, starting as 0 and null.
     */
    private static      long   sJoinChannelPresentId           = 0;
    private static      String sJoinChannelTraceId             = null;

    /**
     * Builds the ticket from the intent through ChannelHelper and always uses the default pull
     * reason. It passes isDoMonitor false and isQueryLiveState true, so no monitoring starts from
     * this path.
     */
    public static void enterInSecond(Intent intent, boolean isLiving, ArrayList<SimpleStreamInfo> streamList, String traceId) {
        ILiveTicket ticket = ChannelHelper.exchangeTicket(intent);
        intent.putExtra(KEY, true);
        StreamConfigHelper.setPullStreamReason(HYConstant.PULL_STREAM_REASON.DEFAULT_PULL_STREAM);
        setJoinChannelTraceId(ticket.getPresenterUid(), traceId);

        gotoActivity(intent, ticket, streamList, false, true);
    }

    /**
     * A preview uses the preview pull reason. isLiving is forwarded as isDoMonitor, so load
     * monitoring starts only when the room is living.
     */
    public static void enterInSecond(Intent intent, ILiveTicket ticket, ArrayList<SimpleStreamInfo> streamList, boolean isLiving, boolean isPreview, String traceId) {
        if (isPreview) {
            StreamConfigHelper.setPullStreamReason(HYConstant.PULL_STREAM_REASON.PREVIEW_PULL_STREAM);
        } else {
            StreamConfigHelper.setPullStreamReason(HYConstant.PULL_STREAM_REASON.DEFAULT_PULL_STREAM);
        }
        intent.putExtra(KEY, true);
        setJoinChannelTraceId(ticket.getPresenterUid(), traceId);
        gotoActivity(intent, ticket, streamList, isLiving, true);
    }

    /**
     * 更新会话并初始化频道，按需设置流信息列表并查询直播信息
     *
     * @param streamInfoArr 流信息列表
     */
    private static void gotoActivity(Intent intent, ILiveTicket ticket, ArrayList<SimpleStreamInfo> streamInfoArr, boolean isDoMonitor, boolean isQueryLiveState) {

        // Monitoring uses the caller's ticket, before ChannelManager replaces it below.
        if (isDoMonitor) {
            startMonitor(ticket, false);
        }

        ChannelManager.getInstance().updateIntent(intent, ticket);
        // Reads back the ticket ChannelManager holds after updateIntent, and every later step uses
        // that ticket rather than the argument.
        ILiveTicket newTicket = ChannelManager.getInstance().getTicket();
        ChannelManager.getInstance().initChannel(true, newTicket);
        // The "is_living" extra defaults to true when absent, so the stream list is applied unless
        // the intent explicitly says the room is not living.
        if (intent.getBooleanExtra("is_living", true))
            setStreamInfoList(newTicket, streamInfoArr);//赋值新的
        ILiveInfoModule liveInfo = ServiceCenter.getService(ILiveInfoModule.class);
        // If no live-info module is registered, neither fillLiveInfo nor queryLiveInfo runs.
        if (liveInfo != null) {
            liveInfo.fillLiveInfo(newTicket);
            liveInfo.queryLiveInfo(newTicket, isQueryLiveState);
        }
    }

    public static void startMonitor(ILiveTicket ticket, boolean isFromFM) {
        doMonitorAction(ticket, isFromFM);
        IVideoQualityReport quality = ServiceCenter.getService(IVideoQualityReport.class);
        quality.startReport();
    }

    private static void doMonitorAction(ILiveTicket ticket, boolean isFromFM) {
        // A room counts as a virtual pid only when both presenterUid and roomId are 0 and at least
        // one sid is set. For example, uid 0, room 0, sid 5 gives true, while any nonzero
        // presenterUid gives false.
        boolean isVirtualPid = (ticket.getPresenterUid() == 0) && (ticket.getRoomId() == 0) && (ticket.getSid() != 0 || ticket.getSubSid() != 0);
        int roomType = LiveRoomType.getType(ticket).getValue();
        Context topActivity = BaseApp.gStack.getTopActivity();
        // Falls back to "default" when no activity is on top of the stack.
        String pagename = "default";
        if (topActivity != null) {
            pagename = topActivity.getClass().getSimpleName();
        }
        IReportModule module = ServiceCenter.getService(IReportModule.class);
        IMonitorCenter monitorCenter = ServiceCenter.getService(IMonitorCenter.class);
        monitorCenter.getVideoLoadStat().onUiBegin(isVirtualPid, pagename, module.getRef(), roomType, isFromFM);
    }

    /**
     * 设置流信息列表
     *
     * @param ticket
     * @param streamInfoArr 流信息列表
     */
    public static void setStreamInfoList(ILiveTicket ticket, ArrayList<SimpleStreamInfo> streamInfoArr) {
        // Returns early for FM rooms and when the config switch is off. A null or empty list only
        // logs its size: nothing is dispatched and no LivePlayInfo event is sent.
        if (ticket.isFMLiveRoom()) {
            KLog.info(TAG, "setStreamInfoList isFMLiveRoom=true");
            return;
        }

        if (!ServiceCenter.getService(IDynamicConfigModule.class).getBoolean(KEY_ABLE_LIST_STREAM_FEATURE, true)) {
            KLog.info(TAG, "able_list_stream_feature is false");
            return;
        }

        KLog.info(TAG, "setStreamInfoList size is:%s", FP.size(streamInfoArr));
        if (!FP.empty(streamInfoArr)) {
            KLog.info(TAG, "setStreamInfoList streamInfo=%s", streamInfoArr.toString());
            // The dispatcher stores the list under gameId, presenterUid, sid and subSid, and the
            // LivePlayInfo event then announces the presenter, game and room.
            LiveStreamInfoDispatcher.getInstance().setLiveInfoFromList(ticket.getGameId(), ticket.getPresenterUid(), ticket.getSid(), ticket.getSubSid(), streamInfoArr);
            ArkUtils.send(new CommonEvent.LivePlayInfo(ticket.getPresenterUid(), ticket.getGameId(), ticket.getRoomId()));
        }
    }

    /**
     * When aftervrModeOk is false, the intent is pushed into ChannelManager before joining. When
     * it is true, the intent is not re-applied and the join uses whatever ChannelManager already
     * holds.
     */
    public static void tryJoinChannel(Intent intent, boolean aftervrModeOk, boolean jumpFromFloat, boolean isPreviewEnd) {
        KLog.debug(TAG, "enter tryJoinChannel");

        LiveTicket ticket = ChannelHelper.exchangeTicket(intent);
        // When SystemUtils.IsSystemSDKLessthanKit() holds and the ticket is a living 360-style
        // video, the method returns before recording the join or joining anything.
        if (SystemUtils.IsSystemSDKLessthanKit() && ticket.getVideoStyle().is360() && ticket.isLiving()) {
            return;
        }
        ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat().onVideoJoinChannel();

        if (!aftervrModeOk)
            ChannelManager.getInstance().updateIntent(intent);
        ChannelManager.getInstance().joinChannel(aftervrModeOk, jumpFromFloat, isPreviewEnd);
    }

    /**
     * 保存 traceId
     *
     * @param presenterUid 用户id
     * @param traceId      traceId
     */
    public static void setJoinChannelTraceId(long presenterUid, String traceId) {
        // The first non-empty trace id for a presenter wins. For example, set(42,"a") then
        // set(42,"b") keeps "a", while set(7,"c") replaces both values. An empty stored trace id
        // lets the same uid overwrite it.
        KLog.info(TAG, "setJoinChannelTraceId, presenterUid=[%s] traceId=[%s].", presenterUid, traceId);
        // 如果id相同，不需要更新
        if (sJoinChannelPresentId == presenterUid && !FP.empty(sJoinChannelTraceId)) {
            KLog.error(TAG, "setJoinChannelTraceId, same pid has traceId, ignore.");
            return;
        }

        // 更新traceId
        KLog.info(TAG, "setJoinChannelTraceId, update traceId.");
        sJoinChannelPresentId = presenterUid;
        sJoinChannelTraceId = traceId;
    }

    /**
     * 获取 traceId
     *
     * @param presenterUid 用户id
     * @return traceId
     */
    public static String getJoinChannelTraceId(long presenterUid) {
        // Yields "" for any other presenter. For example, with (42,"a") stored, get(42) returns
        // "a" and get(7) returns "". A matching uid returns whatever was stored, which can be null
        // if null was saved.
        boolean isSamePresenterUid = presenterUid == sJoinChannelPresentId;
        String traceId = isSamePresenterUid ? sJoinChannelTraceId : "";
        KLog.debug(TAG, "getJoinChannelTraceId, isSamePresenterUid=[%s], traceId=[%s].", isSamePresenterUid, traceId);
        return traceId;
    }
}
