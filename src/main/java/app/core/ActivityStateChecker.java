/*
 * Decides whether a live room opens as a fragment over the player container of the top activity or
 * as its own activity. Two pieces of static state support this: the presenter uid the app is
 * heading to, and a weak reference to the view that had focus. isFromPlayerActivity records the
 * uid and checks config and the top activity. It then lets checkSameWithCurrentLivingPlaying keep
 * or restart the stream, and adds the fragment that buildLiveFragment made. Later,
 * hasPlayingFragmentAtThisActivity and doKeyDown look the fragment up again by its tag, and
 * resetViewFocus gives focus back.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.duowan.HUYA.SimpleStreamInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.common.util.PUtil;
import com.dallevex.nftv.live.LiveEvent;
import com.dallevex.nftv.live.room.LiveRoomFragment;
import com.dallevex.nftv.live.room.api.ILivePlayOnCurrentActivity;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveTicket;
import com.dallevex.nftv.room.PlayerEnterRoomConfig;
import com.dallevex.nftv.ui.app.BaseActivity;
import com.dallevex.nftv.ui.app.BaseFragment;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Live room shown as a fragment inside the current activity (home, category and topic pages):
 * adds it, tells whether one is playing there, and remembers which presenter the app is heading
 * to so a preview player can hand its stream over instead of restarting it.
 */
public class ActivityStateChecker {

    private static final String TAG = "ActivityStateChecker";
    /**
     * The fragment is added and looked up under this tag, and buildLiveFragment also uses it as
     * the argument key that holds the intent.
     */
    private static final String LIVE_FRAGMENT_TAG = "LivingRoomFragment";

    /**
     * Presenter the app is going to; zero or less means none.
     */
    private static volatile long sToLivePid;
    /**
     * Weak, so keeping the view while a room is shown does not keep it alive. Set when a room
     * fragment is added and cleared in resetViewFocus.
     */
    private static WeakReference<View> sFocusView;

    public static void toPid(long pid) {
        // Overwritten on every call, including with 0, which turns off isToLiveRoom and both
        // intent checks.
        sToLivePid = pid;
    }

    /**
     * The stream of the holder that is left goes on into the room of the same presenter.
     */
    public static boolean doNotResetPlayerInHolder(Intent intent) {
        // Same test as check, run against the pid last stored by toPid instead of the presenter
        // now playing.
        return check(intent, sToLivePid);
    }

    public static boolean enterLiveRoomFromPlayingHolder(Intent intent) {
        // Unlike check, this ignores the preview player setting. An intent without presenterUid
        // reads 0 and never matches, because the stored uid must be positive.
        return sToLivePid > 0 && intent != null && intent.getLongExtra("presenterUid", 0) == sToLivePid;
    }

    public static boolean isToLiveRoom() {
        return sToLivePid > 0;
    }

    private static boolean check(Intent intent, long pid) {
        // Example: with the preview player on and pid 42, an intent whose presenterUid is 42
        // passes. A missing extra reads 0 and fails, as does any pid of 0 or less.
        return PlayerEnterRoomConfig.liveUsePreviewPlayer() && pid > 0
                && intent != null
                && intent.getLongExtra("presenterUid", 0) == pid;
    }

    /**
     * Adds the live room fragment to the top activity when it hosts a player; false when the room
     * has to be opened as its own activity.
     */
    public static boolean isFromPlayerActivity(Intent intent, long pid, ArrayList<SimpleStreamInfo> simpleStreamInfos, View focusView, String traceId) {
        // Stored before any check, so the uid stays set even when this returns false and the room
        // opens as an activity.
        toPid(pid);
        // A dynamic config switch, with true passed as its default; when it is false, every room
        // goes to its own activity.
        if (!ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("key_use_live_fragment", true)) {
            return false;
        }
        if (PUtil.justHomePageUseGrayMode()) {
            return false;
        }
        Context top = BaseApp.gStack.getTopActivity();
        // The top activity must offer a player container and also be a BaseActivity, whose support
        // fragment manager is used below.
        if (!(top instanceof ILivePlayOnCurrentActivity) || !(top instanceof BaseActivity)) {
            return false;
        }
        BaseActivity lastActivity = (BaseActivity) top;
        int id = ((ILivePlayOnCurrentActivity) lastActivity).getPlayerContainerId();
        // An id of 0 means the activity has no container to add the fragment into.
        if (id == 0) {
            return false;
        }
        // Checked after toPid(pid), so a zero presenter here still leaves the caller's pid stored.
        if (intent.getLongExtra("presenterUid", 0) == 0) {
            KLog.error(TAG, "isFromPlayerActivity, presenter is 0");
            return false;
        }
        // The event and the stream decision both run before the fragment transaction, so they have
        // already happened if adding the fragment fails below.
        ArkUtils.send(new LiveEvent.LiveRoomEvent(false));
        checkSameWithCurrentLivingPlaying(intent, simpleStreamInfos, true, pid, traceId);
        try {
            FragmentManager fragmentManager = lastActivity.getSupportFragmentManager();
            if (fragmentManager == null) {
                return false;
            }
            BaseFragment fragment = buildLiveFragment(fragmentManager, intent);
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state, at the risk of losing the add if that state is restored.
            fragmentManager.beginTransaction().add(id, fragment, LIVE_FRAGMENT_TAG).commitAllowingStateLoss();
            // A null focus view leaves any earlier weak reference in place, while FocusKeyHelper
            // still receives the null.
            if (focusView != null) {
                sFocusView = new WeakReference<>(focusView);
            }
            FocusKeyHelper.saveFocusView(focusView);
            return true;
        } catch (Throwable ignore) {
            KLog.info(TAG, "add fragment happen error");
            return false;
        }
    }

