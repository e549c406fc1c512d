/*
 * Builds the order-record screen inside a host BaseActivity and pages the records from a remote
 * call. onCreate inflates the layout, sets up the adapter and the load-more listener, then asks
 * listHandler for the first page. The handler calls request with a page index. Each response
 * stores the server's timestamp for the next request and either replaces the list (index 0) or
 * appends to it. The back key closes the host activity, and start opens the screen through
 * EmbeddedActivity4.
 */
package com.dallevex.nftv.user.buy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.core.ReportUtil2
import com.duowan.HUYA.GetNFTVUserPayVideoCollectionOrderRsp
import com.duowan.HUYA.NFTVVideoCollectionOrderInfo
import com.duowan.ark.http.v2.CacheType
import com.google.gson.JsonObject
import com.dallevex.mtp.data.exception.DataException
import com.dallevex.nftv.embedded.activity.EmbeddedActivity4
import com.dallevex.nftv.ui.app.BaseActivity
import com.dallevex.nftv.ui.list.ListPresenterHandler
import com.dallevex.nftv.ui.list.state.ListStateViewHelper
import com.dallevex.nftv.ui.tv.adapter.BaseRecyclerViewAdapter
import com.dallevex.nftv.ui.tv.focus.VerticalGridViewFocusFix
import com.dallevex.nftv.util.UniversalClickUtil
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction
import app.core.CountFormatter
import app.core.DateFormats

class BoughtOrderRecordActivity(val activity: BaseActivity) {
    val stateHelper = ListStateViewHelper()
    var listview: VerticalGridViewFocusFix? = null
    /**
     * This cursor is sent with every request and overwritten by each response's lTimeStamp. It
     * starts at 0.
     */
    private var timeStamp = 0L

    /**
     * The listener turns each page index the handler issues into a call to request.
     */
    private val listHandler = ListPresenterHandler(object : ListPresenterHandler.ListDataRequestListener {
        override fun startRequest(index: Int) {
            request(index)
        }
    }, "")
    private fun reportShowPageView() {
        ReportUtil2.reportEventWithPageAndProps("pageview/page", "订购记录", "", JsonObject())

    }
    private fun request(index: Int) {
        object : NFTVUiWupFunction.GetNFTVUserPayVideoCollectionOrder(timeStamp) {
            override fun onError(error: DataException?, fromCache: Boolean) {
                super.onError(error, fromCache)
                // The handler is told the request has ended, without page data.
                listHandler.afterRequest()
                // Only a failed first page reaches the error state; a failed later page leaves the
                // shown rows as they are.
                if (index == 0) {
                    stateHelper.onLoadError(index, true)
                }
            }

            override fun onResponse(
                response: GetNFTVUserPayVideoCollectionOrderRsp,
                fromCache: Boolean
            ) {
                super.onResponse(response, fromCache)
                timeStamp = response.lTimeStamp
                // Only iHasMore equal to 1 keeps paging open; any other value ends it.
                listHandler.afterRequest(index, response.iHasMore == 1)
                if (index == 0) {
                    // Index 0 is the first page, so it hides the loading state and replaces the
                    // rows. Later pages are appended.
                    stateHelper.hideLoading()
                    (listview?.adapter as BaseRecyclerViewAdapter<NFTVVideoCollectionOrderInfo>).clearAndAddList(
                        response.vOrderInfo
                    )
                } else {
                    (listview?.adapter as BaseRecyclerViewAdapter<NFTVVideoCollectionOrderInfo>).addData2End(
                        response.vOrderInfo
                    )
                }
            }

        }.execute(CacheType.NetFirst)
    }


    fun onCreate(intent: Intent?, frameLayout: FrameLayout) {
        LayoutInflater.from(activity).inflate(R.layout.activity_record, frameLayout, true)
            .apply {
                listview = findViewById<VerticalGridViewFocusFix>(R.id.listview)
                listview?.apply {
                    // The state helper is attached to the grid's parent, not to the grid itself.
                    stateHelper.attach2View(parent as ViewGroup)
                    val spacing = activity.resources.getDimensionPixelSize(R.dimen.dp_7)
                    setVerticalSpacing(spacing )
                    var adapter =
                        object : BaseRecyclerViewAdapter<NFTVVideoCollectionOrderInfo>(
                            activity, null, R.layout.item_record
                        ) {
                            override fun convert(
                                holder: RecyclerViewHolder,
                                entity: NFTVVideoCollectionOrderInfo,
                                position: Int
                            ) {
                                holder.setText2(R.id.tv_title,entity.sProdName)
                                holder.setText2(R.id.tv_price,"¥"+CountFormatter.formatDecimal(2,entity.dPrice))
                                // Status 0 shows as an invalid order and 1 as unpaid. Any other
                                // value, such as 2, shows as paid.
                                when(entity.iStatus){
                                    0->holder.setText2(R.id.tv_state,"无效订单")
                                    1->holder.setText2(R.id.tv_state,"未支付")
                                    else->holder.setText2(R.id.tv_state,"已支付")
                                }
                                holder.setText2(R.id.tv_type,entity.sPayMethod)
                                // The pay time is multiplied by 1000 before formatting, so for
                                // example 1000 becomes 1,000,000.
                                holder.setText2(R.id.tv_time,DateFormats.format(entity.lPayTime * 1000))
                            }
                        }
                    this.adapter = adapter
                    // 滑动到底部时加载更多的监听
                    setOnChildLaidOutListener { _, _, position, _ ->
                        this.adapter?.run {
                            // This fires only when the second-to-last row is laid out. For
                            // example, with 20 items it fires at position 18.
                            if (position + 2 == itemCount) {
                                listHandler.loadMore()
                            }
                        }
                    }
                }
            }
            // These run after the layout is built, so the loading view is attached before it is
            // shown and the first page has a grid to fill.
            stateHelper.showLoading()
            listHandler.refreshData()
            reportShowPageView()

    }


    /**
     * A back key press closes the host activity and is consumed. Every other key returns false.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (UniversalClickUtil.isBackKeyPress(keyCode)) {
            activity.finish()
            return true
        }
        return false
    }

    companion object {

        @JvmStatic
        fun start(activity: Activity?) {
            // A null activity opens nothing.
            if (activity == null) {
                return
            }
            // An empty Bundle is passed under the key "key_bundle".
            EmbeddedActivity4.start(activity, "key_bundle", Bundle())

        }
    }
}
