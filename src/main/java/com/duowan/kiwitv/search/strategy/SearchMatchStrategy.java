/*
 * Binds a match card that has two item slots and a "more" view. The first two match rounds of the
 * entry fill the two slots, and a slot with no round to show is made invisible. Clicking "more"
 * looks up the first presenter of the first round and, when ClickUtil.canClick allows it, opens
 * the video room for that presenter's pid and reports the click.
 */
package com.duowan.kiwitv.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.SSMatchPresenterInfo;
import com.duowan.HUYA.SSMatchRoundInfo;
import com.duowan.kiwitv.main.ItemEntryUtilKt;
import com.duowan.kiwitv.main.recommend.model.NewSearchMatchItem;
import com.duowan.kiwitv.main.recommend.strategy.BindStrategy;
import com.duowan.kiwitv.search.holder.SearchMatchHolder;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.util.ClickUtil;
import com.dallevex.nftv.report.api.Report;
import com.raldavex.collections.ArrayEx;
import com.raldavex.collections.ListEx;

public class SearchMatchStrategy extends BindStrategy<SearchMatchHolder, NewSearchMatchItem> {
    public static final int TYPE_RUNNING = 1; // 进行中
    public static final int TYPE_HISTORY = 2; // 历史赛事
    public static final int TYPE_END = 3;

    @Override
    public void bindViewHolder(RecyclerView recyclerView, SearchMatchHolder itemHolder, int pos, NewSearchMatchItem entry) {
        // Slot 0 shows round 0 whenever the list has at least one element; if that element is
        // null, the slot keeps its previous visibility.
        SearchMatchHolder.SearchMatchItemHolder matchItemHolder1 = ArrayEx.get(itemHolder.mItemHolder, 0, null);
        if (null != matchItemHolder1) {
            if (entry.getContent().ssMatchRoundInfos.size() >= 1) {
                SSMatchRoundInfo roundInfo = ListEx.get(entry.getContent().ssMatchRoundInfos, 0, null);
                if (roundInfo != null) {
                    ItemEntryUtilKt.loadMatchUI(matchItemHolder1, roundInfo);
                    matchItemHolder1.itemView.setVisibility(View.VISIBLE);
                }
            } else {
                matchItemHolder1.itemView.setVisibility(View.INVISIBLE);
            }
        }

        // Slot 1 needs at least two rounds. With one round, slot 0 is visible and slot 1
        // invisible; with zero rounds, both are invisible.
        SearchMatchHolder.SearchMatchItemHolder matchItemHolder2 = ArrayEx.get(itemHolder.mItemHolder, 1, null);
        if (null != matchItemHolder2) {
            if (entry.getContent().ssMatchRoundInfos.size() >= 2) {
                SSMatchRoundInfo roundInfo = ListEx.get(entry.getContent().ssMatchRoundInfos, 1, null);
                ItemEntryUtilKt.loadMatchUI(matchItemHolder2, roundInfo);
                matchItemHolder2.itemView.setVisibility(View.VISIBLE);
            } else {
                matchItemHolder2.itemView.setVisibility(View.INVISIBLE);
            }
        }

        // The rounds list is read when the click happens, and the handler stops quietly if there
        // is no first round or that round has no first presenter.
        itemHolder.mMoreView.setOnClickListener(v -> {
            SSMatchRoundInfo info = ListEx.get(entry.getContent().ssMatchRoundInfos, 0, null);
            if (info == null) return;
            SSMatchPresenterInfo presenterInfo = ListEx.get(info.vPresenter, 0, null);
            if (presenterInfo == null) return;
            // Navigation and the report happen only when ClickUtil.canClick() returns true.
            if (ClickUtil.canClick()) {
                ActivityNavigation.toVideoRoomByUid(presenterInfo.lPid);
                Report.event("usr/click/search_results", "page_content", "全部_大卡");
            }
        });
    }
}
