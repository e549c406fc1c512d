/*
 * Pager adapter that builds one fragment per main tab, choosing the fragment class from the tab's
 * id, and keeps weak references so callers can find the live fragment for a tab or index. Tab data
 * comes from MainTabAdapter; cache entries are added in getItem and dropped in destroyItem or
 * clearCache.
 */
package com.dallevex.nftv.video.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.util.ArrayMap
import android.view.ViewGroup

import com.duowan.HUYA.NFTVMainTabItem
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.nftv.home.category.HomeCategoryListFragment
import com.dallevex.nftv.home.main.list.HomePageDynamicListFragment
import com.dallevex.nftv.home.main.list.HomePageDynamicMixFragment
import com.dallevex.nftv.match.main.HomeMatchListFragment
import com.dallevex.nftv.pay.HomePayListFragment
import com.dallevex.nftv.tab.ITabModule
import com.dallevex.nftv.tvstation.TvStationFragment
import com.dallevex.nftv.ui.adapter.TvFragmentStatePagerAdapter

import java.lang.ref.WeakReference

import com.dallevex.oak.componentkit.service.ServiceCenter

class MainPagerAdapter2(fm: FragmentManager, private val mTabAdapter: MainTabAdapter)
    : TvFragmentStatePagerAdapter(fm){

    /**
     * Weak references let fragments be collected while still cached, so get() may return null;
     * keys match by NFTVMainTabItem's equals and hashCode.
     */
    private val mFragCache = ArrayMap<NFTVMainTabItem, WeakReference<Fragment?>>()

    /**
     * Creates a new fragment on every call and overwrites the cache entry for that tab; a missing
     * tab yields null.
     */
    override fun getItem(position: Int): Fragment? {
        val tabItem = mTabAdapter.getItem(position) ?: return null
        val fragment = getFragmentByTabItem(tabItem, position)
        mFragCache[tabItem] =  WeakReference(fragment)
        KLog.H("HOME_PAGE", "create fragment tabId:${tabItem.sTabId}, ${tabItem.sTabName}, $fragment")
        return fragment
    }

    override fun getCount(): Int {
        return mTabAdapter.itemCount
    }

    fun getFragment(item : NFTVMainTabItem): Fragment? {
        return mFragCache[item]?.get()
    }

    fun getFragmentByIndex(index : Int): Fragment? {
        val item = mTabAdapter.getItem(index)
        if (item != null) {
            return getFragment(item)
        }
        return null
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        super.destroyItem(container, position, `object`)
        // The cache entry removed is the one for the tab currently at this position in
        // MainTabAdapter.
        val item = mTabAdapter.getItem(position)

        if (item != null) {
            KLog.H("HOME_PAGE", "destroyItem fragment, tabName:${item.sTabName}, tabId:${item.sTabId}")
            mFragCache.remove(item)
        } else {
            KLog.H("HOME_PAGE", "destroyItem fragment: $position")
        }
    }

    /**
     * 根据不同的 tabId 拿到不同的 fragment
     */
    private fun getFragmentByTabItem(tabItem: NFTVMainTabItem, pos: Int): Fragment? {
        // Fixed ids map to pay, TV station and category fragments, and a null id also gets the
        // category list; ids ITabModule marks as match-config get the match list.
        val newFragment: Fragment?
        val tabId = tabItem.sTabId
        val tabName = tabItem.sTabName
        if ("pay-zone" == tabId) {
            newFragment = HomePayListFragment()
        } else if ("fix-video" == tabId) {
            newFragment = TvStationFragment()
        } else if (tabId == "fix-category") {
            newFragment = HomeCategoryListFragment()
        } else if (tabId == null) {
            newFragment = HomeCategoryListFragment()
        } else {
            val tabModule = ServiceCenter.getService(ITabModule::class.java)
            if (tabModule.isMatchConfigTab(tabId)) {
                newFragment = HomeMatchListFragment.getFragment(tabId, tabName)
            } else {
                // More than one sub-entry in vSub selects the mix fragment; a null, empty or
                // single vSub selects the plain list with empty extra arguments.
                newFragment = if (tabItem.vSub != null && tabItem.vSub!!.size > 1) {
                    HomePageDynamicMixFragment.getFragment(tabId, tabName, tabItem.vSub!!)
                } else {
                    HomePageDynamicListFragment.getFragment(tabItem.sTabId, tabItem.sTabName, "", "")
                }
            }
        }
        return newFragment
    }

    /**
     * Drops only the lookups; fragments held by the FragmentManager are untouched.
     */
    fun clearCache() {
        mFragCache.clear()
    }
}
