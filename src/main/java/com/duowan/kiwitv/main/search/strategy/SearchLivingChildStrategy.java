/*
 * Binds one live-channel search result. The item content is a LiveChannelInfo whose display is
 * handed to ItemEntryUtilKt.loadSearchResultLivingUI, and a click records the event and opens the
 * live room for lPresenterUid.
 */
package com.duowan.kiwitv.main.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.LiveChannelInfo;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.main.ItemEntryUtilKt;
import com.duowan.kiwitv.main.recommend.model.NewSearchLivingChildItem;
import com.duowan.kiwitv.main.recommend.strategy.BindStrategy;
import com.duowan.kiwitv.main.search.holder.SearchLivingHolder;
import com.duowan.kiwitv.utils.ActivityNavigation;

public class SearchLivingChildStrategy extends BindStrategy<SearchLivingHolder.SearchLivingItemHolder, NewSearchLivingChildItem> {

    @Override
    public void bindViewHolder(RecyclerView parent, final SearchLivingHolder.SearchLivingItemHolder holder, int position, NewSearchLivingChildItem itemInfo) {
        final LiveChannelInfo channelInfo = itemInfo.getContent();
        // Visibility is forced on every bind, whatever state the reused view was left in.
        holder.itemView.setVisibility(View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Report.event("click/search/results/live");
                // The live flag is passed as true rather than read from channelInfo.
                ActivityNavigation.toLiveRoom(holder.getActivity(), channelInfo.lPresenterUid, true);

            }
        });
        ItemEntryUtilKt.loadSearchResultLivingUI(holder, channelInfo);

    }
}
