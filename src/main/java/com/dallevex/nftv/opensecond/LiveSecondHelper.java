/*
 * Decides how a live room opens from a list that may already be previewing a stream. One path
 * hands off to the DLNA live activity. The other adds a LiveRoomFragment into the top activity's
 * player container and keeps the running stream when it already belongs to the target presenter.
 * Shared static state ties the calls together. sToLivePid records the presenter being navigated to
 * and is compared against the "presenterUid" intent extra. sFocusView remembers the view to
 * refocus on return. doKeyDown finishes the activity on back when neither a live fragment nor a
 * video fragment is found there.
 */
package com.dallevex.nftv.opensecond;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;

import com.duowan.HUYA.SimpleStreamInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.common.GlobalVariable;
import com.dallevex.nftv.common.util.PUtil;
import com.dallevex.nftv.dlna.DLNAFeatureConfigHelper;
import com.dallevex.nftv.dlna.live.impl.DLNALiveActivity;
import com.dallevex.nftv.dlna.menu.data.MenuRepository;
import com.dallevex.nftv.live.LiveEvent;
import com.dallevex.nftv.live.LiveRoomEntrance;
import com.dallevex.nftv.live.helper.ChannelHelper;
import app.core.ChannelManager;
import com.dallevex.nftv.livingroom.LiveRoomFragment;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.player.live.api.LiveOMXConfig;
import com.dallevex.nftv.player.live.api.StreamConfigHelper;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule;
import com.dallevex.nftv.player.live.impl.liveinfo.data.LiveTicket;
import com.dallevex.nftv.room.PlayerEnterRoomConfig;
import com.dallevex.nftv.room.api.live.ILivePlayOnCurrentActivity;
import com.dallevex.nftv.teenager.api.ITeenagerComponent;
import com.dallevex.nftv.ui.app.BaseActivity;
import com.dallevex.nftv.ui.app.BaseFragment;
import com.dallevex.nftv.util.FocusUtils;
import com.dallevex.nftv.video.VideoRoomHelper;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.sdk.api.HYConstant;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 开屏二次通用
 */

public class LiveSecondHelper {

    /**
     * A value of 0 or less means no live room is pending. In the shown code only toPid writes it.
     */
    private static volatile long sToLivePid;
    /**
     * Weak, so this static field does not keep a list view alive.
     */
    private static WeakReference<View> sFocusView;

    /**
     * 记录要去的直播间主播id
     */
    public static void toPid(long pid) {
        sToLivePid = pid;
    }

    /**
     * 检查是否是退到后台再回来，不需要重新调起播放
     */
    public static boolean doNotResetPlayerInHolder(Intent intent) {
        // Example: with sToLivePid 123 and presenterUid 123 in the intent, this is true only when
        // liveUsePreviewPlayer is enabled.
        return check(intent, sToLivePid);
    }

    /**
     * 检查是否是从直播小窗口点返回，进入全屏直播
     */
    public static boolean enterLiveRoomFromPlayingHolder(Intent intent) {
        // Same comparison as check, but without the preview-player config condition.
        return sToLivePid > 0 && intent != null && intent.getLongExtra("presenterUid", 0) == sToLivePid;
    }


    /**
     * 是否正在往直播间去
     */
    public static boolean isToLiveRoom() {
        return sToLivePid > 0;
    }

    private static boolean check(Intent intent, long pid) {
        // A missing extra reads as 0 and pid must be positive, so an absent presenterUid never
        // matches.
        return PlayerEnterRoomConfig.liveUsePreviewPlayer() && pid > 0
                && intent != null
                && intent.getLongExtra("presenterUid", 0) == pid;
    }

    public static boolean isFromPlayerActivity(Intent intent, long pid, int gameId, ArrayList<SimpleStreamInfo> simpleStreamInfos, View focusView, String traceId) {
        // Cleared before either branch.
        GlobalVariable.setDLNAMode(false);
        //是否跳转到DLNA版的直播画面
        if (DLNAFeatureConfigHelper.INSTANCE.useDLNAModeAfterDLNAPlay(true) && !ServiceCenter.getService(ITeenagerComponent.class).getModule().isTeenagerMode()) {
            //需要重置下解码器的类型
            LiveOMXConfig.getConfig().resetDecoder();
            // The DLNA path records the game and presenter for the menu, leaves the current
            // channel and starts the DLNA activity. It never touches sToLivePid.
            MenuRepository.getInstance().setCurrentGameId(gameId);
            MenuRepository.getInstance().setCurrentPresenterId(pid);
            ArkUtils.send(new LiveEvent.LiveRoomEvent(false));
            ChannelManager.getInstance().leaveChannelAndView(true);
            DLNALiveActivity.startFromNormal(pid, traceId);
            return true;
        } else {


            // Recorded before the checks below, so it stays set even when one of them returns
            // false.
            toPid(pid);
            // The config key defaults to true, so the fragment path is on unless turned off.
            if (!ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("key_use_live_fragment", true)) {
                return false;
            }
            //首页灰色模式不使用Second
            if (PUtil.justHomePageUseGrayMode()) {
                return false;
            }
            // The top activity must be a BaseActivity that can play in place; anything else
            // returns false before it is cast.
            Object topActivity = BaseApp.gStack.getTopActivity();
            if (!(topActivity instanceof ILivePlayOnCurrentActivity) || !(topActivity instanceof BaseActivity)) {
                return false;
            }
            BaseActivity lastActivity = (BaseActivity) topActivity;
            int id = ((ILivePlayOnCurrentActivity) lastActivity).getPlayerContainerId();
            // A container ID of 0 means the activity has nowhere to host the fragment.
            if (id == 0) {
                return false;
            }
            // A missing presenterUid reads as 0 and aborts before any stream work.
            if (intent.getLongExtra("presenterUid", 0) == 0) {
                KLog.error("LiveSecondHelper", "isFromPlayerActivity, presenter is 0");
                return false;
            }
            ArkUtils.send(new LiveEvent.LiveRoomEvent(false));
            // The stream is reused or restarted before the fragment is added, and the return value
            // is ignored here.
            checkSameWithCurrentLivingPlaying(intent, simpleStreamInfos, true, pid, traceId);

            try {
                FragmentManager fragmentManager = lastActivity.getSupportFragmentManager();
                if (fragmentManager == null) return false;
                // buildLiveFragment first removes any fragment already under the
                // "LivingRoomFragment" tag, so only the new one is found by later lookups.
                BaseFragment fragment = buildLiveFragment(fragmentManager, intent);
                fragmentManager.beginTransaction().add(id, fragment, "LivingRoomFragment").commitAllowingStateLoss();
                // Remembered weakly for resetViewFocus. FocusUtils gets the view even when it is
                // null.
                if (focusView != null) {
                    sFocusView = new WeakReference<>(focusView);
                }
                FocusUtils.setFocusView(focusView);
                return true;
            } catch (Throwable ignore) {
                KLog.info("LiveSecondHelper", "add fragment happen error");
                return false;
            }
        }
    }

