/*
 * Service behind IDLNAVideoModule that tracks the video being cast and routes cast commands to the
 * right player screen. The current video id, VideoInfo and an error code are held in fields, and
 * the latter two are DependencyProperty values that views bind to through BindingHelper.
 * requestVideoInfo publishes the info it is given and fetches the full record with
 * GetMomentContent when that info is incomplete. Fetch results whose id no longer matches
 * mCurrentPlayVideoId are dropped. startVideo sends positive ids to DLNAVideoRoomActivity and all
 * others to DLNASimpleVideoActivity. seekPosition and handleInteractiveAction forward seeks,
 * barrage modes and bitrates to the matching activity.
 */
package com.dallevex.nftv.dlna.video.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.HUYA.MomentContentRsp;
import com.duowan.HUYA.MomentInfo;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.barrage.BarrageSettingConfig;
import com.dallevex.nftv.dlna.DLNAFeatureConfigHelper;
import com.dallevex.nftv.dlna.video.api.IDLNAVideoModule;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.util.module.DataCallback;
import com.dallevex.nftv.video.api.IVideoModule;
import com.dallevex.nftv.wup.moment.MomentUiWupFunction;
import com.dallevex.oak.componentkit.service.AbsXService;

import app.core.BindingHelper;
import app.core.GlobalState;
import app.core.NumberParser;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import app.core.VideoPlayReporter;

public class DLNAVideoModule extends AbsXService implements IDLNAVideoModule {
    public static final String TAG = "DLNAVideoModule";

    /**
     * checkIsVideo accepts any play URL containing this substring without consulting the dynamic
     * config.
     */
    public static final String VIDEO_URL_FIX_PARAMS = "from_type=huya";
    /**
     * Id of the most recently requested video, used to discard fetch results for superseded
     * requests.
     */
    public long mCurrentPlayVideoId = 0;
    public final DependencyProperty<VideoInfo> mCurrentVideoInfo =
            new DependencyProperty<>(null);
    /**
     * 0 means no error, and errorHappenedAtEntry reports true for any value above 0; failed
     * fetches set 2.
     */
    public final DependencyProperty<Integer> mErrorCodeInfo =
            new DependencyProperty<>(0);

    /**
     * Dynamic-config switch, read with a default of false, that lets checkIsVideo accept plain
     * media URLs.
     */
    public static final String VIDEO_OPEN_OTHER_DEVICE = "dlna_video_open_other_device";

    /**
     * Uses the NetFirst cache policy; onResponse passes isCache so a result's origin is known.
     */
    public final void fetchVideoInfo(final long videoId) {
        new MomentUiWupFunction.GetMomentContent(videoId) {

            @Override
            public void onResponse(MomentContentRsp rsp, boolean isCache) {
                super.onResponse(rsp, isCache);

                // Example: the user casts 11, then 12 before 11's reply arrives, so 11's response
                // fails this check and is ignored.
                if (mCurrentPlayVideoId != getRequest().lVideoId) {
                    return;
                }

                // A reply without video info is treated as an error; mCurrentVideoInfo keeps
                // whatever it already held.
                if (rsp == null || rsp.tMoment == null || rsp.tMoment.tVideoInfo == null) {
                    mErrorCodeInfo.set(2);
                    return;
                }

                VideoInfo videoInfo = rsp.tMoment.tVideoInfo;
                mCurrentVideoInfo.set(videoInfo);
                KLog.info(TAG, "request Video Info By Vid success:%s", videoInfo);
            }

            @Override
            public void onError(DataException e, boolean isCache) {
                super.onError(e, isCache);
                KLog.info(TAG, "request Video Info By vid error, %s", videoId);
                // Compares against the captured videoId because the failed request carries no
                // response.
                if (mCurrentPlayVideoId != videoId) {
                    return;
                }
                mErrorCodeInfo.set(2);
            }
        }.execute(CacheType.NetFirst);
    }

