/*
 * Binds one search-result row of up to four video moments into a SearchVideoHolder. It first
 * resets all four slots and the "more" view, then fills one slot per moment. When there are more
 * than four moments, the fourth slot is replaced by the "more" view, so only three videos appear.
 * Each filled slot loads its UI from the moment, and a click moves focus, opens the video room and
 * reports a click event.
 */
package com.dallevex.nftv.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.MomentInfo;
import com.dallevex.nftv.home.main.ItemEntryUtilKt;
import com.dallevex.nftv.home.main.recommend.model.NewSearchVideoItem;
import com.dallevex.nftv.home.main.recommend.strategy.BindStrategy;
import com.dallevex.nftv.report.api.Report;
import com.dallevex.nftv.search.holder.SearchVideoHolder;
import com.dallevex.nftv.utils.ActivityNavigation;
import com.dallevex.nftv.video.VideoRoomHelper;
import com.raldavex.collections.ListEx;

import java.util.List;

public class SearchVideoStrategy extends BindStrategy<SearchVideoHolder, NewSearchVideoItem> {
    @Override
    public void bindViewHolder(RecyclerView recyclerView, SearchVideoHolder holder, int position, NewSearchVideoItem model) {
        List<MomentInfo> momentInfoList = model.getContent();
        /**
         * 空布局&&显示
         */
        for (int j = 0; j < 4; j++) {
            // Holders are recycled, so every slot is first set INVISIBLE (it keeps its layout
            // space) to clear whatever a previous binding showed.
            SearchVideoHolder.SearchVideoItemHolder itemHolder = ListEx.get(holder.list, j, null);
            if (itemHolder == null) {
                continue;
            }
            itemHolder.itemView.setVisibility(View.INVISIBLE);
        }
        holder.mMoreView.setVisibility(View.GONE);

        /**
         * 显示数据&&更多
         */
        for (int j = 0; j < momentInfoList.size() && j < 4; j++) {
            // With 6 moments, j=0..2 fill slots, and at j=3 the fourth slot goes GONE and the more
            // view is shown. With exactly 4 moments this branch is never taken, and all four slots
            // show with no more view.
            if (j == 3 && momentInfoList.size() > 4) {
                SearchVideoHolder.SearchVideoItemHolder threeholder = ListEx.get(holder.list, 3, null);
                threeholder.itemView.setVisibility(View.GONE);

                /**
                 * 更多布局显示
                 */
                holder.mMoreView.setVisibility(View.VISIBLE);
                break;
            }

            SearchVideoHolder.SearchVideoItemHolder itemHolder = ListEx.get(holder.list, j, null);
            if (itemHolder == null) {
                continue;
            }
            itemHolder.itemView.setVisibility(View.VISIBLE);

            // A null moment leaves the slot made visible above but without new content or a new
            // click listener.
            final MomentInfo info = ListEx.get(momentInfoList, j, null);
            if (info == null) {
                continue;
            }
            ItemEntryUtilKt.loadSearchResultVideoUI(itemHolder, info);

            // The lambda captures this slot's own final info, and rebinding replaces the listener,
            // so a click always opens the moment bound last.
            itemHolder.itemView.setOnClickListener(v -> {
                VideoRoomHelper.setFocusView(v);
                ActivityNavigation.toVideoRoom(info.tVideoInfo);
                Report.event("usr/click/search_results", "page_content", "全部_视频列表");
            });
        }
    }
}
