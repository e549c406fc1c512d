/*
 * Displays the room screen for a presenter who is not broadcasting. The screen is a vertical list:
 * the first row is a presenter card with a subscribe button, followed either by a titled grid of
 * the presenter's videos or by a single no-video row. LiveData for profile, schedule and video
 * list from ChannelRepository, plus state from a subscription view model, are observed from attach
 * to detach. Each video-list update goes through updateListData, which either schedules a delayed
 * jump to the next live, leaves for a video room, or rebuilds the rows through updateData and
 * NoLivingViewPresenter. The same mLivingInfo and mNotLivingNoVideo instances are wrapped into the
 * rows on every rebuild, so later field changes only need a notify on adapter position 0 or 1.
 */
package com.dallevex.nftv.livingroom.widgets

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.duowan.HUYA.UserProfile
import com.duowan.ark.ArkUtils
import com.duowan.ark.app.BaseApp
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.R
import com.dallevex.nftv.common.report.ReportSource
import com.dallevex.nftv.home.category.module.IHomeCategoryModule
import com.dallevex.nftv.home.main.recommend.BaseListAdapter
import com.dallevex.nftv.home.main.recommend.holder.LivingInfoViewHolder
import com.dallevex.nftv.home.main.recommend.holder.NotLivingNoVideoHolder
import com.dallevex.nftv.home.main.recommend.holder.RecommendViewHolder
import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem
import com.dallevex.nftv.home.main.recommend.model.LivingInfo
import com.dallevex.nftv.home.main.recommend.model.LivingInfoItem
import com.dallevex.nftv.home.main.recommend.model.NotLivingNoVideoEntity
import com.dallevex.nftv.home.main.recommend.model.NotLivingNoVideoItem
import com.dallevex.nftv.home.main.recommend.model.TitleItem
import com.dallevex.nftv.livingroom.presenter.NoLivingViewPresenter
import com.dallevex.nftv.livingroom.repositorys.ChannelRepository
import com.dallevex.nftv.livingroom.repositorys.VideoListData
import com.dallevex.nftv.ops.api.IDynamicConfigModule
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule
import com.duowan.HUYA.NFTVListItem
import com.duowan.HUYA.VideoInfo
import com.dallevex.nftv.report.api.Report
import com.dallevex.nftv.room.Event
import com.dallevex.nftv.room.api.INFTVLiveModule
import com.dallevex.nftv.room.api.live.ILivePlayOnCurrentActivity
import com.dallevex.nftv.room.model.SubscribeViewModel
import com.dallevex.nftv.room.model.ViewModelFactory
import com.dallevex.nftv.ui.app.BaseActivity
import com.dallevex.nftv.ui.util.ImageUtils
import com.duowan.base.widget.TvToast
import com.duowan.base.widget.v17.GridLayoutManager
import com.duowan.base.widget.v17.VerticalGridView
import com.dallevex.nftv.util.TimeUtil
import com.dallevex.nftv.utils.ActivityNavigation
import com.dallevex.nftv.video.api.IVideoModule
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.raldavex.collections.ListEx
import java.lang.ref.WeakReference

/**
 * The context must be a BaseActivity for the view model lookup and a LifecycleOwner for each
 * observe call; any other context fails with a ClassCastException at construction or on attach.
 */
class NoLivingView(context: Context) : FrameLayout(context) {

    /**
     * Model for row 0; bind code also reads it directly to set up the subscribe button's listener,
     * focusability and focus.
     */
    private val mLivingInfo = LivingInfo()
    /**
     * Model for the no-video row; gameId is cleared on detach, and hasChecked stops checkGameId
     * from querying the category module again after a result arrives.
     */
    private val mNotLivingNoVideo = NotLivingNoVideoEntity()