    @Override
    public void requestVideoInfo(VideoInfo videoInfo) {
        // Both properties are cleared and the id is moved first, so bound views see an empty state
        // and in-flight replies for the old id are rejected.
        mCurrentVideoInfo.reset();
        mErrorCodeInfo.reset();
        mCurrentPlayVideoId = videoInfo.lVid;

        if (ServiceCenter.getService(IVideoModule.class).videoInfoIsComplete(videoInfo)) {
            KLog.info(TAG, "video is complete! videoInfo id:" + videoInfo.lVid);
            KLog.debug(TAG, "video info : " + videoInfo.toString());
            mCurrentVideoInfo.set(videoInfo);
        } else {
            // Info that has a stream but is incomplete is published at once so playback can begin,
            // and it is still fetched in full afterwards.
            if (ServiceCenter.getService(IVideoModule.class).videoInfoHasStream(videoInfo)) {
                KLog.info(TAG, "request VideoInfo, just has stream");
                mCurrentVideoInfo.set(videoInfo);
            }
            fetchVideoInfo(videoInfo.lVid);
        }
    }

    @Override
    public void resetVideoId() {

    }

    @Override
    public <V> void bindingCurrentVideoInfo(V view, ViewBinder<V, VideoInfo> binder) {
        BindingHelper.bindingView(view, mCurrentVideoInfo, binder);
    }

    @Override
    public <V> void unbindingCurrentVideoInfo(V view) {
        BindingHelper.unbinding(view, mCurrentVideoInfo);
    }

    @Override
    public void setCurrentVideoInfo(VideoInfo videoInfo) {
        // A null argument clears the info but leaves mCurrentPlayVideoId unchanged.
        mErrorCodeInfo.reset();
        if (videoInfo != null) {
            mCurrentPlayVideoId = videoInfo.lVid;
        }
        mCurrentVideoInfo.set(videoInfo);
    }

    @Override
    public void reStartCurrentVideoInfo() {
        mCurrentVideoInfo.reNotify();
    }

    /**
     * Does nothing until some info is current. The same id only re-fires listeners with the
     * existing object and discards the new one, while a different id replaces it. The id is
     * overwritten before the comparison, so the check is new id against the current info's lVid.
     */
    @Override
    public void setVideoInfo(VideoInfo videoInfo) {
        if (videoInfo == null) {
            return;
        }
        VideoInfo videoInfoCurrent = mCurrentVideoInfo.get();
        if (videoInfoCurrent == null) {
            return;
        }
        mCurrentPlayVideoId = videoInfo.lVid;
        if (mCurrentPlayVideoId == videoInfoCurrent.lVid) {
            mCurrentVideoInfo.reNotify();
        } else {
            mCurrentVideoInfo.set(videoInfo);
            KLog.info(TAG, "auto set videoInfo ! videoInfo id:" + videoInfo.lVid);
        }
    }

    @Override
    @Nullable
    public VideoInfo getCurrentVideoInfo() {
        return mCurrentVideoInfo.get();
    }

    @Override
    public void requestVideoInfo(long vid, @NonNull DataCallback<VideoInfo> callback) {
        ServiceCenter.getService(IVideoModule.class).requestVideoInfo(vid, callback);
    }

    @Override
    public void startVideo(@NonNull VideoInfo info, @Nullable Intent intent) {
        DLNAVideoRoomActivity.start(info, intent);
    }

    /**
     * A positive id enables the room player: it initialises the feature config, records
     * isVideoDetail in GlobalState, and reuses a live room activity through a main-thread post.
     * The playback source is reported with one of two labels depending on isVideoDetail. Other ids
     * use the simple activity, calling startPlay directly on the caller's thread. The method
     * returns true on every path.
     */
    @Override
    public boolean startVideo(@NonNull Activity context, @NonNull String playUrl, long videoId,
            long position, long uid, long rate, boolean isVideoDetail) {
        KLog.info("DLNAUtil", "dlna vid:%s, position:%s, uid:%s, bitrate:%s", videoId, position, uid, rate);
        if (videoId > 0) {
            mCurrentPlayVideoId = videoId;
            DLNAFeatureConfigHelper.INSTANCE.init();
            GlobalState.setDlnaEnabled(isVideoDetail);
            if (context instanceof DLNAVideoRoomActivity && !context.isFinishing()) {
                KHandlerThread.runOnMainThread(() -> ((DLNAVideoRoomActivity) context).startPlay(playUrl, videoId, position, uid, rate));
            } else {
                DLNAVideoRoomActivity.start(playUrl, videoId, position, uid, rate);
            }
            if (isVideoDetail) {
                VideoPlayReporter.reportPlaySource(videoId, "\u6295\u5c4f-APP", "");
            } else {
                VideoPlayReporter.reportPlaySource(videoId, "\u6295\u5c4f-\u76f4\u64ad\u95f4", "");
            }
        } else {
            if (context instanceof DLNASimpleVideoActivity && !context.isFinishing()) {
                ((DLNASimpleVideoActivity) context).startPlay(playUrl, videoId, position);
            } else {
                DLNASimpleVideoActivity.start(playUrl, videoId, position);
            }
        }
        return true;
    }

