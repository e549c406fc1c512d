/*
 * Binds one video moment search result. Display is handed to
 * ItemEntryUtilKt.loadSearchResultVideoUI, and a click records the event and opens the video room
 * for the moment's tVideoInfo.lVid.
 */
package com.duowan.kiwitv.main.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.MomentInfo;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.main.ItemEntryUtilKt;
import com.duowan.kiwitv.main.recommend.model.NewSearchVideoChildItem;
import com.duowan.kiwitv.main.recommend.strategy.BindStrategy;
import com.duowan.kiwitv.main.search.holder.SearchVideoHolder;
import com.duowan.kiwitv.utils.ActivityNavigation;

public class SearchVideoChildStrategy extends BindStrategy<SearchVideoHolder.SearchVideoItemHolder, NewSearchVideoChildItem> {

    @Override
    public void bindViewHolder(RecyclerView parent, final SearchVideoHolder.SearchVideoItemHolder holder, int position, NewSearchVideoChildItem itemInfo) {
        // No visibility is set here; in this bind, only loadSearchResultVideoUI and the listener
        // touch the holder.
        final MomentInfo momentInfo = itemInfo.getContent();
        ItemEntryUtilKt.loadSearchResultVideoUI(holder, momentInfo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Report.event("click/search/results/video");
                // tVideoInfo must be non-null at click time or this throws.
                ActivityNavigation.toVideoRoom(holder.getActivity(), momentInfo.tVideoInfo.lVid);
            }
        });
    }
}
