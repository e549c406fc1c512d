/*
 * Groups the view and presenter interfaces for the video category screen. The activity view
 * receives the tab menu and theme lists, the fragment view shows content, loading or error, and
 * the bridge lets the fragment ask for paging, retry and the current tab. In each
 * setCategoryContentView, isReplace says whether the list replaces or extends the shown content.
 */
package com.dallevex.nftv.video.contract

import com.duowan.HUYA.NFTVListThemeV2
import com.duowan.HUYA.NFTVVideoTabItem

interface IVideoCategoryContract {

    interface IVideoCategoryFragmentView {

        fun setCategoryContentView(list: ArrayList<NFTVListThemeV2>, isReplace: Boolean)

        fun showCategoryErrorView()

        fun showLoading()

        fun currentIsErrorState(): Boolean
    }

    interface IVideoCategoryActivityView {

        fun setCategoryContentView(list: ArrayList<NFTVListThemeV2>, isReplace: Boolean)

        fun setCategoryMenuListView(list: ArrayList<NFTVVideoTabItem>, selectIndex: Int)

        /**
         * VideoCategoryPresenter passes false when the menu request fails and true when a
         * first-page content request fails.
         */
        fun showCategoryErrorView(isContent: Boolean)
    }

    interface IVideoCategoryPresenter {

        fun loadCategoryContentStart(selectIndex: Int)

        fun loadCategoryContentMore()

        fun loadCategoryMenuList()

        fun currentTabItem(): Pair<String, String>
    }

    interface IVideoActivityFragmentBridge {

        fun loadCategoryContentMore()

        fun onErrorButtonClick()

        fun currentTabItem(): Pair<String, String>
    }

}
