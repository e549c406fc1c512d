/*
 * Declares the contract for the video category screen. The activity view shows the tab menu, the
 * content lists and error states. The fragment view shows content, loading and error. The bridge
 * lets a fragment forward error clicks, load-more requests and tab queries to the activity, and
 * the presenter loads the menu and pages of content.
 */
package com.duowan.kiwitv.video.contract

import com.duowan.HUYA.NFTVListThemeV2
import com.duowan.HUYA.NFTVVideoTabItem

import java.util.ArrayList

interface IVideoCategoryContract {

    interface IVideoCategoryFragmentView {
        fun showCategoryErrorView()
        /**
         * When isReplace is true the list replaces what is shown; when false it is appended.
         */
        fun setCategoryContentView(list: ArrayList<NFTVListThemeV2>, isReplace: Boolean)
        fun currentIsErrorState(): Boolean
        fun showLoading()
    }

    interface IVideoCategoryActivityView {
        /**
         * The presenter passes false when the menu fails to load and true when a tab's first
         * content page fails.
         */
        fun showCategoryErrorView(isContent: Boolean)
        fun setCategoryContentView(list: ArrayList<NFTVListThemeV2>, isReplace: Boolean)
        /**
         * selectIndex is the tab position to select within the given list.
         */
        fun setCategoryMenuListView(list: ArrayList<NFTVVideoTabItem>, selectIndex: Int)
    }

    /**
     * Activity与Fragment通讯的接口
     */
    interface IVideoActivityFragmentBridge {
        fun onErrorButtonClick()
        fun loadCategoryContentMore()
        /**
         * Returns the tab name first and the tab id second.
         */
        fun currentTabItem(): Pair<String, String>
    }

    interface IVideoCategoryPresenter {
        /**
         * 加载视频分类列表
         */
        fun loadCategoryMenuList()

        /**
         * 加载指定分类视频列表 并由selectIndex缓存视频列表
         */
        fun loadCategoryContentStart(selectIndex: Int)

        /**
         * 加载更多分类视频列表
         */
        fun loadCategoryContentMore()

        /**
         * 获取当前选中分类的名称和Id
         */
        fun currentTabItem(): Pair<String, String>

    }
}