    /**
     * The observers are kept in fields so that the same instances can be passed to removeObserver
     * in onDetachedFromWindow.
     */
    private var mUserProfileObserver = Observer<UserProfile> { value -> updatePresenterInfo(value) }
    private var mScheduleInfoObserver = Observer<String> { value -> setScheduleInfo(value)}
    private var mVideoListObserver = Observer<VideoListData> { value -> updateListData(value) }
    private var mSubscribeObserver = Observer<Boolean> { value -> updateSubscribeState(value) }
    /**
     * A null error message is ignored; any other value is shown as a toast.
     */
    private var mSubscribeErrorMgsObserver = Observer<String?> { value -> value?.let { TvToast.text(value) } }
    /**
     * Read once from dynamic config at construction, defaulting to true; when false the subscribe
     * button is made invisible and the no-video row may take focus.
     */
    private var mShowSubscribeButton = true

    /**
     * Set once toVideoRoom starts a navigation and never cleared here, so each view instance
     * starts at most one such navigation.
     */
    private var mIsWaitingKill = false
    /**
     * Runs 1500 ms after a live-stop that found a next live. If mNextPlayLive was cleared in the
     * meantime, it only hides the loading overlay; otherwise it opens the next live room, sends
     * FinishPlayPage and clears the pending target.
     */
    private val mDelayNextLive = Runnable {
        if (mNextPlayLive == null) {
            mLoadingView?.visibility = GONE
            return@Runnable
        }
        ReportSource.setRef("直播间关播/下一个直播", "")
        ActivityNavigation.toLiveRoom(mNextPlayLive!!.lUid, true, null, false)
        ArkUtils.send(Event.FinishPlayPage())
        mNextPlayLive = null
    }
    /**
     * Non-null only while a jump to the next live is pending; while it is set, updatePresenterInfo
     * ignores profile updates.
     */
    private var mNextPlayLive: NFTVListItem? = null

    init {
        mShowSubscribeButton = ServiceCenter.getService(IDynamicConfigModule::class.java)
            .getBoolean("key_show_live_room_subscribe_btn", true)
    }

    private var mLoadingView: View? = null
    private lateinit var mErrorView: View
    private lateinit var mList: VerticalGridView
    private lateinit var mAdapter: BaseListAdapter
    /**
     * Live type of the last VideoListData, reused when the error view's refresh button requests
     * the list again.
     */
    private var mLiveType = 0

    /**
     * Shared by the refresh button, the subscribe button and the presenter, which receives it
     * through setMCallBack.
     */
    private var mCallBack: Callback? = object : Callback {
            override fun toVideoRoom(videoInfo: VideoInfo) {
                // Navigation is skipped when no activity is on top of the stack.
                if (BaseApp.gStack.topActivity == null) return
                ActivityNavigation.toVideoRoom(videoInfo)
            }

            override fun unSubscribe() {
                mSubscribeViewModel.unSubscribe()
            }

            override fun subscribe() {
                mSubscribeViewModel.subscribe()
                Report.event("click/notLive/subscription")
            }

            override fun onRefreshDataList() {
                ChannelRepository.instance.requestPresenterVideoList(mLiveType)
            }
        }

    private var mPresenter: NoLivingViewPresenter? = null
    private val mSubscribeViewModel: SubscribeViewModel

