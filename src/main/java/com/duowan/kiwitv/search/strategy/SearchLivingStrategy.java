/*
 * Lays out a list of live channels in four fixed slots plus a "more" view. Every slot is hidden
 * first, then filled in order from the entry's list. When the list holds more than four channels,
 * the fourth slot is removed and the "more" view is shown in its place, so at most three channels
 * appear. Each filled slot opens its channel's live room on click and reports the click.
 */
package com.duowan.kiwitv.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.LiveChannelInfo;
import com.duowan.kiwitv.main.ItemEntryUtilKt;
import com.duowan.kiwitv.main.recommend.model.NewSearchLivingItem;
import com.duowan.kiwitv.main.recommend.strategy.BindStrategy;
import com.duowan.kiwitv.report.ReportUtil;
import com.duowan.kiwitv.search.holder.SearchLivingHolder;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.dallevex.nftv.report.api.Report;
import com.raldavex.collections.ListEx;

import java.util.List;

/**
 * 直播的处理逻辑
 */
public class SearchLivingStrategy extends BindStrategy<SearchLivingHolder, NewSearchLivingItem> {

    @Override
    public void bindViewHolder(RecyclerView recyclerView, SearchLivingHolder itemHolder, int pos, NewSearchLivingItem entry) {
        List<LiveChannelInfo> infos = entry.getContent();
        // Reset pass: hides all four slots (INVISIBLE keeps their layout space), so slots filled
        // by an earlier, longer list do not show stale channels.
        for (int i = 0; i < 4; i++) {
            SearchLivingHolder.SearchLivingItemHolder livingItemHolder = ListEx.get(itemHolder.list, i, null);
            if (livingItemHolder != null) {
                livingItemHolder.itemView.setVisibility(View.INVISIBLE);
            }
        }

        // Hidden by default; only the overflow branch below shows it again.
        itemHolder.mMoreView.setVisibility(View.GONE);
        int size = infos.size();
        // Examples: size 2 shows slots 0 and 1 while 2 and 3 stay invisible; size 4 shows all four
        // and no "more"; size 7 shows slots 0 to 2, makes slot 3 GONE and shows "more".
        for (int i = 0; i < size && i < 4; i++) {
            // more items than slots: the last slot becomes the "more" entry
            if (i == 3 && size > 4) {
                SearchLivingHolder.SearchLivingItemHolder livingItemHolder = ListEx.get(itemHolder.list, 3, null);
                livingItemHolder.itemView.setVisibility(View.GONE);
                itemHolder.mMoreView.setVisibility(View.VISIBLE);
                break;
            }

            // A missing slot or a null channel leaves that position invisible from the reset pass.
            SearchLivingHolder.SearchLivingItemHolder itemHolder1 = ListEx.get(itemHolder.list, i, null);
            if (itemHolder1 != null) {
                itemHolder1.itemView.setVisibility(View.VISIBLE);
                LiveChannelInfo info = ListEx.get(infos, i, null);
                if (info != null) {
                    ItemEntryUtilKt.loadSearchResultLivingUI(itemHolder1, info);
                    // The loop index is copied into an effectively final local for the lambda,
                    // which looks the channel up again in infos when clicked and does nothing if
                    // that index no longer resolves.
                    int index = i;
                    itemHolder1.itemView.setOnClickListener(v -> {
                        LiveChannelInfo snapshotLive = ListEx.get(infos, index, null);
                        if (snapshotLive != null) {
                            ReportUtil.setRef("搜索/全部_直播列表", "");
                            ActivityNavigation.enterLivingRoom(v, snapshotLive.lPresenterUid, true, null);
                            Report.event("usr/click/search_results", "page_content", "全部_直播列表");
                        }
                    });
                }
            }
        }
    }
}