    public static BaseFragment buildLiveFragment(FragmentManager fragmentManager, Intent intent) {
        // Assumes any fragment under this tag is a LiveRoomFragment.
        LiveRoomFragment fragment = (LiveRoomFragment) fragmentManager.findFragmentByTag("LivingRoomFragment");
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        fragment = new LiveRoomFragment();
        Bundle bundle = new Bundle();
        // The whole intent is passed to the fragment as a Parcelable under the tag name as key.
        bundle.putParcelable("LivingRoomFragment", intent);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static boolean checkSameWithCurrentLivingPlaying(Intent intent, ArrayList<SimpleStreamInfo> simpleStreamInfos, boolean isFromPlayerActivity, long pid, String traceId) {
        //true，不需要重新请求地址，重置解码器
        if (!sameWithCurrentLivingPlaying(intent)) {
            if (!ChannelManager.getInstance().leaveChannelAndView(true)) {
                ChannelManager.getInstance().stopPlayer(true);
            }
            //需要重置下解码器的类型
            LiveOMXConfig.getConfig().resetDecoder();
            LiveTicket ticket = ChannelHelper.exchangeTicket(intent);
            StreamConfigHelper.setServerLiveDefaultBitrate(simpleStreamInfos);
            LiveRoomEntrance.enterInSecond(intent, ticket, simpleStreamInfos, isFromPlayerActivity, false, traceId);
            return false;
        }
        KLog.info("LiveSecondHelper", "gotoLivingRoom, do not need to reset player");
        // Same presenter: the stream keeps playing and only the pull reason and trace ID are
        // updated, plus monitoring when its config is on.
        StreamConfigHelper.setPullStreamReason(HYConstant.PULL_STREAM_REASON.DEFAULT_PULL_STREAM);
        LiveRoomEntrance.setJoinChannelTraceId(pid, traceId);
        if (PlayerEnterRoomConfig.liveUsePreviewPlayerMonitor()) {
            LiveRoomEntrance.startMonitor(ChannelManager.getInstance().getTicket(), true);
        }
        return true;
    }

    private static boolean sameWithCurrentLivingPlaying(Intent intent) {
        // Compares against the presenter currently playing, not against sToLivePid.
        return check(intent, ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getPresenterUid());
    }

    public static void resetViewFocus(boolean ignoreLivePlay) {
        if (sFocusView != null) {
            View view = sFocusView.get();
            // The reference is cleared only after a successful refocus. If the view was collected,
            // the empty reference stays set, and hasPlayingFragmentAtThisActivity still counts it.
            if (view != null) {
                view.requestFocus();
                sFocusView = null;
            }
        }
        if (!ignoreLivePlay) {
            FocusUtils.resetViewFocus();
        }
    }

    public static boolean hasPlayingFragmentAtThisActivity(Activity activity) {
        boolean ignoreLivePlay = false;
        Activity topActivity = activity;
        // A null activity falls back to the top of the activity stack.
        if (activity == null) {
            topActivity = (Activity) BaseApp.gStack.getTopActivity();
        }
        //优先判断直播二次播放
        if (topActivity instanceof ILivePlayOnCurrentActivity && topActivity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) topActivity;
            try {
                FragmentManager fragmentManager = baseActivity.getSupportFragmentManager();
                if (fragmentManager != null) {
                    // When the activity qualifies and has a fragment manager, the answer rests on
                    // the tag lookup alone, not on sFocusView.
                    return fragmentManager.findFragmentByTag("LivingRoomFragment") != null;
                }
            } catch (Throwable ignore) {
                KLog.info("LiveSecondHelper", "ignoreLivePlay error");
            }
        }
        // Otherwise, any remembered focus reference counts as live play.
        if (sFocusView != null) {
            ignoreLivePlay = true;
        }
        return ignoreLivePlay;
    }

    public static boolean doKeyDown(Activity activity, int keyCode) {
        //优先判断直播二次播放
        if ((keyCode == KeyEvent.KEYCODE_BACK) && !hasPlayingFragmentAtThisActivity(activity) && !VideoRoomHelper.hasPlayingFragmentAtThisActivity(activity)) {
            //直播二次开播开屏，如果返回的时候发现当前没有正在smallWindow的fragment
            //则直接将activity finish掉
            activity.finish();
            // Consuming the key after finishing stops further back handling. Any other key, or a
            // back key with a playing fragment, returns false.
            return true;
        }
        return false;
    }
}
