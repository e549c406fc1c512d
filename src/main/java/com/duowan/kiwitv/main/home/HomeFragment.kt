/*
 * Runs the home recommendation screen: a loading or error panel, a row of theme tabs, a grid of
 * live items for the selected theme, and a preview player with an info panel. The presenter
 * delivers data through updateView. A full response goes to the private replaceAll, which fills
 * the tabs, picks a theme and item and may start playback. A per-theme response goes to addMore,
 * which caches and shows that theme's items. Whether something is playing is never stored; it is
 * read from whether mLiveTipView is shown, so startLive and onInVisibleToUser steer it by toggling
 * that view.
 */
package com.duowan.kiwitv.main.home

import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.duowan.HUYA.GetTVRecommendPageDataRsp
import com.duowan.HUYA.TVListItem
import com.duowan.HUYA.TVRecTheme
import com.duowan.ark.app.BaseApp
import com.duowan.ark.util.FP
import com.duowan.ark.util.KLog
import com.duowan.ark.util.NetworkUtil
import com.duowan.base.utils.NumberUtil
import com.duowan.base.widget.TvAvatarImageView
import com.duowan.base.widget.TvCoverImageView
import com.duowan.base.widget.TvRecyclerAdapter
import com.duowan.base.widget.TvRecyclerLayout
import com.dallevex.nftv.ops.api.IDynamicConfigModule
import com.duowan.biz.home.api.IHomeModule
import com.duowan.biz.livingRoom.LivingRoomModule
import com.dallevex.nftv.report.impl.HuyaReportHelper
import com.duowan.biz.report.huya.Report
import com.dallevex.nftv.base.LazyPresenterWrapperFragment
import com.duowan.kiwitv.livingroom.liveMedia.LivingSession
import com.duowan.kiwitv.livingroom.status.HomeAlertHelper
import com.duowan.kiwitv.main.HomePage
import com.duowan.kiwitv.playerProxy.PlayerProxy
import com.duowan.kiwitv.utils.ActivityNavigation
import com.duowan.kiwitv.view.PreviewPlayerStateView
import com.duowan.module.ServiceRepository
import com.dallevex.nftv.R
import com.dallevex.ui.tv.focus.DirectionFocusHorizontalGridView

class HomeFragment : LazyPresenterWrapperFragment<HomePresenter, IHomeModule.RecommendPageDataEvent>() {
    private lateinit var mRecommendContainer: View
    private lateinit var mLoadStateLayout: View
    private lateinit var mLoadingImage: ImageView
    private lateinit var mErrorImage: ImageView
    private lateinit var mLoadTipsTitleTv: TextView
    private lateinit var mLoadTipsContentTv: TextView
    private lateinit var mLoadRefreshTv: TextView

    private lateinit var mLiveTipView: View

    private lateinit var mTabAdapter: HomeThemeAdapter
    private lateinit var mLiveAdapter: HomeLiveAdapter

    private lateinit var mTabGv: TvRecyclerLayout
    private lateinit var mLiveGv: TvRecyclerLayout
    private lateinit var mMediaLoadingArea: PreviewPlayerStateView
    private lateinit var mPlayerAreaContainer: ViewGroup
    private lateinit var mPlayTips: TextView

    private lateinit var mLiveTitle: TextView
    private lateinit var mPresenterAvatar: TvAvatarImageView
    private lateinit var mPresenterNick: TextView
    private lateinit var mPresenterWatcherCount: TextView
    private lateinit var mLiveInfoCover: View
    private lateinit var mPlayerContainer: View
    private lateinit var mLiveScreenshot: TvCoverImageView

    private lateinit var mLiveStateHelper: HomeAlertHelper

    /**
     * Pending delayed theme switch. It is replaced on every tab focus, and the old one is removed
     * first, so only the last tab focused within 500 ms actually switches.
     */
    internal var mChangeThemeTask: Runnable = Runnable{}

    /**
     * Set in onResume and read by replaceAll, which then restarts the current selection instead of
     * the response's auto-play item. It is cleared after use.
     */
    private var mDataUpdateFromResume = false

