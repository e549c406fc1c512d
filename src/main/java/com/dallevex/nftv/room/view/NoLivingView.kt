/*
 * Shows a four-column grid of recommended items for a room with no live stream, plus a no-network
 * panel whose refresh button requests the list again. Attaching to the window requests the
 * recommend list. The request is keyed by the presenter uid when it is positive, otherwise by the
 * current video id. Making the view visible binds a receiver that fills the adapter, picks a
 * default selection and unbinds itself once a non-empty list arrives. Hiding or detaching stops
 * auto-play and unbinds. Clicking an item reports it, notifies the listener, posts a
 * NoLivingItemClick event and hides the view 400 ms later.
 */
package com.dallevex.nftv.room.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.NoLivingItemClick
import app.core.ReportUtil2
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.duowan.HUYA.NFTVListItem
import com.duowan.HUYA.VideoInfo
import com.duowan.ark.ArkUtils
import com.duowan.ark.app.BaseApp
import com.duowan.ark.bind.ViewBinder
import com.duowan.ark.util.KLog
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.common.api.IOnItemClickListener
import com.dallevex.nftv.common.util.PUtil
import com.dallevex.nftv.common.util.TextDynamicHintHelper
import com.dallevex.nftv.dlna.video.api.IDLNAVideoModule
import com.dallevex.nftv.live.room.api.INFTVLiveModule
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule
import com.dallevex.nftv.room.RoomReport
import com.dallevex.nftv.room.adapter.RecommendCommonAdapter
import com.dallevex.nftv.room.common.R
import com.dallevex.nftv.ui.widget.TvRecyclerAdapter
import com.duowan.base.widget.v17.GridLayoutManager
import com.duowan.base.widget.v17.VerticalGridView
import com.dallevex.nftv.video.api.IVideoModule

@SuppressLint("ViewConstructor")
class NoLivingView(context: Context) : FrameLayout(context) {

        /**
         * Set through setOnItemClickListener and called after the click is reported but before the
         * event is posted.
         */
        private var itemClickListener: IOnItemClickListener<NFTVListItem>? = null
        /**
         * Only subscribe and onRefreshDataList do work here, and the refresh button in the
         * no-network panel reaches the latter.
         */
        private val mCallBack: Callback = object : Callback {
            override fun subscribe() {
                ReportUtil2.reportEvent2("click/notLive/subscription")
            }

            override fun unSubscribe() {
            }

            override fun onRefreshDataList() {
                requestData()
            }

            override fun toVideoRoom(videoInfo: VideoInfo) {
            }
        }
        /**
         * Read by the adapter through defaultSelectionIndex and applied in setDefaultSelection; it
         * stays 0 unless checkDefaultSelection finds the playing video.
         */
        private var defaultSelection: Int = 0
        /**
         * Both flags are set by isVideoRoom(); isDlnaVideo decides which module getCurrentVid
         * asks.
         */
        private var isVideoRoom: Boolean = false
        private var isDlnaVideo: Boolean = false
        private var mTvTitle: TextView? = null
        private var mErrorView: View
        private var mLoadingView: View? = null
        private var mList: VerticalGridView
        private var mAdapter: RecommendCommonAdapter
        private var mTvDlnaHint: TextView? = null

        init {
            val ret = LayoutInflater.from(context).inflate(R.layout.live_room_no_living_state_layout, this, true)
            mLoadingView = ret.findViewById(R.id.fl_living_room_jump_loading)
            mTvTitle = ret.findViewById(R.id.tv_title)
            // The !! calls make construction throw if the layout lacks any of these ids.
            mErrorView = ret.findViewById<View>(R.id.no_network_ll)!!.apply {
                findViewById<View>(R.id.to_refresh_tv)!!.setOnClickListener {
                    mCallBack.onRefreshDataList()
                }
            }
            mList = ret.findViewById<VerticalGridView>(R.id.living_room_root_view)!!.apply {
                visibility = View.VISIBLE
                setVerticalSpacing(BaseApp.gContext.resources.getDimensionPixelSize(R.dimen.dph44))
                setNumColumns(4)
                (layoutManager as GridLayoutManager).apply {
                    setFocusOutAllowed(false, false, false ,false)
                    setLoadAllData(true)
                }
            }
            // defaultSelectionIndex returns the field itself, so the adapter sees the latest value
            // each time it asks.
            mAdapter =  object : RecommendCommonAdapter(getContext(), true) {
                override fun defaultSelectionIndex(): Int {
                    return defaultSelection
                }

                override fun handleItem(
                    viewType: Int,
                    position: Int,
                    item: NFTVListItem,
                    holder: TvRecyclerAdapter.ViewHolder
                ) {
                    // The base binding runs first, and then the focus targets and click handler
                    // are replaced for this view.
                    super.handleItem(viewType, position, item, holder)
                    holder.itemView.apply {
                        nextFocusDownId = R.id.fl_bottom_focus_dispatcher
                        nextFocusUpId = R.id.living_attendee_tv
                        setOnClickListener {
                            // Clicks are ignored once the view is GONE, for example a click that
                            // arrives after the delayed hide has run.
                            if (this@NoLivingView.visibility == View.GONE) return@setOnClickListener
                            reportClickEvent(position, item)
                            itemClickListener?.onItemClick(item, position)
                            ArkUtils.send(NoLivingItemClick(item))
                            // hide this view shortly after the click
                            this@NoLivingView.postDelayed({ this@NoLivingView.visibility = View.GONE }, 400)
                        }
                    }
                }
            }
            mList.setAdapter(mAdapter)
            // Assigning visibility calls the overridden setVisibility, which binds the list
            // receiver. That is why this must come after mList and mAdapter are assigned.
            visibility = View.VISIBLE
            mTvDlnaHint = ret.findViewById(R.id.tv_dlna_hint)
        }