    init {
        // Obtained through the activity's provider, so every caller in this activity that asks
        // this provider for SubscribeViewModel shares one instance and its subscription state.
        mSubscribeViewModel = ViewModelProviders.of(context as BaseActivity, ViewModelFactory()).get(SubscribeViewModel::class.java)
        val mRoot = LayoutInflater.from(context).inflate(R.layout.live_room_no_living_state_layout, this, true)
        mLoadingView = mRoot.findViewById<View>(R.id.fl_living_room_jump_loading)!!
        mErrorView = mRoot.findViewById<View>(R.id.no_network_ll)!!
        mErrorView.findViewById<View>(R.id.to_refresh_tv)!!.setOnClickListener { mCallBack?.onRefreshDataList() }
        mList = mRoot.findViewById<VerticalGridView>(R.id.living_room_root_view)!!
        mList.visibility = VISIBLE
        mList.setVerticalSpacing(0)

        val manager: GridLayoutManager = mList.layoutManager as GridLayoutManager
        manager.setFocusOutAllowed(false, true, false, false)
        manager.setDisableLeftShake(true)

        mAdapter = object : BaseListAdapter(context) {
            override fun onBindViewHolder(
                holder: RecommendViewHolder,
                lineItem: AbstractLineItem<*>,
                position: Int
            ) {
                super.onBindViewHolder(holder, lineItem, position)
                when (holder) {
                    is LivingInfoViewHolder -> {
                        // Every bind of row 0 sets focusability from mLivingInfo and, when not
                        // subscribed, pulls focus to the button, so a rebind can move focus.
                        if (mShowSubscribeButton) {
                            holder.subscribeBtn.visibility = VISIBLE
                            holder.subscribeBtn.setOnClickListener {
                                // The subscribed flag is read at click time, so one listener
                                // serves both the subscribe and unsubscribe actions.
                                if (mLivingInfo.mSubscribed) {
                                    mCallBack?.unSubscribe()
                                } else {
                                    mCallBack?.subscribe()
                                }
                            }
                            holder.subscribeBtn.isFocusable = mLivingInfo.mIsFocusable
                            if (!mLivingInfo.mSubscribed) {
                                holder.subscribeBtn.requestFocus()
                            }
                        } else {
                            holder.subscribeBtn.visibility = INVISIBLE
                        }
                    }
                    is NotLivingNoVideoHolder -> {
                        // Focus is left alone when the button is shown and not subscribed, because
                        // row 0 already took it; otherwise the game name gets focus, or the
                        // all-games view when the name is hidden.
                        if (!mLivingInfo.mSubscribed && mShowSubscribeButton)
                            return
                        if (holder.mGameName.visibility == VISIBLE) {
                            holder.mGameName.requestFocus()
                        } else {
                            holder.mGameAll.requestFocus()
                        }
                    }
                }
            }
        }
        mList.adapter = mAdapter

        // The presenter builds the video rows and loads further pages into the same adapter.
        mPresenter = NoLivingViewPresenter(mAdapter)
        // load more once one of the last two items is laid out
        mList.setOnChildLaidOutListener { _, _, position, _ ->
            if (position >= mAdapter.itemCount - 2) {
                mPresenter?.loadMoreData()
            }
        }
        mPresenter?.setMCallBack(mCallBack)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Observers are registered on every attach with the activity as owner; the matching
        // removals on detach stop a detached view from receiving updates while the activity lives
        // on.
        ChannelRepository.instance.presenterInfo.observe(context as LifecycleOwner, mUserProfileObserver)
        ChannelRepository.instance.scheduleInfo.observe(context as LifecycleOwner, mScheduleInfoObserver)
        ChannelRepository.instance.videoList.observe(context as LifecycleOwner, mVideoListObserver)
        mSubscribeViewModel.mSubscribeState.observe(context as LifecycleOwner, mSubscribeObserver)
        mSubscribeViewModel.mSubscribeErrorMsg.observe(context as LifecycleOwner, mSubscribeErrorMgsObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing gameId makes checkGameId return early until a profile or video list sets it
        // again.
        mNotLivingNoVideo.gameId = 0
        ChannelRepository.instance.presenterInfo.removeObserver(mUserProfileObserver)
        ChannelRepository.instance.scheduleInfo.removeObserver(mScheduleInfoObserver)
        ChannelRepository.instance.videoList.removeObserver(mVideoListObserver)
        mSubscribeViewModel.mSubscribeState.removeObserver(mSubscribeObserver)
        mSubscribeViewModel.mSubscribeErrorMsg.removeObserver(mSubscribeErrorMgsObserver)
        // A pending jump to the next live is cancelled if the view leaves the window first.
        BaseApp.removeRunOnMainThread(mDelayNextLive)
    }

    /**
     * Row 0 is always the presenter card. If the presenter returns a non-empty list for datas, a
     * title row and those items follow; if it returns null or empty, one no-video row follows,
     * filled from the recent live when its game id is positive. For example, empty datas with
     * recent game id 5 yields two rows and then a category check for game 5.
     */
    private fun updateData(datas: List<VideoInfo>, hasMore: Boolean) {
        val mRows = mutableListOf<AbstractLineItem<*>>()
        val livingItem = LivingInfoItem(mLivingInfo)
        mRows.add(livingItem)

        val presenter = mPresenter
        if (presenter != null) {
            // The callback is set again before each build.
            presenter.setMCallBack(mCallBack)
            val presentItems = mutableListOf<AbstractLineItem<*>>()

            presenter.buildRow4Item(datas, hasMore)
                ?.takeIf {
                    it.isNotEmpty()
                }?.let {
                    presentItems.apply{
                        val titleItem = TitleItem("主播视频", R.drawable.ic_video_presenter)
                        titleItem.mPaddingTop =
                            BaseApp.gContext.resources.getDimensionPixelSize(R.dimen.dph30)
                        titleItem.mPaddingBottom =
                            BaseApp.gContext.resources.getDimensionPixelSize(R.dimen.dph20)
                        add(titleItem)
                        addAll(it)
                    }
                    mRows.addAll(presentItems)
                }?: run {
                    presentItems.apply {
                        val liveInfo = ChannelRepository.instance.presenterInfo.value
                        if (liveInfo?.tRecentLive != null && liveInfo.tRecentLive.iGameId > 0) {
                            mNotLivingNoVideo.gameId = liveInfo.tRecentLive.iGameId
                            mNotLivingNoVideo.gameName = liveInfo.tRecentLive.sGameName
                        }
                        val noVideoItem = NotLivingNoVideoItem(mNotLivingNoVideo)
                        add(noVideoItem)
                    }

                    mRows.addAll(presentItems)

                }
        }

        // With videos present, the button is focusable only while not subscribed, so a subscribed
        // user starts in the video rows; updateFirstItem restores focusability on DPAD up.
        if (datas.isNotEmpty()) {
            mLivingInfo.mIsFocusable = !mLivingInfo.mSubscribed
        }

        mAdapter.setData(mRows, true)
        checkGameId(mNotLivingNoVideo.gameId)

        if (datas.isNotEmpty()) {
            resetScrollPosition()
        }
    }

    /**
     * Only for subscribed users: focus scroll strategy is switched to 1, and after 500 ms position
     * 1, the first row below the card, is selected, the strategy is set back to 0 and the list
     * scrolls to the top.
     */
    private fun resetScrollPosition() {
        if (mLivingInfo.mSubscribed) {
            mList.setFocusScrollStrategy(1)
            mList.postDelayed({
                mList.setSelectedPosition(1)
                mList.setFocusScrollStrategy(0)
                mList.scrollToPosition(0)
            }, 500)
        }
    }

    /**
     * Does nothing if the button is already focusable or row 0 is not laid out; otherwise it makes
     * the button focusable so the user can move up into it.
     */
    private fun updateFirstItem() {
        if (mLivingInfo.mIsFocusable)
            return
        val holder = mList.findViewHolderForAdapterPosition(0)
        if (holder is LivingInfoViewHolder) {
            mLivingInfo.mIsFocusable = true
            holder.subscribeBtn.isFocusable = true
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // This runs before the super dispatch, so focusability is already changed when the key is
        // handled.
        if (event?.keyCode == KeyEvent.KEYCODE_DPAD_UP && event.action == KeyEvent.ACTION_DOWN) {
            updateFirstItem()
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Non-stop data goes straight to showRightView. For a live-stop: if a next live exists, the
     * overlay is shown and a delayed jump is scheduled. If the cached list succeeded and its first
     * video belongs to the current presenter, that list is shown as type 2. Otherwise a type 2
     * list is requested.
     */
    private fun updateListData(data: VideoListData?) {
        KLog.debug(TAG, "recommends is $data")
        if (data == null) return
        val currentPid = ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid
        // A presenter uid of 0 ends processing for this update.
        if (currentPid == 0L) {
            KLog.error(TAG, "currentPid is 0, it should happen error")
            return
        }

        mLiveType = data.liveType
        if (data.isLiveStop) {
            // Any earlier target is cleared before a new one is looked up.
            mNextPlayLive = null
            val nextLive =
                ServiceCenter.getService(INFTVLiveModule::class.java).getNextPlayLive(currentPid)
            if (nextLive != null) {
                KLog.info(TAG, "current presenter uid is: $currentPid, next play live is: ${nextLive.lUid}")
                setLoadingAnimation()
                mLoadingView?.visibility = VISIBLE
                val tvNextHint = mLoadingView?.findViewById<TextView>(R.id.living_load_tv_next_hint)
                val tvNextHint2 = mLoadingView?.findViewById<TextView>(R.id.living_load_tv_next_hint_2)
                tvNextHint?.text = BaseApp.gContext.resources.getString(R.string.next_living_jump_hint)
                tvNextHint2?.text = nextLive.sTitle
                mNextPlayLive = nextLive
                // Removing before posting keeps a single pending jump, so repeated stop events
                // restart the 1500 ms wait instead of stacking.
                BaseApp.removeRunOnMainThread(mDelayNextLive)
                BaseApp.runOnMainThreadDelayed(mDelayNextLive, 1500)
            } else if (ChannelRepository.instance.videoList.value.let {
                    if (it != null) {
                        KLog.error(TAG, "no next play live item, show normal offline view:%s", it)
                        var isHasVideo = false
                        if (it.isSuccess()) {
                            it.videoList?.let { videoList ->
                                if (videoList.isNotEmpty()) {
                                    val videoInfo = videoList[0]
                                    if (videoInfo != null && videoInfo.lUid == currentPid) {
                                        // The cached value's liveType is changed in place before
                                        // it is shown.
                                        it.liveType = 2
                                        showRightView(it)
                                        isHasVideo = true
                                    }
                                }
                            }
                        }
                        isHasVideo
                    }else{
                        KLog.error(TAG, "no next play live item, show normal offline view")
                        false
                    }
            }.not()) {
                ChannelRepository.instance.requestPresenterVideoList(2)
            }
        } else {
            showRightView(data)
        }
    }

    /**
     * On success, offline data with at least one video leaves for the first video's room, and
     * other successful data hides the error view and rebuilds the rows. On failure the error view
     * with its refresh button is shown, and the list is made invisible but keeps its layout space.
     */
    private fun showRightView(data: VideoListData) {
        if (data.isSuccess()) {
            if (data.isOffline() && FP.size(data.videoList) > 0) {
                ListEx.get(data.videoList, 0, null)?.let {
                    toVideoRoom(it)
                }
            } else {
                mPresenter?.setHasMoreData(data.hasMore)
                mErrorView.visibility = GONE
                mList.visibility = VISIBLE
                updateData(data.videoList, data.hasMore)
            }
        } else {
            mErrorView.visibility = VISIBLE
            mList.visibility = INVISIBLE
        }
    }

    /**
     * Guarded by mIsWaitingKill, so only the first call with a video navigates. The not-living
     * message and show mode are passed to the video module before navigating. FinishPlayPage is
     * sent even when videoInfo is null, with a 500 ms delay if the top activity is an
     * ILivePlayOnCurrentActivity.
     */
    private fun toVideoRoom(videoInfo: VideoInfo?) {
        KLog.debug(TAG, "==toVideoRoom:%s, %s", mIsWaitingKill, hashCode())
        if (mIsWaitingKill) return
        // The top activity is captured before navigating, so the delay depends on the activity
        // showing at call time, not on the video room being opened.
        val activity = BaseApp.gStack.topActivity
        if (videoInfo != null) {
            mIsWaitingKill = true
            val message = ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.notLivingMessage
            val mode = ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.showMode
            ServiceCenter.getService(IVideoModule::class.java).setNoLivingMode(mode, message)
            ActivityNavigation.toVideoRoom(videoInfo)
        }
        val finishPlayPageEvent = Event.FinishPlayPage()
        if (activity is ILivePlayOnCurrentActivity) {
            finishPlayPageEvent.delay = 500
        }
        ArkUtils.send(finishPlayPageEvent)
    }

    /**
     * Starts the arrow loading animation on the overlay's image when that view is found.
     */
    private fun setLoadingAnimation() {
        val imageView = mLoadingView?.findViewById<ImageView>(R.id.living_load_iv)
        imageView?.let {
            val animationDrawable = ImageUtils.getAnimationDrawable(R.drawable.huya_arrow_loading_anim)
            imageView.setImageDrawable(animationDrawable)
            animationDrawable.start()
        }
    }

    /**
     * Ignores null profiles, a repeat of the uid already shown, and any update while a jump to the
     * next live is pending.
     */
    private fun updatePresenterInfo(value: UserProfile?) {
        if (value == null || value.tUserBase.lUid == mLivingInfo.mUid || mNextPlayLive != null) {
            return
        }
        mLivingInfo.mUid = value.tUserBase.lUid
        mPresenter?.setMVideoUid(mLivingInfo.mUid)
        mLivingInfo.mAvatar = value.tUserBase.sAvatarUrl
        mLivingInfo.mName = value.tUserBase.sNickName
        value.tRecentLive?.let {
            mLivingInfo.mEndTime = TimeUtil.getRecentTime(value.tRecentLive.iEndTime) ?: ""
            mLivingInfo.mGameName = value.tRecentLive.sGameName
            mLivingInfo.mGameId = value.tRecentLive.iGameId
            mNotLivingNoVideo.gameId = it.iGameId
            mNotLivingNoVideo.gameName = it.sGameName
        }
        // With exactly two rows the whole list is refreshed; otherwise only row 0 is.
        if (mAdapter.itemCount == 2) {
            mAdapter.notifyDataSetChanged()
        } else {
            mAdapter.notifyItemChanged(0)
        }
        val videoListData = ChannelRepository.instance.videoList.value
        // When the cached list has no videos and there are two rows, row 1 is the no-video row, so
        // it is refreshed and its game is checked.
        if (videoListData != null && FP.empty(videoListData.videoList) && mAdapter.itemCount == 2) {
            mAdapter.notifyItemChanged(1)
            checkGameId(mNotLivingNoVideo.gameId)
        }
    }


    /**
     * The early return tests mNotLivingNoVideo.gameId while the query uses the argument; every
     * caller here passes that same field. Once a result arrives, hasChecked blocks further
     * queries.
     */
    private fun checkGameId(gameId: Int) {
        if (mNotLivingNoVideo.gameId <= 0) {
            return
        }
        if (mNotLivingNoVideo.hasChecked) {
            return
        }
        val checkCallback = object : IHomeCategoryModule.CheckResultCallback {
            override fun onResult(immediately: Boolean, has: Boolean) {
                mNotLivingNoVideo.hasChecked = true
                // Row 1 is redrawn only when the show flag changes and the game id is still
                // positive, since a detach may have cleared it meanwhile.
                if (mNotLivingNoVideo.show != has && mNotLivingNoVideo.gameId > 0) {
                    mNotLivingNoVideo.show = has
                    mAdapter.notifyItemChanged(1)
                }
            }
        }
        val weakRef = WeakReference<IHomeCategoryModule.CheckResultCallback>(
            checkCallback
        )
        ServiceCenter.getService(IHomeCategoryModule::class.java)
            .checkWhetherInCategoryList(gameId, weakRef.get())
    }

    /**
     * Null or unchanged schedule strings cause no redraw.
     */
    private fun setScheduleInfo(schedule: String?){
        if (schedule != null && schedule != mLivingInfo.mSchedule){
            mLivingInfo.mSchedule = schedule
            if (mAdapter.itemCount == 2) {
                mAdapter.notifyDataSetChanged()
            } else {
                mAdapter.notifyItemChanged(0)
            }
        }
    }

    /**
     * A null state is ignored; any other value updates the card and triggers the same redraw
     * choice as the other card updates.
     */
    private fun updateSubscribeState(subscribed:Boolean?) {
        subscribed?.let {
            mLivingInfo.mSubscribed = it
            if (mAdapter.itemCount == 2) {
                mAdapter.notifyDataSetChanged()
            } else {
                mAdapter.notifyItemChanged(0)
            }
        }
    }

    /**
     * Tag used for every log call in this view.
     */
    companion object {
        const val TAG = "NoLivingView"
    }
}
