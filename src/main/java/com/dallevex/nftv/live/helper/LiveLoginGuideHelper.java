/*
 * Keeps the guide state in static fields shared by every room: the current room key and entry
 * time, the keys already shown, and the guide view with its login action. Expected order:
 * onEnterRoom, later shouldTriggerByWatchTime then tryShowGuideOnWatchTimeReached, keys forwarded
 * to onKeyEvent while the guide shows, and onExitRoom on leaving. A non-null sGuideView is what
 * marks the guide as showing.
 */
package com.dallevex.nftv.live.helper;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.ark.util.KLog;
import com.dallevex.nftv.live.R;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import java.util.HashSet;
import java.util.Set;

/**
 * Light login guide of the live room: once a viewer who is not logged in has watched a room for
 * the watch time, a tip with a login button is shown in the room's popup container, at most once
 * per room key. Enter/OK on the tip runs the login action, Back/Escape closes it.
 */
public final class LiveLoginGuideHelper {

    private static final String TAG = "LiveLoginGuideHelper";

    /**
     * Watch time before the guide may show; the room posts its check after the same time.
     */
    public static final long WATCH_TIME_MILLIS = 60000;

    /**
     * Only one room is tracked; entering another replaces the key and restarts the clock.
     */
    private static String sRoomKey = null;
    private static long sEnterTimeMillis = 0;
    /**
     * A key is never removed once added, so re-entering a room already shown never triggers again.
     */
    private static final Set<String> sShownKeys = new HashSet<>();
    private static View sGuideView = null;
    private static Runnable sLoginAction = null;

    private LiveLoginGuideHelper() {

    }

    public static void onEnterRoom(String roomKey) {
        sRoomKey = roomKey;
        sEnterTimeMillis = System.currentTimeMillis();
    }

    public static void onExitRoom(String roomKey) {
        dismissGuide(roomKey);
        // An exit for a room other than the tracked one still dismisses any guide but leaves the
        // tracked key and clock alone.
        if (roomKey != null && roomKey.equals(sRoomKey)) {
            sRoomKey = null;
            sEnterTimeMillis = 0;
        }
    }

    public static boolean shouldTriggerByWatchTime(String roomKey) {
        if (roomKey == null || !roomKey.equals(sRoomKey) || sShownKeys.contains(roomKey)) {
            return false;
        }
        if (ServiceCenter.getService(ILoginModule.class).isLogin()) {
            return false;
        }
        // Entered at 1,000 ms and now 61,000 ms: 60,000 >= WATCH_TIME_MILLIS, so it triggers; at
        // 60,999 ms it would not.
        return System.currentTimeMillis() - sEnterTimeMillis >= WATCH_TIME_MILLIS;
    }

    public static boolean isCurrentRoomLiving() {
        return ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().isLiving();
    }

    public static void tryShowGuideOnWatchTimeReached(String roomKey, ViewGroup container, Runnable loginAction) {
        // These checks come before the key is marked, so a room not yet live, or a guide already
        // up, leaves the room free to try again.
        if (container == null || isGuideShowing() || !isCurrentRoomLiving()) {
            return;
        }
        sShownKeys.add(roomKey);
        sLoginAction = loginAction;
        sGuideView = createGuideView(container.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        container.addView(sGuideView, params);
        KLog.info(TAG, "show login guide, roomKey=%s", roomKey);
    }

    public static boolean isGuideShowing() {
        return sGuideView != null;
    }

    /**
     * Enter/OK logs in and Back/Escape closes the tip; other keys are left to the room.
     */
    public static boolean onKeyEvent(int keyCode) {
        if (!isGuideShowing()) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            // The action is read before dismissGuide clears it, then run once the tip is gone.
            Runnable action = sLoginAction;
            dismissGuide(sRoomKey);
            if (action != null) {
                action.run();
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            dismissGuide(sRoomKey);
            return true;
        }
        return false;
    }

    public static void dismissGuide(String roomKey) {
        // Fields are cleared before the view is removed, so isGuideShowing is already false during
        // removal; a view without a parent just has its references dropped.
        View view = sGuideView;
        sGuideView = null;
        sLoginAction = null;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private static View createGuideView(Context context) {
        // Built in code: a horizontal row of the description text and the login button, with ids
        // set on all three.
        LinearLayout tip = new LinearLayout(context);
        tip.setId(R.id.live_login_guide_tip);
        tip.setOrientation(LinearLayout.HORIZONTAL);
        tip.setGravity(Gravity.CENTER_VERTICAL);
        tip.setBackgroundResource(R.drawable.bg_live_login_guide_tip);

        TextView desc = new TextView(context);
        desc.setId(R.id.tv_login_guide_desc);
        desc.setText(R.string.login_guide_tip_desc);
        tip.addView(desc);

        TextView login = new TextView(context);
        login.setId(R.id.tv_login_guide_login);
        login.setText(R.string.login_guide_tip_login);
        login.setBackgroundResource(R.drawable.selector_live_login_guide_btn);
        tip.addView(login);
        return tip;
    }
}
