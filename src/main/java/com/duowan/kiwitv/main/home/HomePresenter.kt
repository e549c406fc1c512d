/*
 * Loads the home page's recommendation data. refreshData sends a request through IHomeModule
 * unless one is already pending, or unless a plain refresh comes within three minutes of the last
 * one. The answer arrives as a RecommendPageDataEvent, which clears the pending flag and then
 * either replaces the whole page or adds a theme's data. Becoming visible asks for a throttled
 * refresh, while regained network forces one if the fragment is visible.
 */
package com.duowan.kiwitv.main.home

import com.duowan.ark.ArkProperties
import com.duowan.ark.util.FP
import com.duowan.ark.util.KLog
import com.duowan.biz.home.api.IHomeModule
import com.duowan.kiwitv.base.BasePresenter
import com.duowan.module.ServiceRepository

import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode

import java.util.concurrent.atomic.AtomicBoolean

class HomePresenter(private val mHomeFragment: HomeFragment) : BasePresenter() {
    private val TAG = "HomePresenter"
    private val REFRESH_TIME_SLICE = 3 * 60 * 1000 // 3分钟
    private var mLastRefreshTime: Long = 0L
    private var mIsRequesting: AtomicBoolean = AtomicBoolean(false)

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onHomePageData(event: IHomeModule.RecommendPageDataEvent) {
        // Cleared before any check, so a failed or empty reply still lets the next refreshData go
        // out.
        mIsRequesting.set(false)
        if (!event.isSuccess || event?.rsp == null || FP.empty(event?.rsp?.vThemes)) {
            mHomeFragment.onFail()
            return
        }
        // An empty themeId marks a full-page load; otherwise the data is added for that theme.
        if (FP.empty(event.themeId)) {
            mHomeFragment.replaceAll(event)
        } else {
            mHomeFragment.addLiveData(event)
        }
    }

    @Subscribe
    fun onNetwork(set: ArkProperties.NetworkAvailableSet<Boolean>) {
        val notifyNet = set.newValue
        if (notifyNet && mHomeFragment.isVisibleToUser()) {
            refreshData("", true)
        }
    }

    override fun onVisibleToUser() {
        super.onVisibleToUser()
        refreshData("", false)
    }

    fun refreshData(themeId: String, forceRefresh: Boolean) {
        if (mIsRequesting.get()) {
            KLog.debug(TAG, "[refreshData] return because is in refresh")
            return
        }
        // Throttling applies only to unforced full-page loads after a first load, while content is
        // already shown; an empty fragment reloads.
        if (!forceRefresh && FP.empty(themeId) && mLastRefreshTime != 0L && !mHomeFragment.isEmpty()) {
            // With a slice of 180000 ms, a call 2 minutes after the last refresh returns here,
            // while a call after 4 minutes goes on to request.
            if (System.currentTimeMillis() - REFRESH_TIME_SLICE < mLastRefreshTime) {
                KLog.debug(TAG, "[refreshData] return because refresh too frequently")
                if (mHomeFragment.isAutoPlay()) {
                    mHomeFragment.startLive("")
                }
                return
            }
        }
        // Stamped when the request is sent, not when it succeeds.
        mLastRefreshTime = System.currentTimeMillis()
        mIsRequesting.set(true)
        ServiceRepository.instance().getService(IHomeModule::class.java).getTVRecommendPageData(themeId)
    }


}
