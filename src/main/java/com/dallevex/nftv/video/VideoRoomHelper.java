/*
 * Static helpers for hosting the video room as a VideoRoomFragment inside the top activity's
 * player container. canUseVideoFragment checks the config switch, gray mode and the activity type,
 * then builds the fragment and adds it under one fixed tag. The lookup methods later use that tag
 * to tell whether the fragment is present. A weakly held view remembers where focus should return,
 * and the focus calls are also forwarded to FocusUtils.
 */
package com.dallevex.nftv.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.common.util.PUtil;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.room.api.live.ILivePlayOnCurrentActivity;
import com.dallevex.nftv.ui.app.BaseActivity;
import com.dallevex.nftv.ui.app.BaseFragment;
import com.dallevex.nftv.util.FocusUtils;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import java.lang.ref.WeakReference;

public class VideoRoomHelper {

    // 视频Fragment的tag
    private final static String TAG_VIDEO_FRAGMENT = "VideoRoomFragment";

    /**
     * Any fragment already under the tag is removed first. The intent is stored as an argument
     * keyed by the tag string. The new fragment is returned unattached, so the caller must add it.
     */
    public static BaseFragment buildVideoFragment(FragmentManager manager, Intent data) {
        VideoRoomFragment fragment = (VideoRoomFragment) manager.findFragmentByTag(TAG_VIDEO_FRAGMENT);
        if (fragment != null) {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }

        fragment = new VideoRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(TAG_VIDEO_FRAGMENT, data);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Returns false, with nothing added, when the config switch is off, gray mode is on, the top
     * activity is not a BaseActivity that is an ILivePlayOnCurrentActivity, or its container id
     * is 0.
     */
    public static boolean canUseVideoFragment(Intent data) {
        if (!ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("use_video_fragment", true)) {
            return false;
        }

        if (PUtil.justHomePageUseGrayMode()) {
            return false;
        }

        Context top = BaseApp.gStack.getTopActivity();
        if (!(top instanceof BaseActivity) || !(top instanceof ILivePlayOnCurrentActivity)) {
            return false;
        }
        BaseActivity target = (BaseActivity) top;

        int containerId = ((ILivePlayOnCurrentActivity) target).getPlayerContainerId();
        if (containerId == 0) {
            return false;
        }

        // Any Throwable while getting the manager or committing is logged and yields false, so
        // true means the add transaction was submitted.
        try {
            FragmentManager manager = target.getSupportFragmentManager();
            if (manager == null) {
                return false;
            }

            BaseFragment fragment = buildVideoFragment(manager, data);
            // The same tag is used so that isAddVideoRoomFragment and
            // hasPlayingFragmentAtThisActivity can find this fragment.
            manager.beginTransaction().add(containerId, fragment, VideoRoomHelper.TAG_VIDEO_FRAGMENT).commitAllowingStateLoss();
            return true;
        } catch (Throwable th) {
            KLog.info("VideoRoomHelper", "add fragment happen error");
        }

        return false;
    }

    /**
     * Held weakly so the remembered view can still be garbage-collected; once it is,
     * resetViewFocus skips requestFocus.
     */
    private static WeakReference<View> sFocusView;
    public static void setFocusView(View focusView) {
        // A null view keeps the earlier remembered view but is still passed on to FocusUtils.
        if (focusView != null) {
            sFocusView = new WeakReference<>(focusView);
        }

        FocusUtils.setFocusView(focusView);
    }

    public static void resetViewFocus(boolean remember) {
        if (sFocusView != null) {
            View focus = sFocusView.get();
            // The reference is dropped only when the view is still reachable. A collected view
            // leaves sFocusView non-null, which still counts in hasPlayingFragmentAtThisActivity.
            if (focus != null) {
                focus.requestFocus();
                sFocusView = null;
            }
        }

        // When remember is true, FocusUtils keeps its own state; when it is false, that state is
        // reset as well.
        if (!remember) {
            FocusUtils.resetViewFocus();
        }
    }

    public static boolean isAddVideoRoomFragment(FragmentManager manager) {
        if (manager == null) {
            return false;
        }

        Fragment fragment = manager.findFragmentByTag(VideoRoomHelper.TAG_VIDEO_FRAGMENT);
        return fragment != null;
    }

    /**
     * A null activity falls back to the top activity. For a BaseActivity that is an
     * ILivePlayOnCurrentActivity with a non-null manager, the tag lookup decides the answer.
     */
    public static boolean hasPlayingFragmentAtThisActivity(Activity activity) {
        Context target = activity;
        if (activity == null) {
            target = BaseApp.gStack.getTopActivity();
        }

        if (target instanceof ILivePlayOnCurrentActivity) {
            if (target instanceof BaseActivity) {
                try {
                    FragmentManager manager = ((BaseActivity) target).getSupportFragmentManager();
                    if (manager != null) {
                        Fragment fragment = manager.findFragmentByTag(VideoRoomHelper.TAG_VIDEO_FRAGMENT);
                        return fragment != null;
                    }
                } catch (Throwable th) {
                    KLog.info("VideoRoomHelper", "ignoreLivePlay error");
                }
            }
        }

        // Reached when the tag lookup was not possible: another activity type, a null manager or
        // an error. A remembered focus view then counts as playing.
        return sFocusView != null;
    }
}
