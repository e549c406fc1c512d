/*
 * Asks the home module service for home video data and handles the reply, which comes back
 * asynchronously as an event-bus HomePageVideoDataEvent on the main thread. isSuccess accepts a
 * reply, buildAllItem turns its themes into list rows, and a regained network connection retries
 * after a failed load.
 */
package com.duowan.kiwitv.main.recommend

import com.duowan.HUYA.TVRecTheme
import com.duowan.ark.ArkProperties
import com.duowan.ark.util.FP
import com.duowan.biz.home.api.IHomeModule
import com.duowan.kiwitv.main.parseTheme2Item
import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem
import com.dallevex.nftv.home.main.recommend.model.LoadStateItem
import com.duowan.kiwitv.main.recommend.presenter.BaseListPresenter
import com.dallevex.oak.componentkit.service.ServiceCenter

import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode

class MatchVideoPresenter(fragment: BaseMainListFragment) :
    BaseListPresenter<IHomeModule.HomePageVideoDataEvent>(fragment) {

    /**
     * The event, its success flag, its payload and a non-empty vThemes must all be present.
     * buildAllItem reads rsp.rsp.vThemes without null checks.
     */
    override fun isSuccess(rsp: IHomeModule.HomePageVideoDataEvent?): Boolean {
        return rsp != null
                && rsp.isSuccess
                && rsp.rsp != null
                && !FP.empty(rsp.rsp.vThemes)
    }

    override fun onRequest():Boolean {
        // Only starts the request. The data arrives later through onVideoData.
        ServiceCenter.getService(IHomeModule::class.java).getHomeVideoData()
        return true
    }

    override fun buildAllItem(rsp: IHomeModule.HomePageVideoDataEvent): MutableList<AbstractLineItem<out Any>>? {
        val items: MutableList<AbstractLineItem<out Any>> = ArrayList()
        val vThemes: ArrayList<TVRecTheme> =
            rsp.rsp.vThemes
        items.addAll(parseTheme2Item(2, vThemes))
        return items
    }

    @Subscribe
    override fun onNetwork(set: ArkProperties.NetworkAvailableSet<Boolean>) {
        // Refetches only when the list is in the ERROR state, so content that has loaded or is
        // loading is not requested again.
        if (set.newValue) {
            val value = mLoadStateItem.content
            if ( value == LoadStateItem.LoadState.ERROR) {
                requestData()
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onVideoData(eventTheme : IHomeModule.HomePageVideoDataEvent) {
        onResponse(eventTheme)
    }
}