    @Override
    public void seekPosition(@NonNull Activity context, long position) {
        // Non-positive positions are ignored, as are activities of any other type.
        if (position <= 0) {
            return;
        }
        if (context instanceof DLNASimpleVideoActivity) {
            KHandlerThread.runOnMainThread(() -> ((DLNASimpleVideoActivity) context).seekTo(position));
        } else if (context instanceof DLNAVideoRoomActivity) {
            KHandlerThread.runOnMainThread(() -> ((DLNAVideoRoomActivity) context).seekTo(position));
        }
    }

    @Override
    public boolean currentIsDLNAVideoActivity() {
        // Only the room activity counts here; a simple activity on top returns false.
        return BaseApp.gStack.getTopActivity() instanceof DLNAVideoRoomActivity;
    }

    @Override
    public boolean errorHappenedAtEntry() {
        return mErrorCodeInfo.get() > 0;
    }

    @Override
    public <V> void bindErrorVideoInfo(V view, ViewBinder<V, Integer> binder) {
        BindingHelper.bindingView(view, mErrorCodeInfo, binder);
    }

    @Override
    public <V> void unbindErrorVideoInfo(V view) {
        BindingHelper.unbinding(view, mErrorCodeInfo);
    }

    @Override
    public void clearVideoData() {
        // Clears the info only; the id and error code are kept.
        mCurrentVideoInfo.reset();
        KLog.info(TAG, "==clearVideoData==");
    }

    @Override
    public long getCurrentVid() {
        return mCurrentPlayVideoId;
    }

    @Override
    public boolean checkIsVideo(@NonNull String playUrl, @Nullable String url) {
        if (playUrl.contains(VIDEO_URL_FIX_PARAMS)) {
            return true;
        }
        boolean openOtherDevice =
                ServiceCenter.getService(IDynamicConfigModule.class).getBoolean(VIDEO_OPEN_OTHER_DEVICE, false);
        if (!openOtherDevice) {
            return false;
        }
        return playUrl.contains(".mp4") || playUrl.contains(".m3u8") || playUrl.contains(".ts") ||
                (!FP.empty(url) && url.contains("video/*"));
    }

    @Override
    public void handleInteractiveAction(int type, String value) {
        // Type 1 sets the barrage mode, and an unparsable or negative value is ignored. The mode
        // is applied live to a room activity on top, otherwise saved to BarrageSettingConfig, and
        // only when the DLNA barrage feature is enabled.
        if (type == 1) {
            int mode = NumberParser.parseIntOr(value, -1);
            if (mode < 0) {
                return;
            }
            if (DLNAFeatureConfigHelper.INSTANCE.barrageDlnaEnable(false)) {
                Context top = BaseApp.gStack.getTopActivity();
                if (top instanceof DLNAVideoRoomActivity) {
                    ((DLNAVideoRoomActivity) top).switchBarrage(mode);
                } else {
                    BarrageSettingConfig.setVideoBarrageMode(mode);
                }
            } else {
                KLog.error(TAG, "barrageDlnaEnable, video room=false");
            }
        } else if (type == 2) {
            // Type 2 switches bitrate only on a room activity on top and only for positive values;
            // all other types are ignored.
            Context top = BaseApp.gStack.getTopActivity();
            if (top instanceof DLNAVideoRoomActivity) {
                DLNAVideoRoomActivity activity = (DLNAVideoRoomActivity) top;
                int bitrate = NumberParser.parseIntOr(value, -1);
                if (bitrate > 0) {
                    activity.switchBitrate(bitrate);
                }
            }
        }
    }
}
