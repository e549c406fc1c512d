/*
 * Binds a grid of up to four live-channel cells, with a 'more' view that takes the fourth slot
 * when there are more channels. It hides all cells and the 'more' view, then reveals cells in list
 * order. Each cell is filled through ItemEntryUtilKt.loadSearchResultLivingUI and gets a click
 * that opens that channel's live room.
 */
package com.dallevex.nftv.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.LiveChannelInfo;
import com.dallevex.nftv.common.report.ReportSource;
import com.dallevex.nftv.home.main.ItemEntryUtilKt;
import com.dallevex.nftv.home.main.recommend.model.NewSearchLivingItem;
import com.dallevex.nftv.home.main.recommend.strategy.BindStrategy;
import com.dallevex.nftv.report.api.Report;
import com.dallevex.nftv.search.holder.SearchLivingHolder;
import com.dallevex.nftv.utils.ActivityNavigation;
import com.raldavex.collections.ListEx;

import java.util.List;

public class SearchLivingStrategy extends BindStrategy<SearchLivingHolder, NewSearchLivingItem> {

    @Override
    public void bindViewHolder(RecyclerView parent, SearchLivingHolder holder, int position, NewSearchLivingItem data) {
        List<LiveChannelInfo> channelInfos = data.getContent();
        for (int i = 0; i < 4; i++) {
            SearchLivingHolder.SearchLivingItemHolder ret = ListEx.get(holder.list, i, null);
            if (ret != null) {
                ret.itemView.setVisibility(View.INVISIBLE);
            }
        }
        holder.mMoreView.setVisibility(View.GONE);
        for (int i = 0; i < channelInfos.size() && i < 4; i++) {
            // With five or more channels, cell 3 is collapsed and 'more' is shown, so three
            // channels appear. For example, 4 channels fill all four cells, while 5 fill cells 0
            // to 2 plus 'more'.
            if (i == 3 && channelInfos.size() > 4) {
                SearchLivingHolder.SearchLivingItemHolder ret = ListEx.get(holder.list, 3, null);
                ret.itemView.setVisibility(View.GONE);
                holder.mMoreView.setVisibility(View.VISIBLE);
                break;
            }
            SearchLivingHolder.SearchLivingItemHolder ret = ListEx.get(holder.list, i, null);
            if (ret != null) {
                // The cell is made visible before the null check, so a null channel entry leaves
                // it visible with its previous content and listener.
                ret.itemView.setVisibility(View.VISIBLE);
                LiveChannelInfo info = ListEx.get(channelInfos, i, null);
                if (info != null) {
                    ItemEntryUtilKt.loadSearchResultLivingUI(ret, info);
                    // The listener keeps a reference to the list and looks the channel up again by
                    // index when clicked. It does nothing if that entry is null at that time.
                    int finalI = i;
                    ret.itemView.setOnClickListener(v -> {
                        LiveChannelInfo channelInfo = ListEx.get(channelInfos, finalI, null);
                        if (channelInfo != null) {
                            ReportSource.setRef("搜索/全部_直播列表", "");
                            ActivityNavigation.enterLivingRoom(v, channelInfo.lPresenterUid, true, null, "");
                            Report.event("usr/click/search_results", "page_content", "全部_直播列表");
                        }
                    });
                }
            }
        }
    }
}
