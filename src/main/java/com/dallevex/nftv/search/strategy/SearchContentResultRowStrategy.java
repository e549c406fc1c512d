/*
 * Binds a titled result row that shows up to three live cards from the item's vItem list. Each
 * card's click either shows a toast or jumps into the room, and a click report is sent in both
 * cases. The static reportClick builds the shared search-result click event and is also used by
 * SearchContentResultItemStrategy.
 */
package com.dallevex.nftv.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.NFTVListItem;
import com.google.gson.JsonObject;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.common.report.ReportSource;
import com.dallevex.nftv.common.util.PUtil;
import com.dallevex.nftv.home.main.recommend.strategy.BindStrategy;
import com.dallevex.nftv.room.RoomJumper;
import com.dallevex.nftv.search.holder.SearchContentResultRowHolder;
import com.dallevex.nftv.search.model.SearchContentResultRowItem;
import com.dallevex.nftv.util.UniversalClickUtil;

import java.util.List;

import app.core.ListSafeOps;
import app.core.LiveItemViewHolder;
import app.core.ReportUtil2;
import app.core.SearchResultMapper;
import com.duowan.base.widget.TvToast;

public class SearchContentResultRowStrategy extends BindStrategy<SearchContentResultRowHolder, SearchContentResultRowItem> {
    @Override
    public void bindViewHolder(RecyclerView parent, SearchContentResultRowHolder holder, int position, SearchContentResultRowItem item) {
        // Visibility is set in both branches because holders are reused across items.
        if (FP.empty(item.getContent().sTitle)) {
            holder.tvTitle.setVisibility(View.GONE);
        } else {
            holder.tvTitle.setText(item.getContent().sTitle);
            holder.tvTitle.setVisibility(View.VISIBLE);
        }
        List<NFTVListItem> list = item.getContent().vItem;
        // A null list leaves the cards as they were from the previous binding.
        if (null != list) {
            // All three slots are hidden first, so a row with fewer items shows no cards left from
            // an earlier binding; with 2 items the third slot stays hidden.
            for (int i = 0; i < 3; i++) {
                LiveItemViewHolder liveItemViewHolder = ListSafeOps.get(holder.list, i, null);
                if (liveItemViewHolder != null) {
                    liveItemViewHolder.itemView.setVisibility(View.GONE);
                }
            }
            // Only the first three entries are shown; a missing holder slot or a null entry leaves
            // that slot hidden.
            for (int i = 0; i < list.size(); i++) {
                if (i >= 3) {
                    break;
                }
                LiveItemViewHolder liveItemViewHolder = ListSafeOps.get(holder.list, i, null);
                if (liveItemViewHolder != null) {
                    NFTVListItem itemData = ListSafeOps.get(list, i, null);
                    if (null != itemData) {
                        liveItemViewHolder.itemView.setVisibility(View.VISIBLE);
                        liveItemViewHolder.bind(itemData);
                        UniversalClickUtil.setOnClickListener(liveItemViewHolder.itemView, (view) -> {
                            // A live-type item that is not currently live shows a toast instead of
                            // entering the room; the click is still reported, but the report
                            // source is not set.
                            if (PUtil.isLiveType(itemData) && !PUtil.isLiveLiving(itemData)) {
                                TvToast.text("主播暂不在播，请稍后再来吧~");
                                // page_content is "全部_" plus the row title, and result_module is
                                // the template number as text.
                                reportClick("全部_" + item.getContent().sTitle, itemData, item.keyWord, "" + item.template);
                                return;
                            }
                            RoomJumper.enterRoom(view, itemData, "");
                            ReportSource.setRef("搜索/全部_" + item.getContent().sTitle, "");
                            reportClick("全部_" + item.getContent().sTitle, itemData, item.keyWord, "" + item.template);
                        });
                    }
                }
            }
        }
    }

    /**
     * Builds the event with page_content, result_module only when template is non-empty, keyword,
     * and then the item's fields added by SearchResultMapper.
     */
    public static void reportClick(String source, NFTVListItem resultItem, String searchKeyWord, String template) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page_content", source);
        if (!FP.empty(template)) {
            jsonObject.addProperty("result_module", template);
        }
        jsonObject.addProperty("keyword", searchKeyWord);
        SearchResultMapper.appendItemInfo(resultItem, jsonObject);

        ReportUtil2.reportEventWithPage("usr/click/search_results", jsonObject);
    }
}
