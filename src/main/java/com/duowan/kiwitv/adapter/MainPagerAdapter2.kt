/*
 * Builds the main pager's pages from the tab list in MainTabAdapter, using a tab's sTabId to
 * choose the fragment type. Created fragments are kept in a map keyed by tab item and held by weak
 * references, so getItem reuses a living fragment and builds a new one once the old one is
 * collected or destroyed. destroyItem removes the map entry after the base adapter tears the page
 * down. getFragment and getFragmentByIndex let callers reach a page's current fragment without
 * creating one.
 */
package com.duowan.kiwitv.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.util.ArrayMap
import android.view.ViewGroup

import com.duowan.HUYA.NFTVMainTabItem
import com.duowan.kiwitv.main.list.HomePageDynamicListFragment
import com.duowan.kiwitv.user.UserHistoryFragment
import com.duowan.kiwitv.user.UserSubscribeFragment
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.nftv.home.category.HomeCategoryListFragment
import com.dallevex.nftv.match.main.HomeMatchListFragment
import com.dallevex.nftv.tvstation.TvStationFragment

import java.lang.ref.WeakReference

class MainPagerAdapter2(fm: FragmentManager, private val mTabAdapter: MainTabAdapter) :
    FragmentStatePagerAdapter(fm) {

    /**
     * Keyed by the tab item itself, so a lookup works only while the item compares equal to the
     * one used at creation.
     */
    private val mFragCache = ArrayMap<NFTVMainTabItem, WeakReference<Fragment>>()

    override fun getItem(position: Int): Fragment? {
        val item = mTabAdapter.getItem(position)
        if (item != null) {
            // A missing entry and a reference cleared by the garbage collector both give null
            // here, and both lead to a new fragment.
            var fragment: Fragment? = mFragCache.get(item)?.get()
            if (fragment == null) {
                // Example: "fix-history" gives UserHistoryFragment, "conf_match_x" gives a match
                // list, and an id such as "music" falls through to a dynamic list with an empty
                // third argument.
                when (item.sTabId) {
                    "fix-subscribe" -> fragment = UserSubscribeFragment()
                    "fix-history" -> fragment = UserHistoryFragment()
                    "fix-category" -> fragment = HomeCategoryListFragment()
                    "game-tvstation" -> fragment = TvStationFragment()
                    else -> fragment = if (item.sTabId?.startsWith("conf_match") == true) {
                        HomeMatchListFragment.getFragment(item.sTabId, item.sTabName)
                    } else {
                        HomePageDynamicListFragment.getFragment(item.sTabId, item.sTabName, "")
                    }
                }
                mFragCache[item] = WeakReference(fragment)
                KLog.debug("HOME_PAGE", "create fragment $fragment")
            }
            return fragment
        }
        // Position has no tab item, so no page is built.
        return null
    }

    /**
     * Clears the cache entry so a later getItem for this tab builds a fresh fragment instead of
     * returning the destroyed one.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        super.destroyItem(container, position, `object`)
        val item = mTabAdapter.getItem(position)
        if (item != null) {
            KLog.info("HOME_PAGE", "destroyItem fragment, tabName:" + item.sTabName + ", tabId:" + item.sTabId)
            mFragCache.remove(item)
        } else {
            KLog.info("HOME_PAGE", "destroyItem fragment: $position")
        }
    }

    /**
     * The page count follows the tab adapter, so tab-list changes show up here directly.
     */
    override fun getCount(): Int = mTabAdapter.itemCount

    /**
     * Returns null when the tab has no fragment yet, when its fragment was destroyed, or when the
     * fragment was collected; it never creates one.
     */
    fun getFragment(item: NFTVMainTabItem): Fragment? {
        return mFragCache[item]?.get()
    }

    fun getFragmentByIndex(index: Int): Fragment? {
        val item = mTabAdapter.getItem(index)
        if (item != null) {
            return getFragment(item)
        }
        return null
    }
}
