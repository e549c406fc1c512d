/*
 * Binds up to four video moment results into the sub-holders of a SearchVideoHolder, with the same
 * hide-then-fill pattern as the live-channel grid. Each shown slot is filled by
 * loadSearchResultVideoUI and opens its moment's video room on click. When there are more than
 * four moments, the fourth slot is replaced by the more view.
 */
package com.duowan.kiwitv.main.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.MomentInfo;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.main.ItemEntryUtilKt;
import com.duowan.kiwitv.main.recommend.model.NewSearchVideoItem;
import com.duowan.kiwitv.main.recommend.strategy.BindStrategy;
import com.duowan.kiwitv.main.search.holder.SearchVideoHolder;
import com.duowan.kiwitv.utils.ActivityNavigation;

import java.util.List;

public class SearchVideoStrategy extends BindStrategy<SearchVideoHolder, NewSearchVideoItem> {

    @Override
    public void bindViewHolder(RecyclerView parent, final SearchVideoHolder holder, int position, NewSearchVideoItem itemInfo) {
        final List<MomentInfo> list = (List<MomentInfo>) itemInfo.getContent();

        // Needs at least four sub-holders; the reset hides slots from an earlier bind that this
        // data may not fill.
        for (int i = 0; i < 4; i++) {
            holder.list.get(i).itemView.setVisibility(View.INVISIBLE);
        }
        holder.mMoreView.setVisibility(View.GONE);
        for (int i = 0; i < list.size() && i < 4; i++) {
            // Example: 6 moments fill slots 0 to 2, set slot 3 GONE and show the more view. 3
            // moments leave slot 3 INVISIBLE.
            if (i == 3 && list.size() > 4) {
                holder.list.get(3).itemView.setVisibility(View.GONE);
                holder.mMoreView.setVisibility(View.VISIBLE);
                break;
            }

            SearchVideoHolder.SearchVideoItemHolder subHolder = holder.list.get(i);
            subHolder.itemView.setVisibility(View.VISIBLE);

            final MomentInfo momentInfo = list.get(i);
            ItemEntryUtilKt.loadSearchResultVideoUI(subHolder, momentInfo);
            subHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Report.event("click/search/results/all", "视频");
                    ActivityNavigation.toVideoRoom(holder.getActivity(), momentInfo.tVideoInfo.lVid);
                }
            });

        }


    }
}
