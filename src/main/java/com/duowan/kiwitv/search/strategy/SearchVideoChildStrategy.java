/*
 * Binds one video card: fills it through loadSearchResultVideoUI and sets a click that opens the
 * video room for the moment's tVideoInfo and reports a search-result click. Unlike the
 * live-channel child, it does not change the card's visibility.
 */
package com.duowan.kiwitv.search.strategy;

import android.support.v7.widget.RecyclerView;

import com.duowan.HUYA.MomentInfo;
import com.duowan.kiwitv.main.ItemEntryUtilKt;
import com.duowan.kiwitv.main.recommend.model.NewSearchVideoChildItem;
import com.duowan.kiwitv.main.recommend.strategy.BindStrategy;
import com.duowan.kiwitv.search.holder.SearchVideoHolder;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.dallevex.nftv.report.api.Report;

public class SearchVideoChildStrategy extends BindStrategy<SearchVideoHolder.SearchVideoItemHolder, NewSearchVideoChildItem> {

    @Override
    public void bindViewHolder(RecyclerView recyclerView, SearchVideoHolder.SearchVideoItemHolder itemHolder, int pos, NewSearchVideoChildItem entry) {
        // Captured by the click lambda, so a click opens the video of the moment bound at that
        // time.
        MomentInfo momentInfo = entry.getContent();
        ItemEntryUtilKt.loadSearchResultVideoUI(itemHolder, momentInfo);
        itemHolder.itemView.setOnClickListener(v -> {
            ActivityNavigation.toVideoRoom(momentInfo.tVideoInfo);
            Report.event("usr/click/search_results", "page_content", "视频页");
        });
    }
}
