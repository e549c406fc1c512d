/*
 * Shows a TV topic page: a list of themes, the video cells of the selected theme, and a banner
 * player for the chosen cell. onViewCreated binds the views and wires the adapters first, then
 * initData selects the theme id from the arguments and starts the first load through the
 * TopicPresenter, which is built with a reference to this fragment. endRefresh fills the theme
 * list on the first successful load and refreshes the cells afterwards. A cell click, a finished
 * video or the refresh button goes through getSelectedVideoInfoAndPlay. playVideo,
 * onLoadVideoError and onLoadVideoEmpty then settle the banner state, and the player's lifecycle
 * follows the fragment's.
 */
package com.duowan.kiwitv.main.topic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.duowan.HUYA.TVListItem
import com.duowan.HUYA.TVRecTheme
import com.duowan.HUYA.VideoInfo
import com.duowan.ark.ArkUtils
import com.duowan.ark.app.BaseApp
import com.dallevex.mtp.utils.DecimalUtils
import com.duowan.ark.util.FP
import com.duowan.base.utils.NumberUtil
import com.duowan.base.widget.TvRecyclerAdapter
import com.duowan.base.widget.TvRecyclerLayout
import com.duowan.biz.report.huya.Report
import com.duowan.kiwitv.base.PresenterWrapperFragment
import com.duowan.kiwitv.utils.ActivityNavigation
import com.duowan.kiwitv.view.SimpleMediaControllerView
import com.duowan.kiwitv.view.TvPlayerView
import com.dallevex.nftv.R

/**
 * 专题列表
 */
class NewTopicFragment : PresenterWrapperFragment<TopicPresenter>() {
    /**
     * All views and adapters are lateinit and are only set in initView, so touching them before
     * onViewCreated throws.
     */
    private lateinit var mPlateNameTv: TextView
    private lateinit var mControllerView: SimpleMediaControllerView
    private lateinit var mTvPlayerView: TvPlayerView
    private lateinit var mPlateNameRv: TvRecyclerLayout
    private lateinit var mPlateCellRv: TvRecyclerLayout
    private lateinit var mThemeAdapter: TopicThemeAdapter
    private lateinit var mCellAdapter: TopicCellAdapter
    private lateinit var mBannerTitleTv: TextView
    private lateinit var mPlayOpTipsTv: TextView
    private lateinit var mPlayCountTv: TextView
    private lateinit var mPublishTime: TextView
    private lateinit var mLoadingView: View
    private lateinit var mPlayStateContainer: View
    private lateinit var mRefreshButton: View
    private lateinit var mVideoDetailInfo: View
    private lateinit var mPlayStateImage: ImageView

    /**
     * Holds the pending delayed theme switch so the next focus event can cancel it; it starts as a
     * no-op so the first removal has a target.
     */
    var mChangeThemeTask: Runnable = NoOpThemeTask

