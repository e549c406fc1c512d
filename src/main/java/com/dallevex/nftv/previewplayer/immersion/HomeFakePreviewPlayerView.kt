/*
 * Serves as a thin placeholder view that forwards play data and visibility changes to the shared
 * HomePreviewPlayerHelper.playerView, doing nothing when that view is null. While attached, it is
 * registered on the ArkUtils event bus, so a BeforePagerSelected event stops playback. setPlayData
 * registers a lifecycle callback with the host. Detaching unregisters it and stops play.
 */
package com.dallevex.nftv.previewplayer.immersion

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.duowan.HUYA.NFTVListItem
import com.duowan.HUYA.NFTVMatchPageModule
import com.duowan.ark.ArkUtils
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.nftv.common.PlayAtCurrentActivityHelper
import com.dallevex.nftv.list.IHost
import com.dallevex.nftv.previewplayer.IFragmentSimpleLifeCycle

import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode

import com.dallevex.nftv.event.Events.BeforePagerSelected

class HomeFakePreviewPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "HomeFakePreviewPlayerView"
    }

    private var playHost: IHost<Any>? = null

    private val activityHelper = PlayAtCurrentActivityHelper()

    /**
     * The host calls this object only between registration in setPlayData and unregistration on
     * detach.
     */
    private val mLifeCycle: IFragmentSimpleLifeCycle = object : IFragmentSimpleLifeCycle {
        override fun onVisibleToUser() {
            // Becoming visible is forwarded only when activityHelper allows it. Becoming invisible
            // is always forwarded, after activityHelper is told.
            if (activityHelper.onVisibleToUser()) {
                HomePreviewPlayerHelper.playerView?.onVisibleToUser()
            }
        }

        override fun onInVisibleToUser() {
            activityHelper.onInVisibleToUser(context)
            HomePreviewPlayerHelper.playerView?.onInVisibleToUser()
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        KLog.H(TAG, "onAttachedToWindow")
        ArkUtils.register(this)
    }

    /**
     * Events arrive on the main thread, so stopping the shared view here runs alongside other UI
     * work.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onBeforePagerSelected(event: BeforePagerSelected) {
        KLog.H(TAG, "onBeforePagerSelected")
        stopPlay()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        KLog.H(TAG, "onDetachedFromWindow")
        ArkUtils.unregister(this)
        // The lifecycle is unregistered before stopping, so the host sends no further visibility
        // calls to a detached view.
        playHost?.fragmentSimpleLifeCycle(mLifeCycle, false)
        stopPlay()
    }


    /**
     * @param switchLiveBefore 是否是切换直播间后调用此方法
     */
    fun setPlayData(host: IHost<Any>, parentEntity: NFTVMatchPageModule, item: NFTVListItem, switchLiveBefore: Boolean = false) {
        // The host is kept so onDetachedFromWindow can unregister from it. The old frame is then
        // stopped before new data arrives.
        playHost = host
        // 清空旧画面
        stopPlay()
        // This runs only when the caller passes true. The default call skips it.
        if (switchLiveBefore) {
            HomePreviewPlayerHelper.playerView?.switchLiveBefore()
        }
        host.fragmentSimpleLifeCycle(mLifeCycle, true)
        // The host's visibility and tab name at the time of the call are passed along with both
        // data objects.
        HomePreviewPlayerHelper.playerView?.setPlayData(host.isVisibleToUser(), host.getTabName(), parentEntity, item)
    }

    /**
     * Called by setPlayData, by BeforePagerSelected events and on detach, as well as by outside
     * callers.
     */
    fun stopPlay() {
        HomePreviewPlayerHelper.playerView?.stopPlay()
    }
}