    /**
     * Neither key branch consumes the event; the result of super is always returned. Back only
     * rewinds both grids while the page is visible.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            mLiveAdapter.shakeIfNeed()
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isVisibleToUser) {
                mTabGv.scrollToPosition(0)
                mLiveGv.scrollToPosition(0)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun createPresenter(): HomePresenter {
        return HomePresenter(this)
    }

    override fun onInitView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.home_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRecommendContainer = view.findViewById<View>(R.id.recommend_container)
        mLoadStateLayout = view.findViewById<View>(R.id.home_load_status_layout)
        mLoadingImage = view.findViewById<View>(R.id.home_load_icon_iv) as ImageView
        mErrorImage = view.findViewById<View>(R.id.home_error_icon_iv) as ImageView
        mLoadTipsTitleTv = view.findViewById<View>(R.id.home_load_tips_title_tv) as TextView
        mLoadTipsContentTv = view.findViewById<View>(R.id.home_load_tips_content_tv) as TextView
        mLoadRefreshTv = view.findViewById<View>(R.id.home_load_refresh_tv) as TextView
        mLiveTipView = view.findViewById(R.id.video_tips_area)
        mLiveScreenshot = view.findViewById<TvCoverImageView>(R.id.tips_background_img)

        mPlayTips = view.findViewById<View>(R.id.play_tips) as TextView

        // Retries with an empty theme id and true. changeTheme instead passes a theme's id and
        // false.
        mLoadRefreshTv.setOnClickListener { mPresenter.refreshData("", true) }
        // Runs only after the load-state views above are bound, since it touches them. The
        // animation keeps running until showDone or showError swaps the panel out.
        showLoading()
        mLiveInfoCover = view.findViewById(R.id.play_info_cover)

        mTabAdapter = HomeThemeAdapter(activity!!)
        // Every focus first cancels any pending switch; refocusing the already selected tab
        // schedules nothing. Example: moving across tabs 1, 2 and 3 quickly switches only to tab
        // 3, 500 ms after the last focus.
        mTabAdapter.mOnThemeChangeListener = object : OnThemeChangeListener {
            override fun focusedTheme(focusIndex: Int, theme: TVRecTheme) {
                KLog.debug("HomeFragment", "[focusedTheme] " + theme.sTitle)
                BaseApp.removeRunOnMainThread(mChangeThemeTask)
                if (mTabAdapter.mSelectedPosition == focusIndex) {
                    return
                }
                mChangeThemeTask = Runnable {
                    changeTheme(theme)
                    Report.event("Click/TopicListPage/Topic")
                }
                BaseApp.runOnMainThreadDelayed(mChangeThemeTask, 500L)
            }
        }

        // Adds a report for every bound card: selected theme title (empty if none), theme
        // position, card position and action. getItem(position) must be non-null here.
        mLiveAdapter = object : HomeLiveAdapter(activity!!) {
            override fun onBindViewHolder(holder: TvRecyclerAdapter.ViewHolder, position: Int) {
                super.onBindViewHolder(holder, position)
                HuyaReportHelper.getInstance().putLiveCardReport(
                        if (mTabAdapter.selectedItem == null) "" else mTabAdapter.selectedItem!!.sTitle,
                        mTabAdapter.mSelectedPosition, position, getItem(position)!!.sAction)
            }
        }

        mTabGv = view.findViewById<View>(R.id.home_tab_gv) as TvRecyclerLayout
        mTabGv.setAdapter(mTabAdapter, object : TvRecyclerLayout.OnItemClickListener<TVRecTheme> {
            override fun onItemClick(layout: TvRecyclerLayout, groupPosition: Int, childPosition: Int, item: TVRecTheme,
                                     holder: TvRecyclerAdapter.ViewHolder) {
                // Positions are reported 1-based, so the first tab gives "click/home/category/1".
                Report.event("click/home/category/" + (childPosition + 1), item.sTitle)
                if (mTabAdapter.mSelectedPosition == childPosition) {
                    return
                }
                changeTheme(item)
            }
        })
        mLiveGv = view.findViewById<View>(R.id.live_gv) as TvRecyclerLayout

        mLiveGv.setEmptyText("获取不到数据")

        mLiveGv.setAdapter(mLiveAdapter, object : TvRecyclerLayout.OnItemClickListener<TVListItem> {
            override fun onItemClick(layout: TvRecyclerLayout, groupPosition: Int, childPosition: Int, item: TVListItem,
                                     holder: TvRecyclerAdapter.ViewHolder) {
                // The theme title plus the 1-based card position, for example "Sports-3" for the
                // third card, or empty with no theme selected.
                val addInfo = if (mTabAdapter.selectedItem == null) "" else mTabAdapter.selectedItem!!.sTitle + "-" + (childPosition + 1)
                Report.event("click/home/livelist", addInfo)
                // A second click on the item already playing opens its room. Otherwise the item is
                // selected, and it plays only when auto-play is on or the player is already
                // running.
                if (homePageIsPlaying() && mLiveAdapter.mSelectItem != null && mLiveAdapter.mSelectItem!!.lUid == item.lUid) {
                    ActivityNavigation.gotoLivingRoom(activity, item)
                    Report.event("click/home/livelist/liveroom", mTabAdapter.mPlayThemeTitle)
                } else {
                    selectLive(item)
                    if (isAutoPlay() || homePageIsPlaying()) {
                        startLive(mTabAdapter.selectedItem!!.sTitle)
                    }
                }
            }
        })

        mMediaLoadingArea = view.findViewById<PreviewPlayerStateView>(R.id.play_state_view)
        mPlayerAreaContainer = view.findViewById(R.id.tv_player)
        mPlayerContainer = view.findViewById(R.id.player_container)
        mLiveTitle = view.findViewById(R.id.live_title)
        mPresenterAvatar = view.findViewById(R.id.avatar_iv)
        mPresenterNick = view.findViewById(R.id.presenter_name)
        mPresenterWatcherCount = view.findViewById(R.id.fans_count)
        // The same helper is attached to the state view, and replaceAll uses it to show the
        // empty-list state.
        mLiveStateHelper = HomeAlertHelper(mMediaLoadingArea)
        mMediaLoadingArea.setAlertHelper(mLiveStateHelper)

        // While playing, a click opens the selected room; when idle it starts the selected item,
        // if there is one.
        mPlayerContainer.setOnClickListener {
            if (homePageIsPlaying()) {
                ActivityNavigation.gotoLivingRoom(activity, mLiveAdapter.mSelectItem)
                Report.event("click/home/player", mTabAdapter.mPlayThemeTitle)
            } else {
                if (mLiveAdapter.mSelectItem != null) {
                    startLive(mLiveAdapter.mSelectItem!!.sTitle)
                }
            }
        }

        // The play hint follows focus only while idle; during playback focus changes leave it as
        // it is.
        mPlayerContainer.setOnFocusChangeListener { v, hasFocus ->
            if (!homePageIsPlaying()) {
                if (hasFocus) {
                    mPlayTips.visibility = View.VISIBLE
                } else {
                    mPlayTips.visibility = View.GONE
                }
            }
        }

        // Pressing up from the first tab hands focus to the host HomePage's main tab grid.
        // Returning null leaves the default focus search.
        mTabGv.setOnFocusOutListener(object : TvRecyclerLayout.OnFocusOutListener {
            override fun getNextFocus(direction: Int): DirectionFocusHorizontalGridView? {
                if (direction == View.FOCUS_UP && mTabAdapter.mLastFocusPosition == 0 && activity is HomePage) {
                    return (activity as HomePage).mMainTabGv
                }
                return null
            }
        })

        mTabGv.showLoading()
        mLiveGv.showLoading()
        // In auto-play mode the tip view starts hidden, so homePageIsPlaying reports true before
        // any stream starts. onInVisibleToUser reapplies this same choice.
        if (isAutoPlay()) {
            mLiveTipView.visibility = View.GONE
            mMediaLoadingArea.visibility = View.VISIBLE
        } else {
            mLiveTipView.visibility = View.VISIBLE
            mMediaLoadingArea.visibility = View.GONE
        }
    }

    /**
     * Stores the selection and fills the info panel. The cover screenshot is loaded only when
     * auto-play is off, the mode in which the tip area stays visible.
     */
    private fun selectLive(item: TVListItem) {
        mLiveAdapter.mSelectItem = item
        mLiveInfoCover.visibility = View.GONE
        mPresenterWatcherCount.text = NumberUtil.getNum(item.iAttendeeCount)
        mPresenterAvatar.display(item.sActorUrl)
        mPresenterNick.text = item.sNick
        mLiveTitle.text = item.sTitle
        if (!isAutoPlay()) {
            mLiveScreenshot.display(item.sCoverUrl)
        }
    }

