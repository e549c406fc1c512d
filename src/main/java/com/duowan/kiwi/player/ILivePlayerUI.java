/*
 * Adds or removes the player fragment in a given container through a FragmentManager; adding also
 * takes one of the LivePlayerConstant scale modes.
 */
package com.duowan.kiwi.player;

import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;

public interface ILivePlayerUI {

    void addPlayerFragment(FragmentManager manager, @IdRes int containerId, @LivePlayerConstant.PlayerScaleMode int scaleMode);

    void removePlayerFragment(FragmentManager manager, @IdRes int containerId);
}
