/*
 * Binds up to four live-channel results into the fixed sub-holders of a SearchLivingHolder, using
 * the same loadSearchResultLivingUI helper as the single-item strategy. All four slots are hidden
 * and the more view set GONE first, then entries fill the slots in order. When there are more than
 * four entries, the fourth slot is replaced by the more view.
 */
package com.duowan.kiwitv.main.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.LiveChannelInfo;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.main.ItemEntryUtilKt;
import com.duowan.kiwitv.main.recommend.model.NewSearchLivingItem;
import com.duowan.kiwitv.main.recommend.strategy.BindStrategy;
import com.duowan.kiwitv.main.search.holder.SearchLivingHolder;
import com.duowan.kiwitv.utils.ActivityNavigation;

import java.util.List;

public class SearchLivingStrategy extends BindStrategy<SearchLivingHolder, NewSearchLivingItem> {

    @Override
    public void bindViewHolder(RecyclerView parent, final SearchLivingHolder holder, int position, NewSearchLivingItem itemInfo) {
        final List<LiveChannelInfo> list = (List<LiveChannelInfo>) itemInfo.getContent();
        // holder.list needs at least four entries; the reset clears slots left over from an
        // earlier bind.
        for (int i = 0; i < 4; i++) {
            holder.list.get(i).itemView.setVisibility(View.INVISIBLE);
        }

        holder.mMoreView.setVisibility(View.GONE);
        for (int i = 0; i < list.size() && i < 4; i++) {
            // Example: 5 entries fill slots 0 to 2, set slot 3 GONE and show the more view. 4
            // entries fill all four slots. 1 entry leaves slots 1 to 3 INVISIBLE.
            if (i == 3 && list.size() > 4) {
                holder.list.get(3).itemView.setVisibility(View.GONE);
                holder.mMoreView.setVisibility(View.VISIBLE);
                break;
            }
            SearchLivingHolder.SearchLivingItemHolder subHolder = holder.list.get(i);
            subHolder.itemView.setVisibility(View.VISIBLE);

            ItemEntryUtilKt.loadSearchResultLivingUI(subHolder, list.get(i));

            final int finalI = i;
            subHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Report.event("click/search/results/all", "直播");
                    ActivityNavigation.toLiveRoom(holder.getActivity(), list.get(finalI).lPresenterUid, true);
                }
            });

        }
    }
}
