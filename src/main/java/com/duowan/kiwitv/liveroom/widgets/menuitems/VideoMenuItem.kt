/*
 * Shows a channel's videos in the live-room menu. A change of the menu's channel pid makes the
 * activity-scoped LiveVideoViewModel reload, and its mLiveVideos result then replaces the
 * adapter's items and reveals the tab indicator. The page must be a HorizontalGridView inside a
 * BaseActivity, or the casts fail.
 */
package com.duowan.kiwitv.liveroom.widgets.menuitems

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.view.View

import com.duowan.base.app.BaseActivity
import com.duowan.base.widget.v17.HorizontalGridView
import com.duowan.kiwitv.liveroom.viewmodels.LiveVideoViewModel
import com.duowan.kiwitv.liveroom.viewmodels.NFTVViewModelFactory
import com.duowan.kiwitv.liveroom.widgets.BaseMenuItem
import com.duowan.kiwitv.liveroom.widgets.LiveRoomMenu
import com.duowan.kiwitv.liveroom.widgets.LiveRoomVideoAdapter

class VideoMenuItem(
    menu: LiveRoomMenu,
    indicator: View,
    page: View
) : BaseMenuItem(menu, indicator, page) {

    private val mTvRecyclerLayout: HorizontalGridView              = page as HorizontalGridView
    private var mVideoAdapter: LiveRoomVideoAdapter                = LiveRoomVideoAdapter()
    /**
     * Scoped to the activity, so other callers in the same activity get this same instance and
     * video list.
     */
    private val mVideoViewModel: LiveVideoViewModel = ViewModelProviders.of(page.context as BaseActivity, NFTVViewModelFactory()).get(
        LiveVideoViewModel::class.java
    )

    companion object{
        const val TAG = "VideoMenuItem"
    }


    init {
        menu.viewModel.mChannelPid.observe(page.context as LifecycleOwner, Observer {
            pid ->
            if(pid == null) return@Observer
            mVideoViewModel.updateLiveVideos()
        })

        mTvRecyclerLayout.adapter = mVideoAdapter
        mVideoViewModel.mLiveVideos.observe(page.context as BaseActivity, Observer { members ->
            if(members != null){
                // The indicator is only revealed once a list arrives; a null result leaves both it
                // and the old items as they are.
                indicator.visibility = View.VISIBLE
                mVideoAdapter.mVideoItems.clear()
                mVideoAdapter.mVideoItems.addAll(members)
                mVideoAdapter.notifyDataSetChanged()
            }
        })

        // Pressing down from the grid moves focus to this page's tab indicator.
        mTvRecyclerLayout.nextFocusDownId = indicator.id
    }
}
