/*
 * Fills the bought-miniseries grid on top of AbsMyBoughtFragment, using
 * MyBoughtMiniseriesPresenter as its presenter. Each card shows a cover, a name and an expiry
 * time. Binding a card reports a show event, and clicking it reports a click event and opens the
 * detail page for that collection. Both events carry the collection id and the card's position.
 */
package com.dallevex.nftv.user.buy

import app.core.DateFormats
import app.core.ReportUtil2
import com.duowan.HUYA.NFTVVideoCollectionBaseInfo
import com.google.gson.JsonObject
import com.dallevex.nftv.pay.PayMiniSeriesDetailActivity
import com.dallevex.nftv.ui.glide.ImageLoader
import com.dallevex.nftv.ui.tv.adapter.BaseRecyclerViewAdapter
import com.dallevex.nftv.ui.widget.TvImageView
import com.duowan.base.widget.v17.GridLayoutManager
import com.duowan.base.widget.v17.VerticalGridView

class MiniseriesFragment : AbsMyBoughtFragment<NFTVVideoCollectionBaseInfo>(){

    private fun clickNavContent(collectId: Int,position: Int){
        val properties = JsonObject()
        properties.addProperty("collect_id", collectId)
        properties.addProperty("position", position)
        ReportUtil2.reportEventWithPageAndProps("usr/click/nav-content","订购信息","短剧/内容卡片",properties)
    }
    private fun showNavContent(collectId: Int,position: Int){
        val properties = JsonObject()
        properties.addProperty("collect_id", collectId)
        properties.addProperty("position", position)
        ReportUtil2.reportEventWithPageAndProps("sys/pageshow/nav-content","订购信息","短剧/内容卡片",properties)
    }
    override fun createPresenter(): AbsMyBoughtPresenter = MyBoughtMiniseriesPresenter(this)

    override fun configListView(listView: VerticalGridView, layoutManager: GridLayoutManager?) {
        super.configListView(listView, layoutManager)
        // Keeps the base focus-out flags, then passes the tab layout and order-record button ids
        // to setFocusOutId.
        layoutManager?.setFocusOutId(R.id.tab_layout, R.id.tv_buy_list, 0, 0)
    }

    override fun createAdapter() = object : BaseRecyclerViewAdapter<NFTVVideoCollectionBaseInfo>(activity, null, R.layout.item_miniseries_card) {
        override fun convert(
            holder: RecyclerViewHolder?,
            entity: NFTVVideoCollectionBaseInfo,
            position: Int
        ) {
            // A null holder leaves the card unbound and reports nothing.
            if (holder != null) {
                ImageLoader.display(
                    this@MiniseriesFragment,
                    holder.getView<TvImageView>(R.id.iv_cover),
                    entity.sCollectionCover
                )
                holder.setText2(R.id.tv_title, entity.sCollectionName)
                // The expiry time is multiplied by 1000 before formatting, and " 到期" is appended
                // after the date.
                holder.setText2(R.id.tv_time, DateFormats.format(entity.lExpierTime * 1000) + " 到期")
                // The click event is reported before the detail page is opened, both with the same
                // collection id.
                holder.setClickListener {
                    clickNavContent(entity.iCollectionId,position)
                    PayMiniSeriesDetailActivity.start(this@MiniseriesFragment.activity, entity.iCollectionId)


                }
                // This runs on every bind, so a card that is rebound after scrolling is reported
                // again.
                showNavContent(entity.iCollectionId,position)
            }
        }

    }
}
