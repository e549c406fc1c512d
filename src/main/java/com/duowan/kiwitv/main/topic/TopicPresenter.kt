/*
 * Holds the topic page's theme and video state, subscribing to main-thread events between onCreate
 * and onDestroy. Theme responses fill mThemeCache page by page, and the fragment reads themes and
 * items from it and asks for more of the shown theme. getVideoInfoAndPlay requests video info and,
 * when few items remain after the playing one, the next page of the playing theme. Video info
 * results reach the fragment only for the item still playing.
 */
package com.duowan.kiwitv.main.topic

import android.os.Bundle
import com.duowan.HUYA.TVListItem
import com.duowan.HUYA.TVRecTheme
import com.duowan.ark.ArkProperties
import com.duowan.ark.ArkUtils
import com.dallevex.mtp.utils.DecimalUtils
import com.duowan.ark.util.FP
import com.duowan.biz.home.api.IHomeModule
import com.duowan.biz.video.api.IVideoModule
import com.duowan.kiwitv.base.BasePresenter
import com.duowan.module.ServiceRepository
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode

class TopicPresenter(val mFragment: NewTopicFragment) : BasePresenter() {
    /**
     * Keyed by theme id; insertion order fixes the order getThemes returns.
     */
    var mThemeCache: LinkedHashMap<String, ThemeHolder> = LinkedHashMap()
    var mShowThemeId = ""
    var mPlayingItem: TVListItem? = null
    var mPlayingThemeId: String = ""

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onVideoInfo(info: IVideoModule.VideoInfoEvent) {
        // Responses for an item that is no longer the playing one are dropped, so a late answer
        // cannot start the wrong video.
        if (mPlayingItem != null && mPlayingItem!!.sId == info.vid.toString()) {
            if (info.isSucces) {
                mFragment.playVideo(info.info)
            } else {
                mFragment.onLoadVideoError()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onThemeVideo(event: IHomeModule.VideoThemeDataEvent) {
        val rsp = event.rsp
        if (rsp != null) {
            for (theme in rsp.vThemes) {
                if (mThemeCache[theme.sId] == null) {
                    mThemeCache[theme.sId] = ThemeHolder(theme)
                }
                // A page is merged only when it is the page this theme expects next and was
                // requested for this theme, so a repeated or stale response does not advance
                // pageNum twice.
                if (event.pageNum == mThemeCache[theme.sId]!!.pageNum
                        && event.themeId == mThemeCache[theme.sId]!!.theme.sId) {
                    // An empty page marks the end of the theme's items.
                    if (FP.empty(theme.vItems)) {
                        mThemeCache[theme.sId]!!.hasMore = false
                        continue
                    }
                    mThemeCache[theme.sId]!!.theme.addIfNoExist(theme.vItems)
                    val holder = mThemeCache[theme.sId]
                    holder!!.pageNum++
                }
            }
        }
        // Only the shown theme ends the refresh; an uncached theme counts as having more, and a
        // null response is passed on as a failed load.
        if (event.themeId == mShowThemeId) {
            val hasMore = if (mThemeCache[mShowThemeId] == null) true else mThemeCache[mShowThemeId]!!.hasMore
            mFragment.endRefresh(hasMore, event.rsp != null)
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onNetWorkChange(set: ArkProperties.NetworkAvailableSet<Boolean>) {
        // Retries the first load when the network returns and nothing has been cached yet.
        if (FP.empty(mThemeCache)) {
            if (set.newValue) {
                getMoreForShow()
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle) {
        super.onCreate(savedInstanceState)
        ArkUtils.register(this)
    }

    public override fun onDestroy() {
        super.onDestroy()
        ArkUtils.unregister(this)
    }

    /**
     * 主题切换
     */
    fun changeTheme(id: String): List<TVListItem> {
        mShowThemeId = id
        return getThemeItems(id)
    }

    fun hasMore(): Boolean {
        return if (mThemeCache[mShowThemeId] == null) true else mThemeCache[mShowThemeId]!!.hasMore
    }

    fun getVideoInfoAndPlay(item: TVListItem?) {
        if (item == null) {
            return
        }
        mPlayingItem = item
        val it = mThemeCache.values
        for (holder in it) {
            if (holder.theme.vItems.contains(item)) {
                mPlayingThemeId = holder.theme.sId
                break
            }
        }
        // Counts items from the playing one to the end: with 10 items and the playing item at
        // index 8, 10 - 8 = 2 is below 3, so the next page is fetched.
        if (getThemeItems(mPlayingThemeId).size - getThemeItems(mPlayingThemeId).indexOf(item) < SHOT_OF_PLAY_COUNT) { // 播放不足时，预加载视频
            getMoreForPlay()
        }
        val vid = DecimalUtils.safelyParseLong(item.sId, 0)
        if (vid <= 0) {
            mFragment.onLoadVideoError()
        }
        ServiceRepository.instance().getService(IVideoModule::class.java).getVideoInfo(vid)
    }

    fun getMoreForShow() {
        ServiceRepository.instance().getService(IHomeModule::class.java).getTVThemeVideoData(mShowThemeId, getPageNum(mShowThemeId))
    }

    private fun getMoreForPlay() {
        ServiceRepository.instance().getService(IHomeModule::class.java).getTVThemeVideoData(mPlayingThemeId, getPageNum(mPlayingThemeId))
    }

    private fun getPageNum(id: String): Int {
        return if (mThemeCache[id] == null) 0 else mThemeCache[id]!!.pageNum
    }

    fun getLastPlayItem(): TVListItem? {
        return mPlayingItem
    }

    /**
     * Returns the item after the playing one, wrapping to the first after the last; null if the
     * playing item is not in the playing theme's list.
     */
    fun getNextPlayItem(): TVListItem? {
        var index = 0
        val items = getThemeItems(mPlayingThemeId)
        for (item in items) {
            if (item == mPlayingItem) {
                index++
                return items[index % items.size]
            }
            index++
        }
        return null
    }

    fun getThemes(): List<TVRecTheme> {
        val themes: MutableList<TVRecTheme> = ArrayList()
        for (holder in mThemeCache.values) {
            themes.add(holder.theme)
        }
        return themes
    }

    fun getTheme(id: String): TVRecTheme? {
        return if (mThemeCache[id] == null) null else mThemeCache[id]!!.theme
    }

    /**
     * Returns the theme's own item list, not a copy; an unknown id gives a new empty list.
     */
    private fun getThemeItems(id: String): List<TVListItem> {
        val holder = mThemeCache[id]
        return if (holder != null) mThemeCache[id]!!.theme.vItems else ArrayList()
    }

    fun getShowItems(): List<TVListItem> {
        return getThemeItems(mShowThemeId)
    }

    fun getPlayingTheme(): TVRecTheme? {
        return if (mThemeCache[mPlayingThemeId] == null) null else mThemeCache[mPlayingThemeId]!!.theme
    }

    companion object {
        const val SHOT_OF_PLAY_COUNT = 3
    }

}

/**
 * Appends items whose sId is not already in vItems, keeping their order and creating the list if
 * it is null.
 */
fun TVRecTheme.addIfNoExist(items: List<TVListItem>) {
    if (vItems == null) {
        vItems = arrayListOf()
    }
    items.filter { item -> vItems.none { existing -> item.sId == existing.sId } }
        .let {
            vItems.addAll(it)
        }
}