    /**
     * View.isShown is false if this view or any ancestor is not VISIBLE, or if it is detached. So
     * hiding the tip view, or its parents, counts as playing.
     */
    private fun homePageIsPlaying(): Boolean {
        return !mLiveTipView.isShown
    }

    /**
     * Reads the dynamic config flag. It defaults to true only on API levels above KITKAT_WATCH
     * (20). The config service must be registered, or the !! throws.
     */
    fun isAutoPlay(): Boolean {
        val service = ServiceRepository.instance().getService(IDynamicConfigModule::class.java)!!
        return service.getBoolean("key_home_auto_play", Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH)
    }

    /**
     * The content tip and refresh button use INVISIBLE rather than GONE, so they keep their space
     * in the layout.
     */
    private fun showLoading() {
        mRecommendContainer.visibility = View.GONE
        mLoadStateLayout.visibility = View.VISIBLE
        mLoadTipsTitleTv.visibility = View.VISIBLE
        mLoadingImage.visibility = View.VISIBLE
        mErrorImage.visibility = View.GONE
        mLoadTipsContentTv.visibility = View.INVISIBLE
        mLoadRefreshTv.visibility = View.INVISIBLE
        mLoadTipsTitleTv.text = "加载中，请稍后..."
        mLoadingImage.setBackgroundResource(R.drawable.huya_logo_loading_anim)
        val animationDrawable = mLoadingImage.background as AnimationDrawable
        animationDrawable.start()
    }