        /**
         * Every call turns on auto-play of the next item, including the fallback to 0.
         */
        private fun calculateDefaultSelection(index: Int){
            defaultSelection = index
            mAdapter.setAutoPlayNext(true)
        }

        /**
         * The first item whose vid matches and that is a video type wins. For example, in a list
         * of 5 where the match is at index 2, the grid scrolls to 3 and the default is 3. A match
         * at index 4 gives nextIndex 5 >= 5, so the default is 0. A non-video room or no match
         * also gives 0.
         */
        private fun checkDefaultSelection(list: List<NFTVListItem>?) {
            if (isVideoRoom && list != null) {
                list.forEachIndexed { index, item ->
                    val currentVid = getCurrentVid()
                    if (item.lVid == currentVid && PUtil.isVideoType(item)) {
                        KLog.info(TAG, "======vid=" + currentVid + ", index=" + index + ", this=" + this)
                        val nextIndex = index + 1
                        if (nextIndex >= FP.size(list)) {
                            calculateDefaultSelection(0)
                        } else {
                            mList.scrollToPosition(nextIndex)
                            calculateDefaultSelection(nextIndex)
                        }
                        return
                    }
                }
            }
            calculateDefaultSelection(0)
        }

        private fun getCurrentVid(): Long {
            return if (isDlnaVideo) ServiceCenter.getService(IDLNAVideoModule::class.java).currentVid
            else ServiceCenter.getService(IVideoModule::class.java).currentVid
        }

        /**
         * The flags are only read when a list is bound, so a call made after binding leaves the
         * current selection unchanged.
         */
        fun isVideoRoom(isVideoRoom: Boolean, isDlnaVideo: Boolean = false) {
            this.isVideoRoom = isVideoRoom
            this.isDlnaVideo = isDlnaVideo
            if (!isVideoRoom) mTvDlnaHint?.let { TextDynamicHintHelper.setText(it, TextDynamicHintHelper.TYPE_LIVE_STOP) }
        }

        private fun reportClickEvent(position: Int, item: NFTVListItem) {
            RoomReport.clickRecommendItem(position, item, mAdapter.triggerMode, true)
        }

        /**
         * For example, a presenterUid of 12345 requests with (12345, true, false). A uid of 0 or
         * less falls back to the current video id with false as the second argument.
         */
        private fun requestData(){
            var presenterUid = ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid
            if (presenterUid > 0){
                ServiceCenter.getService(INFTVLiveModule::class.java)
                    .requestRecommendList(presenterUid, true, false)
            }else{
                ServiceCenter.getService(INFTVLiveModule::class.java)
                    .requestRecommendList(getCurrentVid(), false, false)
            }
        }

        /**
         * The focus request waits 100 ms after the selection is set, which gives the grid time to
         * take the new items.
         */
        private fun setDefaultSelection() {
            mList.setSelectedPosition(defaultSelection)
            mList.postDelayed({ mAdapter.requestDefaultFocus() }, 100)
        }

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            // Detaching unbinds the receiver, so this call makes a reattached, visible view bind
            // again.
            if (visibility == View.VISIBLE) setVisibility(View.VISIBLE)
            requestData()
        }

        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            // This undoes the binding made in setVisibility, so the module holds no receiver for a
            // detached view.
            mAdapter?.stopAutoPlayNext(false)
            ServiceCenter.getService(INFTVLiveModule::class.java).unbindPresenterRecommendLiveList(this)
        }

        companion object {
            const val TAG = "NoLivingView"
        }

        fun setOnItemClickListener(listener: IOnItemClickListener<NFTVListItem>) {
            itemClickListener = listener
        }

        fun setTitle(title: String) {
            mTvTitle?.text = title
        }

        /**
         * Each VISIBLE call registers a new ViewBinder, and any other value tears the binding
         * down.
         */
        override fun setVisibility(visibility: Int) {
            super.setVisibility(visibility)
            if (visibility == View.VISIBLE) {
                ServiceCenter.getService(INFTVLiveModule::class.java)
                    .bindPresenterRecommendLiveList(this,object : ViewBinder<NoLivingView, List<NFTVListItem>>() {
                        override fun bindView(
                            view: NoLivingView?,
                            list: List<NFTVListItem>?
                        ): Boolean {
                            // The view updates are posted to the main thread.
                            BaseApp.runOnMainThread {
                                // A null or empty list changes nothing and keeps the binding, so a
                                // later list can still fill the grid.
                                if (list != null && !list.isEmpty()) {
                                    mList.visibility = View.VISIBLE
                                    mErrorView.visibility = View.GONE
                                    if (visibility == View.VISIBLE) {
                                        checkDefaultSelection(list)
                                    }
                                    // The default is computed before the items are set and the
                                    // selection is applied, so setDefaultSelection uses the new
                                    // index.
                                    mAdapter.setItems(list)
                                    setDefaultSelection()
                                    // Unbinding after the first non-empty list keeps later pushes
                                    // from replacing the items the user is browsing.
                                    ServiceCenter.getService(INFTVLiveModule::class.java).unbindPresenterRecommendLiveList(this@NoLivingView)
                                }
                            }
                            return false
                        }

                    })
            } else {
                // The selection is reset to the first item only when there are items to select.
                if (!FP.empty(mAdapter.items)) {
                    mList.setSelectedPosition(0)
                }
                mAdapter?.stopAutoPlayNext(false)
                ServiceCenter.getService(INFTVLiveModule::class.java).unbindPresenterRecommendLiveList(this)
            }
        }

}
