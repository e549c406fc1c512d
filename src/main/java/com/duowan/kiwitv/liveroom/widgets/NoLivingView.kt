/*
 * Shows a streamer's offline page. A header card holds the profile, schedule and subscribe button,
 * followed by a titled list of that streamer's videos. If loading fails, an error panel with a
 * refresh action is shown instead. Callers push data in through the public update methods; each
 * writes into one shared LivingInfo that the header row reads, then either redraws row 0 or
 * rebuilds the whole list. The presenter builds the video rows and is asked for more when the last
 * rows are laid out, while user actions go out through mCallBack. The subscribed flag also decides
 * whether the subscribe button can take focus and whether the list scrolls back after a rebuild.
 */
package com.duowan.kiwitv.liveroom.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.duowan.HUYA.UserProfile
import com.duowan.HUYA.VideoInfo
import com.duowan.ark.app.BaseApp
import com.duowan.ark.util.KLog
import com.duowan.base.widget.v17.GridLayoutManager
import com.duowan.base.widget.v17.VerticalGridView
import com.duowan.biz.game.GameLiveUtil
import com.duowan.kiwitv.liveroom.data.repositorys.VideoListData
import com.duowan.kiwitv.liveroom.presenter.NoLivingViewPresenter
import com.duowan.kiwitv.main.recommend.BaseListAdapter
import com.duowan.kiwitv.main.recommend.holder.LivingInfoViewHolder
import com.duowan.kiwitv.main.recommend.holder.RecommendViewHolder
import com.duowan.kiwitv.main.recommend.model.AbstractLineItem
import com.duowan.kiwitv.main.recommend.model.LivingInfo
import com.duowan.kiwitv.main.recommend.model.LivingInfoItem
import com.duowan.kiwitv.main.recommend.model.RowHintItem
import com.duowan.kiwitv.main.recommend.model.TitleItem
import com.dallevex.nftv.R

