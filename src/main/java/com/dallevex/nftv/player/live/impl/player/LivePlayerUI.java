/*
 * Adds and removes a PlayerFragment inside a container view through a FragmentManager. The
 * container id, turned into a string, serves as the fragment tag. Each container therefore holds
 * at most one player fragment, and a fragment can be found again with the same id.
 */
package com.dallevex.nftv.player.live.impl.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.duowan.ark.util.KLog;
import com.dallevex.nftv.player.live.api.player.ILivePlayerUI;

public class LivePlayerUI implements ILivePlayerUI {
    private static String TAG = "LivePlayerUI";

    /**
     * 向containerId容器中添加播放器UI
     *
     * @param containerId：播放器UI容器view ID
     * @param scaleMode：画面缩放填充模式
     */
    public void addPlayerFragment(FragmentManager fm, int containerId, int scaleMode) {
        // The tag is the container id as a string. For example, container 42 gets the tag "42".
        String tag = String.valueOf(containerId);
        KLog.info(TAG, "addPlayerFragment tag=%s, scaleMode=%d", tag, scaleMode);

        if (fm == null) {
            return;
        }

        Fragment fragment = fm.findFragmentByTag(tag);
        // When a fragment with this tag already exists, nothing is added, and the new scaleMode is
        // not applied to it.
        if (fragment == null) {
            fragment = new PlayerFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("scale_mode", scaleMode);
            fragment.setArguments(bundle);
            // commitAllowingStateLoss lets the add go through even after the host has saved its
            // state. Without it, the commit would throw at that point.
            fm.beginTransaction().add(containerId, fragment, tag).commitAllowingStateLoss();
            KLog.info(TAG, "addPlayerFragment finish");
        }
    }

    /**
     * 移除指定容器中的播放器UI
     */
    public void removePlayerFragment(FragmentManager fm, int containerId) {
        String tag = String.valueOf(containerId);
        KLog.info(TAG, "removePlayerFragment tag=%s", tag);
        if (fm == null) {
            return;
        }
        try {
            if (fm.findFragmentByTag(tag) != null) {
                // The cast throws when another fragment type holds this tag. The catch below logs
                // that case instead of crashing.
                PlayerFragment fragment = (PlayerFragment) fm.findFragmentByTag(tag);
                fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
                KLog.info(TAG, "removePlayerFragment finish");
            }
        } catch (Exception e) {
            KLog.error(TAG, "removePlayerFragment error ", e);
        }
    }
}