    /**
     * Only inflates the layout; views are looked up afterwards in onViewCreated.
     */
    override fun onInitView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.topic_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must come first, because the loads started in initData end in callbacks that
        // use the adapters and views.
        initView(view)
        initData()
    }

    private fun initData() {
        // Without a topic id nothing is requested, so both lists keep their loading state.
        if (arguments!!.getString(SELECTED_TOPIC_ID) == null) {
            ArkUtils.crashIfDebug("tpoic id is empty!")
            return
        }

        val sId = arguments!!.getString(SELECTED_TOPIC_ID)!!
        // Selects the theme in the presenter before any themes are shown; the returned items are
        // ignored here.
        mPresenter.changeTheme(sId)
        // On the first result mThemeAdapter is still empty, so endRefresh takes its initial-load
        // branch.
        mPresenter.getMoreForShow()
    }

    override fun createPresenter(): TopicPresenter {
        return TopicPresenter(this)
    }

    private fun initView(view: View) {
        mTvPlayerView = view.findViewById(R.id.banner_video_sv)
        mPlateNameTv = view.findViewById(R.id.plate_name_tv)
        mPlayOpTipsTv = view.findViewById(R.id.play_op_tips_tv)
        mControllerView = view.findViewById(R.id.video_controller_view)
        mBannerTitleTv = view.findViewById(R.id.banner_title_tv)
        mPlateCellRv = view.findViewById(R.id.plate_cell_rv)
        mPlateNameRv = view.findViewById(R.id.plate_name_rv)
        mPlayCountTv = view.findViewById(R.id.play_count_tv)
        mPublishTime = view.findViewById(R.id.publish_time)

        mLoadingView = view.findViewById(R.id.loading_view)
        mPlayStateContainer = view.findViewById(R.id.play_state_container)
        mRefreshButton = view.findViewById(R.id.play_state_button)
        mVideoDetailInfo = view.findViewById(R.id.video_detail_info)
        mPlayStateImage = view.findViewById(R.id.play_state_iv)
        initPlayArea()
        // Both adapters need an attached activity; activity!! throws otherwise.
        mThemeAdapter = TopicThemeAdapter(activity!!)
        mCellAdapter = TopicCellAdapter(activity!!)
        mThemeAdapter.setMOnThemeChangeListener(object : OnThemeChangeListener {
            override fun focusedTheme(theme: TVRecTheme) {
                // Debounce theme switching while focus moves across the theme list
                BaseApp.removeRunOnMainThread(mChangeThemeTask)
                // Each focus event makes a new task, so only the last one survives: focusing three
                // themes within 500 ms switches only to the third.
                mChangeThemeTask = object : Runnable {
                    override fun run() {
                        changeTheme(theme.sId)
                        Report.event("Click/TopicListPage/Topic")
                    }
                }
                // The switch runs only if focus stays on this theme for 500 ms.
                BaseApp.runOnMainThreadDelayed(mChangeThemeTask, 500)
            }
        })
        mPlateNameRv.setAdapter(mThemeAdapter, object : TvRecyclerLayout.OnItemClickListener<TVRecTheme> {
            override fun onItemClick(layout: TvRecyclerLayout?, position: Int, itemPosition: Int, item: TVRecTheme, holder: TvRecyclerAdapter.ViewHolder?) {
                // Clicking the already selected theme does nothing, which avoids resetting the
                // cell list's scroll and load state.
                if (mThemeAdapter.mSelectedPosition == itemPosition) {
                    return
                }
                changeTheme(item.sId)
                Report.event("Click/TopicListPage/Topic")
            }
        })

        mPlateNameRv.setOnLoadDataListener(object : TvRecyclerLayout.OnLoadDataListener {
            override fun onLoadData(layout: TvRecyclerLayout?, isNextPage: Boolean) {
                // The theme list only asks for data when paging forward, while the cell list below
                // loads in either direction.
                if (isNextPage) {
                    mPresenter.getMoreForShow()
                }
            }
        })

        mPlateCellRv.setAdapter(mCellAdapter, object : TvRecyclerLayout.OnItemClickListener<TVListItem> {
            override fun onItemClick(layout: TvRecyclerLayout?, position: Int, itemPosition: Int, item: TVListItem, holder: TvRecyclerAdapter.ViewHolder?) {
                mBannerTitleTv.text = item.sTitle
                getSelectedVideoInfoAndPlay(item)
                Report.event("Click/TopicListPage/ContentList")
            }

        })
        mPlateCellRv.setOnLoadDataListener(object : TvRecyclerLayout.OnLoadDataListener {
            override fun onLoadData(layout: TvRecyclerLayout?, isNextPage: Boolean) {
                mPresenter.getMoreForShow()
            }
        })

        // Both lists show loading until endRefresh calls finishLoad on them.
        mPlateCellRv.showLoading()
        mPlateNameRv.showLoading()
    }

    /**
     * 切换Theme
     */
    internal fun changeTheme(sid: String) {
        // Scrolls to the top before the items are swapped, so the new theme starts at its first
        // cell.
        mPlateCellRv.scrollToPosition(0)
        mThemeAdapter.selectTheme(sid)

        val items = mPresenter.changeTheme(sid)
        mCellAdapter.setItems(items)
        // An empty cached list with more data available triggers a fetch; an empty list with
        // nothing more just stays empty.
        if (FP.empty(items) && mPresenter.hasMore()) {
            mPlateCellRv.showLoading()
            mPresenter.getMoreForShow()
        }

        // Without more data the list is marked fully loaded, which stops further paging; otherwise
        // the load status is reset so scrolling can trigger paging again.
        if (!mPresenter.hasMore()) {
            mPlateCellRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL)
        } else {
            mPlateCellRv.resetLoadStatus()
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {

    }

    private fun initPlayArea() {
        mTvPlayerView.setMediaController(mControllerView)
        mTvPlayerView.setPlayViewListener(object : TvPlayerView.PlayerViewListener() {
            override fun onPlayFinish() {
                // Auto-advances to the next item only while the page is visible; a null next item
                // does nothing.
                if (isVisibleToUser) {
                    getSelectedVideoInfoAndPlay(mPresenter.getNextPlayItem())
                }
            }

            override fun onPlayError(errorCode: Int) {
                super.onPlayError(errorCode)
                mLoadingView.visibility = View.GONE
                // A playback error swaps the loading indicator for the state container;
                // onRenderStart hides both.
                mPlayStateContainer.visibility = View.VISIBLE
            }

            override fun onRenderStart() {
                super.onRenderStart()
                mLoadingView.visibility = View.GONE
                mPlayStateContainer.visibility = View.GONE
            }

        })

        mTvPlayerView.setOnClickListener(View.OnClickListener {
            val tvListItem = mPresenter.getMPlayingItem() ?: return@OnClickListener

            // An unparsable id becomes 0, and any id of 0 or below opens no video room.
            val sid = DecimalUtils.safelyParseLong(tvListItem.sId, 0)
            if (sid <= 0) return@OnClickListener
            ActivityNavigation.toVideoRoom(activity!!, sid)
            Report.event("Click/TopicListPage/FullScreen")
        })

        mRefreshButton.setOnClickListener {
            // Retries with the last item the presenter tried to play.
            getSelectedVideoInfoAndPlay(mPresenter.getLastPlayItem())
        }
    }

    /**
     * 获取视频信息,并播放视频
     */
    private fun getSelectedVideoInfoAndPlay(item: TVListItem?) {

        if (item == null) {
            return
        }
        // The player may have been hidden by onLoadVideoError, so it is shown again before each
        // attempt.
        mTvPlayerView.visibility = View.VISIBLE
        mPresenter.getVideoInfoAndPlay(item)
        mPlayStateContainer.visibility = View.GONE
        // The loading view stays up until onRenderStart, onPlayError, onLoadVideoError or
        // onLoadVideoEmpty hides it.
        mLoadingView.visibility = View.VISIBLE
        mVideoDetailInfo.visibility = View.GONE
        // Marks the theme of the playing item, which can differ from the theme being browsed.
        mThemeAdapter.playTheme(mPresenter.getMPlayingThemeId())
        mCellAdapter.mSelectItem = item
        // A full refresh redraws both the old and the new highlighted cell.
        mCellAdapter.notifyDataSetChanged()
        val playingTheme = mPresenter.getPlayingTheme()!!
        mPlateNameTv.text = playingTheme.sTitle
    }


    /**
     * 开始播放
     */
    fun playVideo(info: VideoInfo) {
        // Detail info hidden in getSelectedVideoInfoAndPlay comes back once video info arrives.
        mVideoDetailInfo.visibility = View.VISIBLE
        val item = mThemeAdapter.selectedItem
        if (item == null) {
            ArkUtils.crashIfDebug("theme index out of bind!")
            return
        }
        // The plate name is taken from the selected theme here, not from the playing theme used in
        // getSelectedVideoInfoAndPlay.
        mPlateNameTv.text = item.sTitle
        mBannerTitleTv.text = info.sVideoTitle
        mTvPlayerView.playVideo(info)
        mPublishTime.text = info.sVideoUploadTime
        mPlayCountTv.text = NumberUtil.getNum(info.lVideoPlayNum)
    }

    override fun onResume() {
        super.onResume()
        mTvPlayerView.onResume()
    }

    override fun onPause() {
        // The player pauses before the fragment; the stop and destroy callbacks below keep the
        // same order, while the start and resume callbacks run after super.
        mTvPlayerView.onPause()
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        mTvPlayerView.onStart()
    }

    override fun onStop() {
        mTvPlayerView.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        mTvPlayerView.onDestroy()
        super.onDestroy()
    }

    fun onLoadVideoError() {
        mLoadingView.visibility = View.GONE
        mPlayStateContainer.visibility = View.VISIBLE
        mPlayStateImage.setImageResource(R.drawable.state_load_fail)
        // After a failure the refresh button is shown and the player hidden; onLoadVideoEmpty
        // hides the button and leaves the player as it is.
        mRefreshButton.visibility = View.VISIBLE
        mTvPlayerView.visibility = View.GONE
    }

    fun onLoadVideoEmpty() {
        mLoadingView.visibility = View.GONE
        mPlayStateContainer.visibility = View.VISIBLE
        mPlayStateImage.setImageResource(R.drawable.huya_load_empty_icon)
        mRefreshButton.visibility = View.GONE
    }

    override fun onVisibleToUser() {
        super.onVisibleToUser()
        Report.event("PageView/TopicListPage")
    }

    fun endRefresh(hasMore: Boolean, isSuccess: Boolean) {
        // An empty theme adapter means this is the first load.
        if (FP.empty(mThemeAdapter.items)) {
            if (!isSuccess) {
                mPlateNameRv.finishLoad(TvRecyclerLayout.ResponseStatus.FAIL)
                // A failed first load marks the theme list failed and shows the error state in the
                // banner.
                onLoadVideoError()
            } else {
                mThemeAdapter.items = mPresenter.getThemes()
                val tid = arguments!!.getString(SELECTED_TOPIC_ID)
                // Selects the topic from the arguments, which also fills the cell adapter, then
                // scrolls the theme list to it.
                changeTheme(tid!!)
                mPlateNameRv.scrollToPosition(mThemeAdapter.mSelectedPosition)

                if (mCellAdapter.items.size > 0) {
                    // Starts playing the first cell of the selected theme automatically.
                    getSelectedVideoInfoAndPlay(mCellAdapter.items[0])
                } else {
                    onLoadVideoEmpty()
                }
                // After the first success the theme list is marked fully loaded, so it asks for no
                // further pages.
                mPlateNameRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL)
            }
        } else {
            // On later loads the cell list is replaced with the presenter's current items.
            mCellAdapter.items = mPresenter.getShowItems()
            mCellAdapter.notifyDataSetChanged()
        }

        if (!isSuccess) {
            mPlateCellRv.finishLoad(TvRecyclerLayout.ResponseStatus.FAIL)
        } else {
            // For example, a successful load with hasMore true leaves paging open, and with
            // hasMore false it ends paging.
            if (hasMore) {
                mPlateCellRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS)
            } else {
                mPlateCellRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL)
            }
        }
    }

    companion object {

        /**
         * Argument key under which the caller must put the topic id to open.
         */
        private const val SELECTED_TOPIC_ID = "selected_topic_id"
    }

}
