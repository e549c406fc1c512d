/*
 * Lays out a list of video moments in four fixed slots plus a "more" view. Every slot is hidden
 * first, then filled in order from the entry's list. When the list holds more than four moments,
 * the fourth slot is removed and the "more" view is shown instead, so at most three videos appear.
 * Each filled slot opens its video room on click and reports the click.
 */
package com.duowan.kiwitv.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.MomentInfo;
import com.duowan.kiwitv.main.ItemEntryUtilKt;
import com.duowan.kiwitv.main.recommend.model.NewSearchVideoItem;
import com.duowan.kiwitv.main.recommend.strategy.BindStrategy;
import com.duowan.kiwitv.search.holder.SearchVideoHolder;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.dallevex.nftv.report.api.Report;
import com.raldavex.collections.ListEx;

import java.util.List;

/**
 * 视频的处理逻辑
 */
public class SearchVideoStrategy extends BindStrategy <SearchVideoHolder, NewSearchVideoItem> {

    @Override
    public void bindViewHolder(RecyclerView recyclerView, SearchVideoHolder itemHolder, int pos, NewSearchVideoItem entry) {
        List<MomentInfo> momentInfos = entry.getContent();
        // Reset pass: all four slots become INVISIBLE (keeping layout space), so an earlier,
        // longer binding leaves no stale videos.
        for (int i = 0; i < 4; i++){
            SearchVideoHolder.SearchVideoItemHolder videoItemHolder = ListEx.get(itemHolder.list, i,null);
            if (videoItemHolder != null) {
                videoItemHolder.itemView.setVisibility(View.INVISIBLE);
            }
        }

        // Only the overflow branch below shows the "more" view.
        itemHolder.mMoreView.setVisibility(View.GONE);
        int size = momentInfos.size();
        // Examples: size 3 shows slots 0 to 2 with slot 3 invisible; size 4 shows all four; size 6
        // shows slots 0 to 2, makes slot 3 GONE and shows "more".
        for (int i = 0; i < size && i < 4; i++) {
            // more items than slots: the last slot becomes the "more" entry
            if (i == 3 && size > 4) {
                SearchVideoHolder.SearchVideoItemHolder videoItemHolder1 = ListEx.get(itemHolder.list, 3,null);
                videoItemHolder1.itemView.setVisibility(View.GONE);
                itemHolder.mMoreView.setVisibility(View.VISIBLE);
                break;
            }

            SearchVideoHolder.SearchVideoItemHolder videoItemHolder = ListEx.get(itemHolder.list, i,null);
            if (videoItemHolder != null) {
                videoItemHolder.itemView.setVisibility(View.VISIBLE);
                MomentInfo momentInfo = ListEx.get(momentInfos, i,null);
                if (momentInfo != null) {
                    ItemEntryUtilKt.loadSearchResultVideoUI(videoItemHolder, momentInfo);
                    // The moment is captured at bind time rather than looked up again at click
                    // time.
                    videoItemHolder.itemView.setOnClickListener(v -> {
                        ActivityNavigation.toVideoRoom(momentInfo.tVideoInfo);
                        Report.event("usr/click/search_results", "page_content", "全部_视频列表");
                    });
                }
            }
        }
    }
}
