/*
 * Inflates the cover layout, wraps its live_menu view in a DLNALiveRoomMenu, and forwards resume,
 * bitrate and barrage calls to the menu once it exists. Key presses decide when the menu shows or
 * hides. One Runnable posted on the app's main handler hides the menu five seconds after the last
 * key that reached it while visible. Every hide path, and onDestroyView, removes that Runnable
 * first so no stale hide fires later; view teardown also releases the menu.
 */
package com.dallevex.nftv.dlna.live.impl.menu;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.dlna.live.impl.R;
import com.dallevex.nftv.ui.app.BaseFragment;

/**
 * Overlay of the cast live room: holds the cast room menu (lines, barrage, recommendations),
 * which opens on confirm, menu, up or down and hides itself after a delay.
 */
public class DLNALiveMenuFragment extends BaseFragment {

    private static final String TAG = "DLNALiveMenuFragment";
    /**
     * Delay in milliseconds before an open menu hides itself.
     */
    private static final long SECOND_5 = 5000L;

    private DLNALiveRoomMenu mLiveMenu;

    /**
     * Held in one field so removeCallbacks matches the exact Runnable that was posted; a fresh
     * method reference on each call would not be equal to it.
     */
    private final Runnable mHiddenTask = this::hideMenu;

    @Override
    protected View onInitView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.live_room_cover_layout, container, false);
        // Falls back to the inflated view's context when the fragment has no activity.
        Context context = getActivity() != null ? getActivity() : rootView.getContext();
        mLiveMenu = new DLNALiveRoomMenu(context, rootView.findViewById(R.id.live_menu));
        mLiveMenu.onCreate();
        return rootView;
    }

    public void changeBitrate(long bitrate) {
        KLog.info(TAG, "changeBitrate,bitrate=%s", bitrate);
        // mLiveMenu is null until onInitView runs, so calls arriving earlier are logged and
        // dropped.
        if (mLiveMenu != null) {
            mLiveMenu.changeBitrate(bitrate);
        }
    }

    public void switchBarrage(boolean isOpen) {
        KLog.info(TAG, "switchBarrage,isOpen=%s", isOpen);
        if (mLiveMenu != null) {
            mLiveMenu.switchBarrage(isOpen);
        }
    }

    public void playNextLive() {
        // Moving to the next live room only closes the menu here.
        hideMenu();
    }

    /**
     * Confirm, menu, up and down open a hidden menu and consume the key; back closes a visible
     * menu. Any other key only restarts the hide timer of a visible menu.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mLiveMenu == null) {
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (!mLiveMenu.isShowing()) {
                    // The second argument is true only when the MENU key opened the menu.
                    mLiveMenu.show(false, keyCode == KeyEvent.KEYCODE_MENU);
                    refreshHiddenDelay();
                    return true;
                }
                refreshHiddenDelay();
                // On a visible menu these keys are not consumed here; they only push the hide time
                // back.
                return false;
            case KeyEvent.KEYCODE_BACK:
                if (mLiveMenu.isShowing()) {
                    hideMenu();
                    return true;
                }
                return false;
            default:
                // Example: the menu opens at 0 s, a key at 3 s moves the hide to 8 s, and with no
                // further keys it hides then.
                if (mLiveMenu.isShowing()) {
                    refreshHiddenDelay();
                }
                return false;
        }
    }

    private void refreshHiddenDelay() {
        // Removing first leaves only one pending hide, so repeated keys postpone the hide instead
        // of stacking more.
        BaseApp.gMainHandler.removeCallbacks(mHiddenTask);
        BaseApp.gMainHandler.postDelayed(mHiddenTask, SECOND_5);
    }

    private void hideMenu() {
        BaseApp.gMainHandler.removeCallbacks(mHiddenTask);
        if (mLiveMenu != null) {
            mLiveMenu.hide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mLiveMenu != null) {
            mLiveMenu.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the pending hide before release keeps it from running on a released menu after
        // the view is gone.
        BaseApp.gMainHandler.removeCallbacks(mHiddenTask);
        if (mLiveMenu != null) {
            mLiveMenu.release();
        }
    }
}
