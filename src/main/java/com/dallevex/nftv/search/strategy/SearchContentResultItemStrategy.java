/*
 * Binds one content result card. It forces the row visible, fills the inner holder with the item's
 * NFTVListItem, and on click sets the report source to "搜索/" plus the item's source, enters the
 * room and logs the click. The click is logged through SearchContentResultRowStrategy.reportClick
 * with an empty template, so no result_module field is sent.
 */
package com.dallevex.nftv.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.NFTVListItem;
import com.dallevex.nftv.common.report.ReportSource;
import com.dallevex.nftv.home.main.recommend.strategy.BindStrategy;
import com.dallevex.nftv.room.RoomJumper;
import com.dallevex.nftv.search.holder.SearchContentResultItemHolder;
import com.dallevex.nftv.search.model.SearchContentResultItem;

public class SearchContentResultItemStrategy extends BindStrategy<SearchContentResultItemHolder, SearchContentResultItem> {
    @Override
    public void bindViewHolder(RecyclerView parent, SearchContentResultItemHolder holder, int position, SearchContentResultItem item) {
        NFTVListItem data = item.getContent();
        holder.itemView.setVisibility(View.VISIBLE);
        holder.holder.bindData(data);
        holder.holder.setOnClickListener(view -> {
            ReportSource.setRef("搜索/" + item.getSource(), "");
            RoomJumper.enterRoom(view, data, item.getSource());
            SearchContentResultRowStrategy.reportClick(item.getSource(), data, item.keyWord, "");
        });
    }
}
