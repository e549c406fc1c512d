/*
 * Fragment for the live tab, built on AbsMyBoughtFragment. createPresenter supplies
 * MyBoughtPayLivePresenter. The adapter fills nftv_item_cartoon cells with each item's cover and
 * title and gives every view holder a CornerFeatureHelper as its tag. configListView keeps the
 * base setup and then sets focus-out ids on the grid's layout manager.
 */
package com.dallevex.nftv.user.buy

import android.view.ViewGroup
import com.duowan.HUYA.NFTVListItem
import com.dallevex.nftv.ui.corner.CornerFeatureHelper
import com.dallevex.nftv.ui.glide.ImageLoader
import com.dallevex.nftv.ui.tv.adapter.BaseRecyclerViewAdapter
import com.dallevex.nftv.ui.widget.TvImageView
import com.duowan.base.widget.v17.GridLayoutManager
import com.duowan.base.widget.v17.VerticalGridView

class PayLiveFragment : AbsMyBoughtFragment<NFTVListItem>() {

    override fun createPresenter(): AbsMyBoughtPresenter {
        return MyBoughtPayLivePresenter(this)
    }

    override fun createAdapter(): BaseRecyclerViewAdapter<NFTVListItem> {
        return  object : BaseRecyclerViewAdapter<NFTVListItem>(activity,null, R.layout.nftv_item_cartoon) {
            override fun convert(holder: RecyclerViewHolder?, entity: NFTVListItem, position: Int) {

                // A null holder binds nothing.
                holder?.let {
                    ImageLoader.display(
                        this@PayLiveFragment,
                        holder.getView(R.id.tciv_live_pic_cover) as TvImageView,
                        entity.sCoverUrl
                    )
                    it.setText2(R.id.nftv_item_cartoon_tv_title,entity.sTitle)
                }

            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
                // The helper is built once per view holder and stored with setTag2, not rebuilt on
                // every bind.
                val onCreateViewHolder = super.onCreateViewHolder(parent,viewType)
                val cornerFeatureHelper = CornerFeatureHelper(
                    onCreateViewHolder.itemView,
                    R.id.nftv_item_cartoon_cl_root,
                    R.id.nftv_item_cartoon_timeline
                )
                onCreateViewHolder.setTag2(cornerFeatureHelper)
                return onCreateViewHolder
            }
        }
    }

    override fun configListView(listView: VerticalGridView, layoutManager: GridLayoutManager?) {
        super.configListView(listView, layoutManager)
        // Skipped when the layout manager is null. Otherwise it passes ll_tab_live and the item
        // title layout, with -1 for the other two ids.
        layoutManager?.let {
            it.setFocusOutId(R.id.ll_tab_live, R.id.nftv_item_cartoon_title_layout, -1, -1)
        }
    }
}
