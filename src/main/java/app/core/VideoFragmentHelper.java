/*
 * Hosts the video room as a fragment inside the current top activity and keeps track of focus
 * around it. addVideoFragment checks a dynamic config switch and gray mode. It also requires a top
 * activity that is a BaseActivity implementing ILivePlayOnCurrentActivity with a nonzero player
 * container id. When all checks pass, it replaces any existing VideoRoomFragment with a new one
 * carrying the intent. The simple class name of VideoRoomFragment is the tag that
 * buildVideoFragment, isLivePlayIgnored and hasVideoFragment use to find it. rememberFocus and
 * releaseFocus share the static pendingFocusView with isLivePlayIgnored and also save and restore
 * focus through FocusKeyHelper.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.common.util.PUtil;
import com.dallevex.nftv.live.room.api.ILivePlayOnCurrentActivity;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.ui.app.BaseActivity;
import com.dallevex.nftv.ui.app.BaseFragment;
import com.dallevex.nftv.video.VideoRoomFragment;

import java.lang.ref.WeakReference;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class VideoFragmentHelper {
    // 待恢复焦点的视图
    public static WeakReference<View> pendingFocusView;

    public static boolean addVideoFragment(Intent intent) {
        IDynamicConfigModule service = ServiceCenter.getService(IDynamicConfigModule.class);

        // The key defaults to true, so the fragment path stays on unless the config turns it off.
        if (!service.getBoolean("use_video_fragment", true)) {
            return false;
        }

        boolean usePureColor = PUtil.justHomePageUseGrayMode();
        if (usePureColor) {
            return false;
        }

        // A top activity that is not a BaseActivity cannot host the fragment, so it returns false.
        Object topActivity = BaseApp.gStack.getTopActivity();
        if (!(topActivity instanceof BaseActivity)) {
            return false;
        }
        BaseActivity activity = (BaseActivity) topActivity;
        if (!(activity instanceof ILivePlayOnCurrentActivity)) {
            return false;
        }

        // 0 means the activity offers no container to add the fragment to.
        int resourceId = ((ILivePlayOnCurrentActivity) activity).getPlayerContainerId();

        if (resourceId == 0) {
            return false;
        }

        // Any throwable during the transaction is logged and reported as false.
        try {
            FragmentManager fm = activity.getSupportFragmentManager();
            if (fm == null) {
                return false;
            }
            BaseFragment fragment = buildVideoFragment(fm, intent);
            // commitAllowingStateLoss lets the add proceed even after the activity saved its
            // state, in which case the change is not restored with it.
            fm.beginTransaction().add(resourceId, fragment, VideoRoomFragment.class.getSimpleName()).commitAllowingStateLoss();
            return true;
        } catch (Throwable e) {
            KLog.info("VideoRoomHelper", "add fragment happen error");
            return false;
        }
    }

    /**
     * Live play is ignored while a video room fragment is attached; on such an activity the
     * fragment alone decides. Elsewhere, or if the lookup fails, a pending focus view forces true.
     */
    public static boolean isLivePlayIgnored(Activity activity) {
        // A null activity falls back to the top of the app's activity stack, cast to Activity.
        Activity activeActivity = activity != null ? activity : (Activity) BaseApp.gStack.getTopActivity();
        if (activeActivity instanceof ILivePlayOnCurrentActivity && activeActivity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activeActivity;
            final String tag = VideoRoomFragment.class.getSimpleName();
            try {
                FragmentManager fm = baseActivity.getSupportFragmentManager();
                if (fm != null) {
                    return fm.findFragmentByTag(tag) != null;
                }
            } catch (Throwable e) {
                KLog.info("VideoRoomHelper", "ignoreLivePlay error");
            }
        }
        // 有待恢复焦点的视图时同样忽略
        return pendingFocusView != null;
    }

    /**
     * An existing fragment with the tag is removed in its own transaction before the new one is
     * made. The intent goes into the arguments under the tag string as its key.
     */
    public static BaseFragment buildVideoFragment(@NonNull FragmentManager fm, Intent intent) {
        final String tag = VideoRoomFragment.class.getSimpleName();
        VideoRoomFragment fragment = (VideoRoomFragment) fm.findFragmentByTag(tag);
        if (fragment != null) {
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        fragment = new VideoRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(tag, intent);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static boolean hasVideoFragment(FragmentManager fm) {
        if (fm == null) {
            return false;
        }
        Fragment fragment = fm.findFragmentByTag(VideoRoomFragment.class.getSimpleName());
        return fragment != null;
    }


    /**
     * Focus returns to the remembered view if it is still alive. FocusKeyHelper restores focus
     * only when no video fragment is present, so both steps can run.
     */
    public static void releaseFocus(boolean hasVideoFragment) {
        if (pendingFocusView != null) {
            View view = pendingFocusView.get();
            if (view != null) {
                view.requestFocus();
                pendingFocusView = null;
            }
        }
        if (!hasVideoFragment) {
            FocusKeyHelper.restoreFocus();
        }
    }

    /**
     * A null view leaves pendingFocusView as it was but is still passed to FocusKeyHelper.
     */
    public static void rememberFocus(View view) {
        if (view != null) {
            pendingFocusView = new WeakReference<>(view);
        }
        FocusKeyHelper.saveFocusView(view);
    }
}
