/*
 * Requests match homepage data from the IHomeModule service and turns the response into list rows.
 * onRequest sends the request. The result comes back as a MatchHomepageDataEvent on the main
 * thread, and onVideoData passes it to onResponse. buildAllItem builds the rows in a fixed order:
 * the schedule, then hot leagues, then theme sections. When the network comes back while the load
 * state is ERROR, the request is sent again.
 */
package com.duowan.kiwitv.main.recommend.view

import com.duowan.ark.ArkProperties
import com.duowan.biz.home.api.IHomeModule
import com.duowan.kiwitv.main.parseTheme2Item
import com.duowan.kiwitv.main.recommend.BaseMainListFragment
import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem
import com.duowan.kiwitv.main.recommend.model.DiscoverHotLeagueMatchItem
import com.dallevex.nftv.home.main.recommend.model.LoadStateItem
import com.duowan.kiwitv.main.recommend.model.MatchConditionItem
import com.duowan.kiwitv.main.recommend.presenter.BaseListPresenter
import com.dallevex.oak.componentkit.service.ServiceCenter

import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode

class MatchHomepagePresenter(fragment: BaseMainListFragment) : BaseListPresenter<IHomeModule.MatchHomepageDataEvent>(fragment) {


    override fun isSuccess(rsp: IHomeModule.MatchHomepageDataEvent?): Boolean {

        // A null response counts as a failure.
        return rsp?.isSuccess ?: false
    }

    override fun onRequest(): Boolean {
        ServiceCenter.getService(IHomeModule::class.java).getMatchHomepageData()
        // Always reports that the request was sent.
        return true
    }

    @Subscribe
    override fun onNetwork(set: ArkProperties.NetworkAvailableSet<Boolean>) {
        if (set.newValue && mLoadStateItem.content == LoadStateItem.LoadState.ERROR) {
            requestData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onVideoData(event: IHomeModule.MatchHomepageDataEvent) {
        onResponse(event)
    }

    override fun buildAllItem(rsp: IHomeModule.MatchHomepageDataEvent): List<AbstractLineItem<out Any>>? {
        val result = ArrayList<AbstractLineItem<out Any>>()

        //本次请求的msg
        val msg = rsp.msg
        // 预约赛程
        if (rsp.matchCondition != null && rsp.matchCondition.mapDiscoverGameSchedule != null) {
            // Counts the matches across every schedule list. For example, two lists with one match
            // each give 2 and add the row, while a single match gives 1 and skips it.
            var matchNum = 0
            val mapDiscoverGameSchedule = rsp.matchCondition.mapDiscoverGameSchedule
            for ((_, value) in mapDiscoverGameSchedule) {
                for (it in value) {
                    matchNum++
                }
            }
            if (matchNum >= 2) {
                result.add(MatchConditionItem(rsp.matchCondition))
            }

        }
        //热门联赛
        if (rsp.hotList != null && rsp.hotList.size >= 2) {

            result.add(DiscoverHotLeagueMatchItem(rsp.hotList))
        }
        //主题分区
        if (rsp.themes != null && rsp.themes.size > 0) {
            result += parseTheme2Item(1,rsp.themes)
        }
        // Returns an empty list, never null, when no section qualifies.
        return result
    }

}
