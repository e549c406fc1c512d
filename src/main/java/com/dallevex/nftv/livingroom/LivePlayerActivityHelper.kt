/*
 * Passes live-room enter and exit events from the event bus to the host activity's visible
 * fragment, but only when that fragment's simple class name is in a fixed set. onLivePlayEvent
 * walks activity.fragmentList. For each match it toggles AdvanceVideoPlayerManager, calls the
 * fragment's visibility callbacks, and forwards the flag through onPlayRoomEvent to the fragment
 * and, when the host is a HomePage, to the activity as well. Events are only delivered between
 * onResume, which registers this object with ArkUtils, and onStop, which unregisters it, so the
 * host activity must call both.
 */
package com.dallevex.nftv.livingroom

import com.duowan.ark.ArkUtils
import com.duowan.ark.util.KLog
import com.dallevex.nftv.common.util.PUtil
import com.dallevex.nftv.home.main.HomePage
import com.dallevex.nftv.home.main.list.HomePageDynamicMixFragment
import com.dallevex.nftv.ui.app.BaseActivity
import com.dallevex.nftv.ui.app.BaseFragment
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode
import app.core.AdvanceVideoPlayerManager
import app.core.FragmentHost
import app.core.SafeSetUtils
import app.core.UpgradeManager

class LivePlayerActivityHelper(private val activity: BaseActivity) {

    // Simple names of the fragments that react to entering or leaving the live room
    private val mFromPage: MutableSet<String> = hashSetOf<String>().also {
        SafeSetUtils.add(it, "HomePageDynamicListFragment")
        SafeSetUtils.add(it, "HomePageDynamicMixFragment")
        SafeSetUtils.add(it, "UserHistoryFragment")
        SafeSetUtils.add(it, "UserSubscribeFragment")
        SafeSetUtils.add(it, "TvStationFragment")
        SafeSetUtils.add(it, "HomeMatchListFragment")
        SafeSetUtils.add(it, "GameLivesFragment")
        SafeSetUtils.add(it, "SearchContentFragment")
        SafeSetUtils.add(it, "UserHistoryFragmentNew")
        SafeSetUtils.add(it, "UserSubscribeFragmentNew")
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onLivePlayEvent(event: FragmentHost) {
        activity.fragmentList.forEach {
            if (it != null) {
                val find = it.get()
                // Matching is by simple class name, so a subclass or renamed fragment is not
                // matched. Entries whose reference is null or whose get() returns null are
                // skipped. If several visible fragments match, each is handled, so the player
                // manager can be toggled more than once per event.
                if (find != null && find.isVisibleToUser && SafeSetUtils.contains(mFromPage, find.javaClass.simpleName, false)) {
                    KLog.info("LivePlayerActivityHelper", "===find fragment:${find.javaClass.simpleName}, exitRoom=${event.enabled}")
                    if (!event.enabled) {
                        AdvanceVideoPlayerManager.onEnterLiveRoom()
                    }
                    // A true enabled flag is handled as leaving the room: the player manager is
                    // told about the exit, the fragment regains visibility, and an upgrade check
                    // runs. That check uses the home-dialog gray-mode flag on a HomePage and the
                    // all-page flag on any other activity.
                    if (event.enabled) {
                        AdvanceVideoPlayerManager.onExitLiveRoom()
                        // HomePageDynamicMixFragment never gets onVisibleToUser or
                        // onInVisibleToUser here, but it still receives onPlayRoomEvent through
                        // the helper below.
                        if (find !is HomePageDynamicMixFragment) {
                            find.onVisibleToUser()
                        }
                        onPlayRoomEvent(find, event)
                        UpgradeManager.checkUpdate(activity, if (activity is HomePage) PUtil.homeDialogUseGrayMode() else PUtil.allPageUseGrayMode())
                    } else {
                        if (find !is HomePageDynamicMixFragment) {
                            find.onInVisibleToUser()
                        }
                        onPlayRoomEvent(find, event)
                    }
                }
            }
        }
    }

    /**
     * Tells the fragment first and then, only if the host activity is a HomePage, tells the
     * activity with the same enabled flag.
     */
    private fun onPlayRoomEvent(baseFragment: BaseFragment, playRoomEvent: FragmentHost) {
        baseFragment.onPlayRoomEvent(playRoomEvent.enabled)
        if (activity is HomePage) {
            (activity as HomePage).onPlayRoomEvent(playRoomEvent.enabled)
        }
    }

    /**
     * Registering here and unregistering in onStop limits event handling to the time the activity
     * is in the foreground.
     */
    fun onResume() {
        ArkUtils.register(this)
    }

    fun onStop() {
        ArkUtils.unregister(this)
    }
}
