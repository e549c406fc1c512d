/*
 * Static entry points for opening a live room. They set the pull-stream reason, record a join
 * trace id per presenter, optionally start video-load monitoring, store the ticket through
 * ChannelManager and fill or query live info. Two static fields, joinTraceId and lastPresenterUid,
 * are shared by the setter and getter. Every entry point sets the pull-stream reason before
 * recording the trace id. enterInSecond and enterFromIntent both end in gotoActivity, while
 * onJoinChannel and tryJoinChannel drive the channel join itself.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

import com.duowan.HUYA.SimpleStreamInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.SystemUtils;
import com.dallevex.nftv.dlna.DLNAFeatureConfigHelper;
import com.dallevex.nftv.live.LiveRoomImpl;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveTicket;
import com.dallevex.nftv.player.live.api.liveinfo.LiveRoomType;
import com.dallevex.nftv.player.live.api.multiline.IMultiLineModule;
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent;
import com.dallevex.nftv.player.live.impl.liveinfo.LiveStreamInfoDispatcher;
import com.dallevex.nftv.player.live.impl.liveinfo.data.LiveTicket;
import com.dallevex.nftv.report.api.IReportModule;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.nftv.report.api.videoquality.IVideoQualityReport;
import com.dallevex.sdk.api.HYConstant;

import java.util.ArrayList;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.nftv.player.live.api.StreamConfigHelper;

public class LivePlayLauncher {

    /**
     * Trace id recorded for lastPresenterUid; it is returned only to callers asking about that
     * same presenter.
     */
    public static String joinTraceId;
    public static long lastPresenterUid;

    public static void onJoinChannel(ILiveTicket ticket, boolean isTriggerMonitorVideoSecond, String reportTraceId) {
        // Resets the reason to default, so the delayed check below can tell whether another entry
        // point changed it meanwhile.
        StreamConfigHelper.setPullStreamReason(HYConstant.PULL_STREAM_REASON.DEFAULT_PULL_STREAM);
        setJoinChannelTraceId(ticket.getPresenterUid(), reportTraceId);

        if (isTriggerMonitorVideoSecond) {
            monitorVideoSecond(ticket, false);
            ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat().onVideoJoinChannel();
            ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat().setPresenterInfo(
                    ticket.getPresenterUid(),
                    ticket.getGameId(),
                    ticket.isMobileLiveRoom());
        }

        ServiceCenter.getService(IMultiLineModule.class).reSwitchLine();

        // Captured now so the delayed task compares against the presenter being joined at this
        // moment, not whoever is current later.
        final long pid = ticket.getPresenterUid();
        // Runs 1100 ms later off the caller's thread. It reports only if the same presenter is
        // still shown and playing, the reason is still default, barrage mode is on and the DLNA
        // barrage flag is enabled.
        KHandlerThread.runAsync(() -> {
            if (pid == ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getPresenterUid()
                    && ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().isPlaying(0L)
                    && StreamConfigHelper.getPullStreamReason() == HYConstant.PULL_STREAM_REASON.DEFAULT_PULL_STREAM
                    && LiveRoomImpl.barrageMode()
                    && DLNAFeatureConfigHelper.INSTANCE.barrageDlnaEnable(true)) {
                BarrageComponent.reportPresenterUid();
            }
        }, 1100);
    }

    public static void reportVideoLoad(ILiveTicket ticket, boolean isConcurrent) {
        // A ticket identified only by channel ids. Example: presenter 0, room 0, sid 5 gives true;
        // any nonzero presenter or room gives false.
        boolean isSidTicket = ticket.getPresenterUid() == 0 && ticket.getRoomId() == 0 && (ticket.getSid() != 0 || ticket.getSubSid() != 0);
        int liveRoomType = LiveRoomType.getType(ticket).getValue();
        Context context = BaseApp.gStack.getTopActivity();
        // Falls back to "default" when no activity is on top of the stack.
        String pageName = context != null ? context.getClass().getSimpleName() : "default";
        ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat().onUiBegin(isSidTicket, pageName, ServiceCenter.getService(IReportModule.class).getRef(), liveRoomType, isConcurrent);
    }

    /**
     * A preview entry uses the preview pull reason. Live info is requested only outside barrage
     * mode, which is why the last argument is the negated barrage flag.
     */
    public static void enterInSecond(Intent intent, ILiveTicket ticket, ArrayList<SimpleStreamInfo> streamInfoList, boolean isTriggerMonitorVideoSecond, boolean isSeiInfoPreview, String reportTraceId) {
        if (isSeiInfoPreview) {
            StreamConfigHelper.setPullStreamReason(HYConstant.PULL_STREAM_REASON.PREVIEW_PULL_STREAM);
        } else {
            StreamConfigHelper.setPullStreamReason(HYConstant.PULL_STREAM_REASON.DEFAULT_PULL_STREAM);
        }

        setJoinChannelTraceId(ticket.getPresenterUid(), reportTraceId);

        gotoActivity(intent, ticket, streamInfoList, isTriggerMonitorVideoSecond, !LiveRoomImpl.barrageMode());
    }

    public static void gotoActivity(Intent intent, ILiveTicket ticket, ArrayList<SimpleStreamInfo> streamInfoList, boolean isTriggerMonitorVideoSecond, boolean needRequestLiveInfo) {
        if (isTriggerMonitorVideoSecond) {
            // Monitoring starts before the ticket is saved, so load timing covers the whole entry.
            monitorVideoSecond(ticket, false);
        }

        // save ticket before jump.
        ChannelManager.getInstance().saveTicket(intent, ticket);

        // read the saved ticket back
        ILiveTicket ticketSp = ChannelManager.getInstance().getTicket();
        ChannelManager.getInstance().updateTicket(true, ticketSp);
        // The extra defaults to true, so an intent without it is treated as living and its stream
        // list is applied.
        if (intent.getBooleanExtra("is_living", true)) {
            setStreamInfoList(ticketSp, streamInfoList);
        }

        // When the service is missing, the live info fill and query are skipped and only the saved
        // ticket remains.
        ILiveInfoModule ILiveInfoModule = ServiceCenter.getService(ILiveInfoModule.class);
        if (ILiveInfoModule != null) {
            ILiveInfoModule.fillLiveInfo(ticketSp);
            ILiveInfoModule.queryLiveInfo(ticketSp, needRequestLiveInfo);
        }
    }

    // 列表房间的秒开流信息
    public static void setStreamInfoList(ILiveTicket ticket, ArrayList<SimpleStreamInfo> streamInfos) {
        // Three early exits leave the list unused: barrage mode, an FM room, or the dynamic config
        // key set to false (its default is true).
        if (LiveRoomImpl.barrageMode()) {
            KLog.info("EasyLiveTag", "barrage mode, do not use list steam, pid=%s", ticket.getPresenterUid());
            return;
        }

        if (ticket.isFMLiveRoom()) {
            KLog.info("EasyLiveTag", "setStreamInfoList isFMLiveRoom=true, pid=%s", ticket.getPresenterUid());
            return;
        }

        if (!ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("key_able_list_stream_feature", true)) {
            KLog.info("EasyLiveTag", "able_list_stream_feature is false, do not use list steam, pid=%s", ticket.getPresenterUid());
            return;
        }

        KLog.info("EasyLiveTag", "setStreamInfoList size is:%s, pid=%s", FP.size(streamInfos), ticket.getPresenterUid());
        // Nothing is dispatched or broadcast for an empty list; the event is sent only after the
        // dispatcher holds the list data.
        if (!FP.empty(streamInfos)) {
            KLog.info("opensecond", "setStreamInfoList streamInfo=%s", streamInfos.toString());
            LiveStreamInfoDispatcher.getInstance().setLiveInfoFromList(
                    ticket.getGameId(),
                    ticket.getPresenterUid(),
                    ticket.getSid(),
                    ticket.getSubSid(),
                    streamInfos
            );
            ArkUtils.send(new PlayLiveInfoEvent(
                    ticket.getPresenterUid(),
                    ticket.getGameId(),
                    ticket.getRoomId()
            ));
        }
    }

    /**
     * Builds the ticket from the intent and passes no stream list and no monitoring, unlike
     * enterInSecond.
     */
    public static void enterFromIntent(Intent intent, boolean isToQueryLiveInfo, String reportTraceId) {
        ILiveTicket ticket = LiveIntents.exchangeTicket(intent);
        StreamConfigHelper.setPullStreamReason(HYConstant.PULL_STREAM_REASON.DEFAULT_PULL_STREAM);
        setJoinChannelTraceId(ticket.getPresenterUid(), reportTraceId);
        gotoActivity(intent, ticket, null, false, isToQueryLiveInfo);
    }

    public static String getJoinChannelTraceId(long pid) {
        boolean isSamePresenterUid = pid == lastPresenterUid;
        // Gives an empty string for any other presenter, so a stale trace id is never attached to
        // the wrong room.
        String returnTrace = isSamePresenterUid ? joinTraceId : "";
        KLog.debug("opensecond", "getJoinChannelTraceId, isSamePresenterUid=[%s], traceId=[%s].", isSamePresenterUid, returnTrace);
        return returnTrace;
    }

    public static void setJoinChannelTraceId(long pid, String trace) {
        KLog.info("EasyLiveTag", "setJoinChannelTraceId, presenterUid=[%s] traceId=[%s].", pid, trace);
        // The first non-empty trace for a presenter wins. Example: pid 7 with "a", then pid 7 with
        // "b", keeps "a"; pid 8 then replaces both pid and trace.
        if (lastPresenterUid == pid &&
                !FP.empty(joinTraceId)) {
            KLog.error("EasyLiveTag", "setJoinChannelTraceId, same pid has traceId, ignore.");
        } else {
            KLog.info("EasyLiveTag", "setJoinChannelTraceId, update traceId.");
            lastPresenterUid = pid;
            joinTraceId = trace;
        }
    }

    public static void tryJoinChannel(Intent intent, boolean isFromOpenSecond, boolean sourceNftv, boolean withAnim) {
        LiveTicket ticket = LiveIntents.exchangeTicket(intent);
        KLog.info("EasyLiveTag", "enter tryJoinChannel, sourceNftv=" + sourceNftv
                + ", pid=" + ticket.getPresenterUid());

        // The join is skipped only when all three hold: the SDK check returns true, the video
        // style is 360 and the room is living.
        if (!SystemUtils.IsSystemSDKLessthanKit() || !ticket.getVideoStyle().is360() || !ticket.isLiving()) {
            ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat().onVideoJoinChannel();
            // The intent is saved only for a normal entry; an open-second entry skips saving it.
            if (!isFromOpenSecond) {
                ChannelManager.getInstance().saveIntent(intent);
            }
            ChannelManager.getInstance().joinChannel(isFromOpenSecond, sourceNftv, withAnim);
        }
    }

    public static void monitorVideoSecond(ILiveTicket ticket, boolean isConcurrent) {
        // Barrage mode skips both the load report and the quality report.
        if (LiveRoomImpl.barrageMode()) {
            KLog.info("EasyLiveTag", "barrage mode, do not monitor video second");
            return;
        }
        reportVideoLoad(ticket, isConcurrent);
        ServiceCenter.getService(IVideoQualityReport.class).startReport();
    }
}
