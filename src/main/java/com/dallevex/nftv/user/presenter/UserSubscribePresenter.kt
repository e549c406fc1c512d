/*
 * Builds the subscription page. doQuery asks the subscribe module for the list, and the answer
 * arrives as a bus event in onSubscribeList, so init must register first and release unregisters.
 * That handler fills living rows at once and sends the offline-anchor request, plus a
 * guess-you-like request when the server gave no page tip. mCounter joins the two network replies:
 * whichever finishes second delivers the shared mPageData through the callback. Any error reply
 * reports failure.
 */
package com.dallevex.nftv.user.presenter

import android.text.TextUtils
import android.view.View
import com.duowan.ark.ArkUtils
import com.duowan.ark.app.BaseApp
import com.dallevex.mtp.data.exception.DataException
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.R
import com.dallevex.nftv.common.util.PUtil
import com.dallevex.nftv.history.ILiveHistoryModule
import com.dallevex.nftv.home.main.recommend.model.LivingSubscribeItem
import com.dallevex.nftv.home.main.recommend.model.NoLivingSubscribeItem
import com.dallevex.nftv.home.main.recommend.model.SubscribeGuessLikeItem
import com.dallevex.nftv.login.api.ILoginModule
import com.dallevex.nftv.ops.api.IDynamicConfigModule
import com.duowan.HUYA.GetNFTVSubscribeGuessULikeReq
import com.duowan.HUYA.GetNFTVSubscribeGuessULikeRsp
import com.duowan.HUYA.GetNFTVSubscribeOfflineListRsp
import com.duowan.HUYA.TVListItem
import com.duowan.biz.subscribe.api.ISubscribeModule
import com.dallevex.nftv.subscribe.api.SubscribeEvent
import com.dallevex.nftv.subscribe.api.SubscribedAnchorEntity
import com.dallevex.nftv.user.subscribe.entity.SubscribePageData
import com.dallevex.nftv.util.module.DataCallback
import com.dallevex.nftv.wup.WupHelper
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.raldavex.collections.ListEx
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode
import java.util.concurrent.atomic.AtomicBoolean

class UserSubscribePresenter(val callback: DataCallback<SubscribePageData>, val mListener: View.OnClickListener) {
    /**
     * Default page tip; used as the fallback value when reading the dynamic config key.
     */
    private val mPageTips = BaseApp.gContext.resources.getString(R.string.subscribe_page_limit_tips)
    private val mPageData = SubscribePageData()
    /**
     * False means one pending reply is still awaited; the reply that finds it already true
     * delivers the page.
     */
    private val mCounter = AtomicBoolean(false)

    fun init() {
        ArkUtils.register(this)
    }

    fun release() {
        ArkUtils.unregister(this)
    }

    /**
     * Clears the join flag so a new query needs its replies again.
     */
    fun doQuery() {
        mCounter.set(false)
        querySubscribeList()
    }

    private fun querySubscribeList() {
        ServiceCenter.getService(ISubscribeModule::class.java).getUserSubscribeToList()
    }

    @Subscribe(threadMode = ThreadMode.PostThread)
    fun onSubscribeList(event: SubscribeEvent.UserSubscribeListEvent) {
        // Page data is shared across queries, so it is cleared before each new result.
        mPageData.reset()
        if (!event.isSuccess || event.entity == null) {
            callback.onDataResult(false, null)
            return
        }

        // Success with null data signals an empty subscription list rather than a failure.
        if (FP.empty(event.entity.livingList) && FP.empty(event.entity.unLiveList)) {
            callback.onDataResult(true, null)
            return
        }

        KLog.info("UserSubscribePresenter", "onSubscribeList result: living size:" + FP.size(event.entity.livingList)
                + ", unLiving size:" + FP.size(event.entity.unLiveList))
        buildLiveList(event.entity.livingList)
        // Local lists need only the offline reply, so the flag is set ahead; the tip appears only
        // late at night when nobody is live.
        if (event.entity.isLocal) { // 如果是本地订阅，则不由服务端填写，客户端自己填写提示
            mCounter.set(true)
            if (PUtil.isNightDeep() && FP.size(event.entity.livingList) <= 0) {
                mPageData.mPageLimitTips = ServiceCenter.getService(IDynamicConfigModule::class.java)
                        .getString("subscribe_page_limit_tips", mPageTips)
            }
        } else {
            mPageData.mPageLimitTips = event.entity.mPageTips
            // Without a server tip, guess-like is fetched and the flag stays false, so both it and
            // the offline reply must finish before delivery.
            if (FP.empty(mPageData.mPageLimitTips)) {
                requestGuessLike()
            } else {
                mCounter.set(true)
            }
        }
        // Always sent, even with an empty offline list, since the join waits on its reply.
        requestPresenterVideo(event.entity.unLiveList)
    }

