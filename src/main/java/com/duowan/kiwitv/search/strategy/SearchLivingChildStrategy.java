/*
 * Binds a single live-channel card in a search result list. It makes the card visible, fills it
 * through loadSearchResultLivingUI, and sets a click that records the report ref, opens the live
 * room of the channel's presenter uid and logs a search-result click.
 */
package com.duowan.kiwitv.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.LiveChannelInfo;
import com.duowan.kiwitv.main.ItemEntryUtilKt;
import com.duowan.kiwitv.main.recommend.model.NewSearchLivingChildItem;
import com.duowan.kiwitv.main.recommend.strategy.BindStrategy;
import com.duowan.kiwitv.report.ReportUtil;
import com.duowan.kiwitv.search.holder.SearchLivingHolder;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.dallevex.nftv.report.api.Report;

public class SearchLivingChildStrategy extends BindStrategy<SearchLivingHolder.SearchLivingItemHolder, NewSearchLivingChildItem> {

    @Override
    public void bindViewHolder(RecyclerView recyclerView, SearchLivingHolder.SearchLivingItemHolder itemHolder, int pos, NewSearchLivingChildItem entry) {
        // Captured by the click lambda, so a click opens the channel bound at that moment;
        // rebinding the holder replaces the listener.
        LiveChannelInfo snapshotLive = entry.getContent();
        // SearchLivingStrategy hides item views of this holder type (INVISIBLE or GONE), so
        // visibility is restored explicitly here.
        itemHolder.itemView.setVisibility(View.VISIBLE);
        itemHolder.itemView.setOnClickListener(v -> {
            // The report ref is set before entering the room, and the click event is logged after
            // navigation.
            ReportUtil.setRef("搜索/直播页", "");
            ActivityNavigation.enterLivingRoom(v, snapshotLive.lPresenterUid, true, null);
            Report.event("usr/click/search_results", "page_content", "直播页");
        });
        ItemEntryUtilKt.loadSearchResultLivingUI(itemHolder, snapshotLive);
    }
}