    /**
     * With a network, the retry hint is shown; without one, only the network message is shown. The
     * refresh button appears in both cases.
     */
    private fun showError() {
        if (NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
            mLoadTipsTitleTv.text = "暂时获取不到数据"
            mLoadTipsContentTv.text = "请刷新重试"
            mLoadTipsContentTv.visibility = View.VISIBLE
        } else {
            mLoadTipsTitleTv.text = "网络异常，请检查网络设置"
            mLoadTipsContentTv.visibility = View.GONE
        }
        mLoadRefreshTv.visibility = View.VISIBLE
        mRecommendContainer.visibility = View.GONE
        mLoadStateLayout.visibility = View.VISIBLE
        mErrorImage.visibility = View.VISIBLE
        mLoadTipsTitleTv.visibility = View.VISIBLE
        mLoadingImage.visibility = View.GONE
    }

    /**
     * Only swaps the panels; the loading animation is not stopped here.
     */
    private fun showDone() {
        mRecommendContainer.visibility = View.VISIBLE
        mLoadStateLayout.visibility = View.GONE
    }

    /**
     * Does nothing when the page is hidden or nothing is selected. An empty name keeps the
     * previous mPlayThemeTitle, which the click reports use. Hiding the tip view is what makes
     * homePageIsPlaying true. The container and channel are set before startMedia.
     */
    fun startLive(name: String) {
        if (!isVisibleToUser) {
            return
        }
        if (mLiveAdapter.mSelectItem == null) {
            return
        }
        if (!FP.empty(name)) {
            mTabAdapter.mPlayThemeTitle = name
        }

        val item = mLiveAdapter.mSelectItem
        mLiveTipView.visibility = View.GONE
        mMediaLoadingArea.visibility = View.VISIBLE
        PlayerProxy.getInstance().setPlayerContainer(mPlayerAreaContainer)
        LivingSession.getInstance().updateChannel(item!!)
        PlayerProxy.getInstance().startMedia()
    }

    /**
     * The error panel replaces content only when no tabs have loaded yet; otherwise the current
     * content stays.
     */
    fun onFail() {
        if (!FP.empty(mTabAdapter.items)) {
            return
        }
        showError()
    }

    /**
     * updateView resolves to the private overload taking GetTVRecommendPageDataRsp, not this one,
     * because it passes data.rsp.
     */
    fun replaceAll(rsp: IHomeModule.RecommendPageDataEvent) {
        endRefresh(rsp, true)
    }

    fun addLiveData(rsp: IHomeModule.RecommendPageDataEvent) {
        endRefresh(rsp, false)
    }

    /**
     * Selection and the list rewind happen only for a different theme; the pageview is reported
     * every time. Cached items are shown directly. Otherwise the theme's id is requested, and the
     * reply comes back through updateView as a non-replace update, which goes to addMore.
     */
    internal fun changeTheme(theme: TVRecTheme) {
        if (mTabAdapter.selectedItem != theme) {
            mTabAdapter.selectTheme(theme)
            mLiveGv.scrollToPosition(0)
        }
        Report.event("pageview/home/livelist", theme.sTitle)

        // 已有数据时直接使用，否则请求该分类数据
        if (FP.empty(theme.vItems)) {
            mLiveGv.showLoading()
            mPresenter.refreshData(theme.sId, false)
        } else {
            mLiveAdapter.items = theme.vItems
        }
    }

    /**
     * Null data is ignored. Per-theme updates need the whole event because addMore matches on
     * themeId.
     */
    override fun updateView(data: IHomeModule.RecommendPageDataEvent?, isReplaceAll: Boolean) {
        if (data == null) return
        if (isReplaceAll) {
            replaceAll(data.rsp)
        } else {
            addMore(data)
        }
    }

    override fun onResume() {
        // Set before super.onResume, so any data update that follows already sees it.
        mDataUpdateFromResume = true
        super.onResume()
    }