    /**
     * Packs living entries into rows of up to four, skipping null entries and ones whose trimmed
     * title and nick are both empty. itsPosition is one more than the kept entries before the row:
     * six kept entries give rows of four and two, positioned 1 and 5. Returns the number of kept
     * entries.
     */
    private fun buildLiveList(livingList: MutableList<out TVListItem>): Int {
        val livingSize = livingList.size
        var count = 0
        var itemIndex = 0

        val result = ArrayList<LivingSubscribeItem>()
        while (count < livingSize) {
            val entityList = ArrayList<TVListItem>()
            val item = LivingSubscribeItem(entityList)
            item.itsPosition = itemIndex + 1
            item.setOnClickListener(mListener)
            var filled = 0
            while (filled < 4 && livingSize > count) { // 每行最多4个，标题和昵称都为空的跳过
                // A null entry advances count and is skipped like a blank one.
                val entity = ListEx.get(livingList, count++, null) ?: continue
                if (TextUtils.isEmpty(entity.sTitle.trim()) && TextUtils.isEmpty(entity.sNick.trim())) {
                    continue
                }
                filled++
                ListEx.add(entityList, entity)
                itemIndex++
            }
            ListEx.add(result, item)
        }
        mPageData.mLivingList = result
        return itemIndex
    }

    /**
     * The user id depends on login state; up to ten local subscriptions and ten history entries
     * are sent as hints.
     */
    private fun requestGuessLike() {
        val req = GetNFTVSubscribeGuessULikeReq()

        if (ServiceCenter.getService(ILoginModule::class.java).isLogin) {
            req.tId = WupHelper.getUserId()
        } else {
            req.tId = WupHelper.getUserId(0)
        }

        req.vLocalSubscr = ServiceCenter.getService(ISubscribeModule::class.java).getLocalSubscribeUidList(10)
        // 获取历史记录
        ServiceCenter.getService(ILiveHistoryModule::class.java).getLocalHistoryList(10) { _, data ->
            req.vHistory = data

            // Built and executed inside the history callback so vHistory is set before the request
            // leaves.
            object : NFTVUiWupFunction.GetNFTVSubscribeGuessULike(req) {
                override fun onResponse(response: GetNFTVSubscribeGuessULikeRsp?, isCache: Boolean) {
                    super.onResponse(response, isCache)
                    // With no response this part counts as done without guess-like items, and the
                    // page is delivered as fallback data once the offline list has finished too.
                    if (response == null) {
                        // 兜底数据
                        if (mCounter.getAndSet(true)) {
                            callback.onDataResult(true, mPageData)
                        }
                        return
                    }
                    KLog.info("UserSubscribePresenter", "requestGuessLike result:" + FP.size(response.vItems))
                    val likeItem = SubscribeGuessLikeItem(response.vItems)
                    mPageData.mGuessLike = likeItem

                    // The first of the two replies only flips the flag; the second sees true and
                    // delivers.
                    if (mCounter.getAndSet(true)) {
                        callback.onDataResult(true, mPageData)
                    }
                }

                /**
                 * Reports failure right away, whatever the offline request has produced.
                 */
                override fun onError(error: DataException?, isCache: Boolean) {
                    super.onError(error, isCache)
                    callback.onDataResult(false, null)
                }
            }.execute()
        }
    }

    /**
     * Requests offline content for the uids of the anchors that are not live.
     */
    private fun requestPresenterVideo(data: MutableList<SubscribedAnchorEntity>) {
        val uidList = ArrayList<Long>()
        data.mapTo(uidList) { it.uid }

        object : NFTVUiWupFunction.GetNFTVSubscribeOfflineList(uidList) {
            override fun onResponse(response: GetNFTVSubscribeOfflineListRsp?, isCache: Boolean) {
                super.onResponse(response, isCache)
                if (response == null) {
                    // A null reply delivers the page at once, without checking the join flag.
                    callback.onDataResult(true, mPageData)
                    return
                }
                KLog.info("UserSubscribePresenter", "requestPresenterVideo result:" + FP.size(response.vList))
                val entityList = ArrayList<NoLivingSubscribeItem>()

                var index = 0
                response.vList?.forEach {
                    val noLItem = NoLivingSubscribeItem(it)
                    // Positions are 1-based in response order.
                    noLItem.itsPosition = ++index
                    noLItem.setOnClickListener(mListener)
                    entityList.add(noLItem)
                }

                mPageData.mNoLivingList = entityList
                mPageData.mModuleLimitTips = response.sModuleTips

                // Same join as in requestGuessLike: delivery happens only if the other side has
                // already finished.
                if (mCounter.getAndSet(true)) {
                    callback.onDataResult(true, mPageData)
                }
            }

            override fun onError(error: DataException?, isCache: Boolean) {
                super.onError(error, isCache)
                callback.onDataResult(false, null)
            }
        }.execute()

    }
}