class NoLivingView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * Single mutable model behind the header row; setters change it in place and then notify
     * position 0 so the bound holder reads it again.
     */
    private val mLivingInfo: LivingInfo = LivingInfo()
    private lateinit var mList: VerticalGridView
    private lateinit var mAdapter: BaseListAdapter

    private lateinit var mErrorView: View

    private var mPresenter: NoLivingViewPresenter? = null
    var mCallBack: Callback? = null

    init {
        val rootView = LayoutInflater.from(context).inflate(R.layout.live_room_no_living_state_layout, this, true)
        mErrorView = rootView.findViewById(R.id.no_network_ll)

        mErrorView.findViewById<View>(R.id.to_refresh_tv).setOnClickListener {
            mCallBack?.onRefreshDataList()
        }

        mList = rootView.findViewById(R.id.living_room_root_view)
        mList.visibility = View.VISIBLE
        mList.verticalSpacing = 0
        val layoutManager = mList.layoutManager as GridLayoutManager
        layoutManager.setFocusOutAllowed(false, true, false, false)
        layoutManager.setDisableLeftShake(true)
        mAdapter = object : BaseListAdapter(context) {
            override fun onBindViewHolder(holder: RecommendViewHolder, lineItem: AbstractLineItem<*>, position: Int) {
                super.onBindViewHolder(holder, lineItem, position)
                if (holder is LivingInfoViewHolder) {
                    // The listener reads mSubscribed when clicked, not when bound, so it follows
                    // later updateSubscribeState calls without a rebind.
                    holder.subscribeBtn.setOnClickListener {
                        // toggle the subscription state
                        if (mLivingInfo.mSubscribed) {
                            mCallBack?.unSubscribe()
                        } else {
                            mCallBack?.subscribe()
                        }
                    }
                    // Focusability mirrors mIsFocusable, which updateData clears for subscribed
                    // viewers and updateFirstItem turns back on.
                    holder.subscribeBtn.isFocusable = mLivingInfo.mIsFocusable
                }
            }
        }
        mList.adapter = mAdapter
        mPresenter = NoLivingViewPresenter(mAdapter)
        mList.setOnChildLaidOutListener { parent, view, position, id ->
            // load the next page once one of the last two items is laid out
            if (position < mAdapter.itemCount - 2) {
                return@setOnChildLaidOutListener
            }
            mPresenter?.loadMoreData()
        }
    }


    /**
     * Rebuilds the whole list in order: header, video title, then presenter-built rows; the
     * callback is handed to the presenter before any rows are built.
     */
    private fun updateData(listItems: List<VideoInfo>, hasMore: Boolean) {

        val result =  mutableListOf<AbstractLineItem<*>>()
        result.add(LivingInfoItem(mLivingInfo))

        //视频
        BaseApp.gContext.apply {
            val videoTitle = TitleItem("主播视频", R.drawable.ic_video_presenter)
            videoTitle.mPaddingTop = resources.getDimensionPixelSize(R.dimen.dph30)
            videoTitle.mPaddingBottom = resources.getDimensionPixelSize(R.dimen.dph20)
            result.add(videoTitle)
        }

        mPresenter?.apply {
            setMCallBack(mCallBack)
            result.addAll(buildRow4Item(listItems, hasMore))
            // Size 2 means only the header and title were added, so the presenter produced no rows
            // and an empty-state hint is appended.
            if (result.size == 2) {
                result.add(
                    RowHintItem(
                        RowHintItem.RowHint(
                            R.drawable.state_load_empty,
                            BaseApp.gContext.getString(R.string.list_empty_hint)
                        )
                    )
                )
            }
        }

        // A subscribed viewer starts with an unfocusable subscribe button; pressing up later makes
        // it focusable through updateFirstItem.
        mLivingInfo.mIsFocusable = !mLivingInfo.mSubscribed
        mAdapter.setData(result, true)
        resetScrollPosition()
    }

    /**
     * Selects position 1, the video title, restores aligned focus scrolling and jumps to the top.
     */
    private val mResetScrollPositionRunnable = Runnable {
        mList.setSelectedPosition(1)
        mList.focusScrollStrategy = VerticalGridView.FOCUS_SCROLL_ALIGNED
        mList.scrollToPosition(0)
    }

    private fun resetScrollPosition() {
        if (mLivingInfo.mSubscribed) {
            mList.focusScrollStrategy = VerticalGridView.FOCUS_SCROLL_ITEM
            // Item scrolling is used until the runnable runs 500 ms later, after the new data has
            // been set.
            mList.postDelayed(mResetScrollPositionRunnable, 500)
        }
    }

    private fun updateFirstItem() {
        if (mLivingInfo.mIsFocusable) {
            return
        }
        // This only works while row 0 is bound; if it is off screen, the flag stays false and a
        // later up press tries again.
        val viewHolder = mList.findViewHolderForAdapterPosition(0)
        if (viewHolder is LivingInfoViewHolder) {
            mLivingInfo.mIsFocusable = true
            viewHolder.subscribeBtn.isFocusable = true
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Runs before the normal dispatch, so the button is already focusable when this same up
        // press searches for a focus target.
        if (event != null && event.keyCode == KeyEvent.KEYCODE_DPAD_UP && event.action == KeyEvent.ACTION_DOWN) {
            updateFirstItem()
        }
        return super.dispatchKeyEvent(event)
    }

    fun updateListData(it: VideoListData?) {
        KLog.debug("LiveStateFragment[NoLivingView]", "recommends is $it")
        // A null result leaves the current screen unchanged; a failed result hides the list but
        // keeps its old rows.
        if (it == null) {
            return
        }
        if (it.isSuccess) {
            // The presenter's more-data flag is set before the rows are rebuilt.
            mPresenter?.setHasMoreData(it.hasMore)
            mErrorView.visibility = View.GONE
            mList.visibility = View.VISIBLE
            updateData(it.videoList, it.hasMore)
        } else {
            mErrorView.visibility = View.VISIBLE
            mList.visibility = View.INVISIBLE
        }
    }

    fun updatePresenterInfo(value: UserProfile?) {
        if (value != null) {
            KLog.debug("LiveStateFragment[NoLivingView]", "user info is $value")
            mLivingInfo.mUid = value.tUserBase.lUid
            mPresenter?.setMVideoUid(mLivingInfo.mUid)
            mLivingInfo.mAvatar = value.tUserBase.sAvatarUrl
            mLivingInfo.mName = value.tUserBase.sNickName
            if (value.tRecentLive != null) {
                // If no time string is returned, an empty string is stored; when tRecentLive is
                // null, the previous game fields are kept.
                mLivingInfo.mEndTime = GameLiveUtil.getRecentLiveTime(value.tRecentLive.iEndTime) ?: ""
                mLivingInfo.mGameName = value.tRecentLive.sGameName
                mLivingInfo.mGameId = value.tRecentLive.iGameId
            }

            mAdapter.notifyItemChanged(0)
        }
    }

    fun setScheduleInfo(it: String?) {
        if (it != null) {
            mLivingInfo.mSchedule = it
            mAdapter.notifyItemChanged(0)
        }
    }

    fun updateSubscribeState(it: Boolean?) {
        if (it != null) {
            // Only the flag and row 0 change here; focusability is recalculated on the next
            // updateData call or up key press.
            mLivingInfo.mSubscribed = it
            mAdapter.notifyItemChanged(0)
        }
    }
}
