/*
 * Binds one video search result cell. ItemEntryUtilKt.loadSearchResultVideoUI fills the cell from
 * the MomentInfo. A click records the focused view with VideoRoomHelper, opens the video room for
 * the moment's tVideoInfo and logs a search-result click event.
 */
package com.dallevex.nftv.search.strategy;

import android.support.v7.widget.RecyclerView;

import com.duowan.HUYA.MomentInfo;
import com.dallevex.nftv.home.main.ItemEntryUtilKt;
import com.dallevex.nftv.home.main.recommend.model.NewSearchVideoChildItem;
import com.dallevex.nftv.home.main.recommend.strategy.BindStrategy;
import com.dallevex.nftv.report.api.Report;
import com.dallevex.nftv.search.holder.SearchVideoHolder;
import com.dallevex.nftv.utils.ActivityNavigation;
import com.dallevex.nftv.video.VideoRoomHelper;

public class SearchVideoChildStrategy extends BindStrategy<SearchVideoHolder.SearchVideoItemHolder, NewSearchVideoChildItem> {

    @Override
    public void bindViewHolder(RecyclerView parent, SearchVideoHolder.SearchVideoItemHolder holder, int position, NewSearchVideoChildItem data) {
        MomentInfo twoV = data.getContent();
        ItemEntryUtilKt.loadSearchResultVideoUI(holder, twoV);
        // VideoRoomHelper.setFocusView runs before navigation, so the clicked view is recorded
        // before the room is opened.
        holder.itemView.setOnClickListener(v -> {
            VideoRoomHelper.setFocusView(v);
            ActivityNavigation.toVideoRoom(twoV.tVideoInfo);
            Report.event("usr/click/search_results", "page_content", "视频页");
        });
    }
}
