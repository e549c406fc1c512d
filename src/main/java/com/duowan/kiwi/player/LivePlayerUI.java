/*
 * Adds and removes a PlayerFragment in a layout container, using the container id as the string
 * tag. As a result, each container holds at most one fragment added by this class. The chosen
 * scale mode reaches the fragment through its arguments bundle.
 */
package com.duowan.kiwi.player;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.duowan.ark.util.KLog;

public class LivePlayerUI implements ILivePlayerUI {
    private static String TAG = "LivePlayerUI";

    @Override
    public void addPlayerFragment(FragmentManager fragmentManager, int screenId, int scaleMode) {
        String tag = String.valueOf(screenId);
        KLog.info(TAG, "addPlayerFragment tag=%s, scaleMode=%d", tag, scaleMode);
        // The tag check makes a repeated add for the same container do nothing; a null manager
        // also does nothing.
        if (fragmentManager != null && fragmentManager.findFragmentByTag(tag) == null) {
            PlayerFragment playerFragment = new PlayerFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(PlayerFragment.ARGUMENT_SCALE_MODE, scaleMode);
            playerFragment.setArguments(bundle);
            // commitAllowingStateLoss lets the transaction proceed after the activity state has
            // been saved, where commit would throw.
            fragmentManager.beginTransaction()
                    .add(screenId, playerFragment, tag)
                    .commitAllowingStateLoss();
            KLog.info(TAG, "addPlayerFragment finish");
        }
    }

    @Override
    public void removePlayerFragment(FragmentManager fragmentManager, int screenId) {
        String tag = String.valueOf(screenId);
        KLog.info(TAG, "removePlayerFragment tag=%s", tag);
        try {
            if (fragmentManager != null && fragmentManager.findFragmentByTag(tag) != null) {
                // The cast expects the tagged fragment to be a PlayerFragment. Any exception
                // raised in this block, including a failed cast, is caught and logged.
                PlayerFragment fragment = (PlayerFragment) fragmentManager.findFragmentByTag(tag);
                fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                KLog.info(TAG, "removePlayerFragment finish");
            }
        } catch (Exception e) {
            KLog.error(TAG, "removePlayerFragment error ", e);
        }
    }
}
