/*
 * Routes screen-cast play requests to one of two screens. The full live room, DLNALiveActivity, is
 * used when a presenter id is known and the session allows it; the bare player,
 * DLNASimpleLiveActivity, is used otherwise. startLive chooses the route and reuses a matching
 * activity that is still alive. checkIsLive decides from the URL and a dynamic config flag whether
 * a cast URL is live. handleInteractiveAction forwards barrage-mode and bitrate changes from the
 * casting side to the open room, and GlobalState carries the cast flags that the activities read
 * later.
 */
package com.dallevex.nftv.live.dlna;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.nftv.barrage.BarrageSettingConfig;
import com.dallevex.nftv.dlna.DLNAFeatureConfigHelper;
import com.dallevex.nftv.live.helper.LiveReportHelper;
import com.dallevex.nftv.live.room.LiveRoomFragment;
import com.dallevex.nftv.live.room.api.IDLNALiveModule;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.oak.componentkit.service.AbsXService;

import app.core.ActivityStateChecker;
import app.core.GlobalState;
import app.core.NumberParser;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class DLNALiveModule extends AbsXService implements IDLNALiveModule {

    public static final String LIVE_URL_FIX_PARAMS = "ctype=huya";
    public static final String LIVE_OPEN_OTHER_DEVICE = "dlna_live_open_other_device";
    public static final String TAG = "DLNAUtil";

    public long mCurrentDLNAPresenterId = 0;

    /**
     * The feature config is initialised and the DLNA flag stored before the activity is launched,
     * so later reads of GlobalState see the new flag.
     */
    public static void prepareAndStartDlna(boolean fromDLNA, long presenterId, String playUrl, long dlnaUid, long bitrate, String ratioInfo) {
        DLNAFeatureConfigHelper.INSTANCE.init();
        GlobalState.setDlnaEnabled(fromDLNA);
        DLNALiveActivity.startFromDLNA(presenterId, playUrl, dlnaUid, bitrate, ratioInfo);
    }

    public final void startSimplePlay(Activity activity, String url) {
        // A simple player that is running and not finishing switches URL in place; otherwise a new
        // one is started.
        if (activity instanceof DLNASimpleLiveActivity && !activity.isFinishing()) {
            ((DLNASimpleLiveActivity) activity).startPlay(url);
        } else {
            DLNASimpleLiveActivity.start(url);
        }
    }

    @Override
    public boolean checkIsLive(@NonNull String url, @Nullable String filename) {
        // Any URL that contains LIVE_URL_FIX_PARAMS counts as live, whatever the config says.
        if (url.contains(LIVE_URL_FIX_PARAMS)) {//直播播放地址
            return true;
        }
        IDynamicConfigModule dynamicConfigModule = ServiceCenter.getService(IDynamicConfigModule.class);
        boolean liveOpenOtherDevice = dynamicConfigModule.getBoolean(LIVE_OPEN_OTHER_DEVICE, false);

        // Other URLs count as live only when the dynamic flag, which defaults to false, is on and
        // the URL contains .flv. For example, an .flv URL with the flag off returns false.
        if (!liveOpenOtherDevice) {
            return false;
        } else {
            if (url.contains(".flv")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean currentIsDLNALiveActivity() {
        return BaseApp.gStack.getTopActivity() instanceof DLNALiveActivity;
    }

    @Override
    public void handleInteractiveAction(int type, String data) {
        // Type 1 carries a barrage mode and type 2 a bitrate, both as number text; any other type
        // is ignored. Data that is negative or fails to parse, which yields -1, is dropped.
        if (type == 1) {
            boolean barrageDlnaEnable = DLNAFeatureConfigHelper.INSTANCE.barrageDlnaEnable(true);
            if (barrageDlnaEnable) {
                int mode = NumberParser.parseIntOr(data, -1);
                if (mode < 0) {
                    return;
                }
                Context context = BaseApp.gStack.getTopActivity();
                // Applied at once if the cast room is on top; otherwise the mode is only stored in
                // BarrageSettingConfig.
                if (context instanceof DLNALiveActivity) {
                    ((DLNALiveActivity) context).switchBarrage(mode);
                } else {
                    BarrageSettingConfig.setLiveBarrageMode(mode);
                }
            }  else {
                KLog.error(TAG, "barrageDlnaEnable, live room=false");
            }
        } else if (type == 2) {
            Context context = BaseApp.gStack.getTopActivity();
            // A bitrate change applies only to a cast room on top of the stack; otherwise nothing
            // happens.
            if (context instanceof DLNALiveActivity) {
                DLNALiveActivity liveActivity = (DLNALiveActivity) context;
                int bitrate = NumberParser.parseIntOr(data, -1);
                if (bitrate < 0) {
                    return;
                }
                liveActivity.switchBitrate(bitrate);
            }
        }
    }

    @Override
    public void resetPresenterId() {
        mCurrentDLNAPresenterId = 0;
    }

    @Override
    public boolean startLive(Activity activity, String url, long presenterId, long dlnaUid, long bitrate, boolean fromDLNA, String ratioInfo) {

        mCurrentDLNAPresenterId = presenterId;
        boolean isDLNAPayLive = GlobalState.hasLiveSession();
        boolean dlnaEnabled = GlobalState.shouldReplaceUid();
        KLog.info(TAG, "dlna pid:%s, uid:%s, bitrate:%s,fromDLNA=%s,isDLNAPayLive=%s,dynamicEnable=%s", presenterId, dlnaUid, bitrate,
                fromDLNA, isDLNAPayLive, dlnaEnabled);
        // A cast with a live session but without shouldReplaceUid goes to the simple player, even
        // when presenterId is set.
        if (fromDLNA && isDLNAPayLive && !dlnaEnabled) {
            startSimplePlay(activity, url);
        } else {
            // A positive presenterId opens the full room; a presenterId of 0 or less falls back to
            // the simple player.
            if (presenterId > 0) {
                // A cast room already on top and alive is restarted in place, after the same
                // global flags that prepareAndStartDlna sets have been refreshed.
                if (activity instanceof DLNALiveActivity && !activity.isFinishing()) {
                    DLNAFeatureConfigHelper.INSTANCE.init();
                    GlobalState.setDlnaEnabled(fromDLNA);
                    ((DLNALiveActivity) activity).restart(presenterId, url, dlnaUid, bitrate, ratioInfo);
                } else {
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            prepareAndStartDlna(fromDLNA, presenterId, url, dlnaUid, bitrate, ratioInfo);
                        }
                    };
                    LiveRoomFragment fragment = ActivityStateChecker.getLiveRoomFragment(activity);
                    KLog.info(TAG, "startLive fragment is null=%s", fragment == null);
                    // When a live room fragment is showing, it exits first and the new room starts
                    // 500 ms later on the main thread. Otherwise the launch runs at once on the
                    // calling thread.
                    if (fragment != null) {
                        fragment.exitRoom();
                        KHandlerThread.runOnMainThread(r, 500);
                    } else {
                        r.run();
                    }
                }
                // Every full-room route is reported, with the source label chosen by fromDLNA.
                if (fromDLNA) {
                    LiveReportHelper.INSTANCE.reportDlna("投屏-APP", presenterId, ratioInfo);
                } else {
                    LiveReportHelper.INSTANCE.reportDlna("投屏-视频播放页", presenterId, ratioInfo);
                }
            } else {
                startSimplePlay(activity, url);
            }
        }

        // Returns true whichever route is taken.
        return true;
    }
}