    public static BaseFragment buildLiveFragment(FragmentManager fragmentManager, Intent intent) {
        // Overwrites the uid the caller stored with the intent's presenterUid, or 0 when the extra
        // is missing.
        toPid(intent.getLongExtra("presenterUid", 0));
        LiveRoomFragment fragment = (LiveRoomFragment) fragmentManager.findFragmentByTag(LIVE_FRAGMENT_TAG);
        if (fragment != null) {
            // Any room already under the tag is removed first, so a new room replaces the old one
            // instead of stacking on it. The removal and the later add are separate commits.
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        fragment = new LiveRoomFragment();
        Bundle bundle = new Bundle();
        // The whole intent is passed as a parcelable argument, with the fragment tag as its key.
        bundle.putParcelable(LIVE_FRAGMENT_TAG, intent);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * True when the presenter of the intent is the one already playing, so the stream is kept;
     * otherwise the channel is left and the new room entered.
     */
    public static boolean checkSameWithCurrentLivingPlaying(Intent intent, ArrayList<SimpleStreamInfo> simpleStreamInfos, boolean isFromPlayerActivity, long pid, String traceId) {
        // Compares against the presenter that the live info module reports as playing. With the
        // preview player off, check is false, so this branch always runs and the room restarts.
        if (!check(intent, ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getPresenterUid())) {
            // The current channel is left before the ticket is exchanged and the room entered, so
            // the old stream stops first.
            ChannelManager.getInstance().leaveChannel(true);
            ILiveTicket ticket = LiveIntents.exchangeTicket(intent);
            LivePlayLauncher.enterInSecond(intent, ticket, simpleStreamInfos, isFromPlayerActivity, false, traceId);
            return false;
        }
        KLog.info(TAG, "gotoLivingRoom, do not need to reset player");
        // Same presenter: the stream keeps playing and only the join trace id is updated.
        LivePlayLauncher.setJoinChannelTraceId(pid, traceId);
        return true;
    }

    public static void resetViewFocus(boolean ignoreLivePlay) {
        // The saved view gets focus back, and the reference is dropped, only while the view is
        // still alive.
        if (sFocusView != null) {
            View view = sFocusView.get();
            if (view != null) {
                view.requestFocus();
                sFocusView = null;
            }
        }
        // When ignoreLivePlay is true, the focus kept by FocusKeyHelper is not restored.
        if (!ignoreLivePlay) {
            FocusKeyHelper.restoreFocus();
        }
    }

    @Nullable
    public static LiveRoomFragment getLiveRoomFragment(Activity activity) {
        if (!(activity instanceof BaseActivity)) {
            return null;
        }
        FragmentManager fragmentManager = ((BaseActivity) activity).getSupportFragmentManager();
        // livingroom.LivingRoomActivity keeps its own LiveRoomFragment under the same tag: not this room.
        Fragment fragment = fragmentManager == null ? null : fragmentManager.findFragmentByTag(LIVE_FRAGMENT_TAG);
        return fragment instanceof LiveRoomFragment ? (LiveRoomFragment) fragment : null;
    }

    /**
     * A live room fragment is attached to the activity (the top one when null), or a focus view
     * is still waiting to get focus back from one.
     */
    public static boolean hasPlayingFragmentAtThisActivity(Activity activity) {
        // A null activity falls back to the top of the app's activity stack, cast to Activity.
        Activity topActivity = activity != null ? activity : (Activity) BaseApp.gStack.getTopActivity();
        if (topActivity instanceof ILivePlayOnCurrentActivity && topActivity instanceof BaseActivity) {
            try {
                // Lookup errors are logged and fall through to the focus check instead of reaching
                // the caller.
                return getLiveRoomFragment(topActivity) != null;
            } catch (Throwable ignore) {
                KLog.info(TAG, "ignoreLivePlay error");
            }
        }
        // Also reached for activities without a player container. There, a focus view that is
        // still stored counts as a room playing.
        return sFocusView != null;
    }

    /**
     * Back on an activity opened only to play a live room finishes it once no room plays there.
     */
    public static boolean doKeyDown(Activity activity, int keyCode) {
        // Only back is handled. It finishes the activity when no room fragment plays and live play
        // is not ignored, and returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && !hasPlayingFragmentAtThisActivity(activity)
                && !VideoFragmentHelper.isLivePlayIgnored(activity)) {
            activity.finish();
            return true;
        }
        return false;
    }
}
