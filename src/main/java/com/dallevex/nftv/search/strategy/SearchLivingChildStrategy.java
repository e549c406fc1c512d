/*
 * Binds one live-channel search result cell. It makes the cell visible, hands all visual content
 * to ItemEntryUtilKt.loadSearchResultLivingUI, and wires a click that sets a referral tag, opens
 * the live room and logs a search-result click event.
 */
package com.dallevex.nftv.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.LiveChannelInfo;
import com.dallevex.nftv.common.report.ReportSource;
import com.dallevex.nftv.home.main.ItemEntryUtilKt;
import com.dallevex.nftv.home.main.recommend.model.NewSearchLivingChildItem;
import com.dallevex.nftv.home.main.recommend.strategy.BindStrategy;
import com.dallevex.nftv.report.api.Report;
import com.dallevex.nftv.search.holder.SearchLivingHolder;
import com.dallevex.nftv.utils.ActivityNavigation;

public class SearchLivingChildStrategy extends BindStrategy<SearchLivingHolder.SearchLivingItemHolder, NewSearchLivingChildItem> {

    @Override
    public void bindViewHolder(RecyclerView parent, SearchLivingHolder.SearchLivingItemHolder holder, int position, NewSearchLivingChildItem data) {
        LiveChannelInfo channelInfo = data.getContent();
        // Set explicitly so the cell shows even if an earlier bind left it hidden.
        holder.itemView.setVisibility(View.VISIBLE);
        holder.itemView.setOnClickListener(v -> {
            ReportSource.setRef("搜索/直播页", "");
            // The live flag is passed as true unconditionally, and the room is keyed by the
            // channel's lPresenterUid.
            ActivityNavigation.enterLivingRoom(v, channelInfo.lPresenterUid, true, null, "");
            Report.event("usr/click/search_results", "page_content", "直播页");
        });
        ItemEntryUtilKt.loadSearchResultLivingUI(holder, channelInfo);
    }
}