    /**
     * Copies items from the response's theme with the matching id into the cached tab, so a later
     * changeTheme skips the request. With no match the adapter keeps its items but is still
     * notified.
     */
    private fun addMore(event: IHomeModule.RecommendPageDataEvent) {
        showDone()
        val themeId = event.themeId
        val rsp = event.rsp
        mLiveGv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL)
        for (theme in mTabAdapter.items) {
            if (theme.sId == themeId) {
                for (innerTheme in rsp.vThemes) {
                    if (innerTheme.sId == themeId) {
                        theme.vItems = innerTheme.vItems
                        mLiveAdapter.items = theme.vItems
                    }
                }
            }
        }
        mLiveAdapter.notifyDataSetChanged()
    }

    /**
     * Negative indexes are clamped to 0, and a theme index past the end falls back to 0. For
     * example, index 5 with 3 themes gives 0. An existing tab selection wins over the server's
     * theme index.
     */
    private fun replaceAll(rsp: GetTVRecommendPageDataRsp) {
        showDone()
        mTabAdapter.items = rsp.vThemes
        mTabGv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL)
        mLiveGv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL)
        if (rsp.iAutoPlayThemeIndex < 0) {
            rsp.iAutoPlayThemeIndex = 0
        }
        if (rsp.iAutoPlayListIndex < 0) {
            rsp.iAutoPlayListIndex = 0
        }

        val themeIndex: Int
        if (rsp.iAutoPlayThemeIndex < rsp.vThemes.size) {
            themeIndex = rsp.iAutoPlayThemeIndex
        } else {
            themeIndex = 0
        }
        var theme: TVRecTheme? = mTabAdapter.selectedItem
        if (theme == null) {
            theme = rsp.vThemes[themeIndex]
        }

        val listIndex: Int
        // The list index is checked against the chosen theme's items. For example, index 4 with 3
        // items gives 0.
        if (rsp.iAutoPlayListIndex < theme!!.vItems.size) {
            listIndex = rsp.iAutoPlayListIndex
        } else {
            listIndex = 0
        }
        if (mTabAdapter.selectedItem != theme) {
            mTabGv.scrollToPosition(0)
        }
        changeTheme(theme)


        // After a resume with a selection already made, that item restarts unchanged. An empty
        // theme shows the empty state and returns early, leaving mDataUpdateFromResume unchanged.
        // Otherwise the indexed item is selected and, in auto-play, started under the theme title.
        if (isAutoPlay()) {
            if (mDataUpdateFromResume && mLiveAdapter.mSelectItem != null) {
                startLive("")
                mDataUpdateFromResume = false
                return
            }
            if (FP.empty(theme.vItems)) {
                mLiveStateHelper.liveEmpty()
                return
            }
            val item = theme.vItems[listIndex]
            selectLive(item)
            startLive(theme.sTitle)
        } else {
            if (FP.empty(theme.vItems)) {
                mLiveStateHelper.liveEmpty()
                return
            }
            val item = theme.vItems[listIndex]
            selectLive(item)
        }
        mDataUpdateFromResume = false
    }

    /**
     * Notifies the living-room module, reconnects the state view destroyed in onInVisibleToUser,
     * and reports the page entry.
     */
    override fun onVisibleToUser() {
        super.onVisibleToUser()
        val moudle = ServiceRepository.instance().getService(LivingRoomModule::class.java)!!
        moudle.onEnterRecommendFragment()
        mMediaLoadingArea.connect()
        HuyaReportHelper.enterColumn("新推荐")
        Report.event("PageView/Home", "新版推荐")
    }

    /**
     * Playback is kept running only while entering a living room; the player container is always
     * released. The tip and state views are then reset to the same auto-play layout used at
     * creation.
     */
    override fun onInVisibleToUser() {
        mMediaLoadingArea.destroy()
        if (!ActivityNavigation.sEnteringLivingroom.get()) {
            PlayerProxy.getInstance().stopMedia()
        }
        PlayerProxy.getInstance().releasePlayerContainer()
        super.onInVisibleToUser()
        if (isAutoPlay()) {
            mLiveTipView.visibility = View.GONE
            mMediaLoadingArea.visibility = View.VISIBLE
        } else {
            mLiveTipView.visibility = View.VISIBLE
            mMediaLoadingArea.visibility = View.GONE
        }
    }

    /**
     * True when the live grid has no items, whatever the tabs hold.
     */
    val isEmpty: Boolean
        get() = FP.empty(mLiveAdapter.items)

}
