/*
 * Shows up to five keywords from a SearchResultHotWordItem in a holder's slots and hides the rest.
 * A click on a shown slot posts an IDataModule.SearchResult event with the keyword, adds a new
 * SearchRankWordInfo holding just that keyword to history through ISearchModule, and logs a report
 * event that reportEvent picks by the item's type.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.SearchRankWordInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.biz.commondata.api.IDataModule;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.main.ItemEntryUtilKt;
import com.duowan.kiwitv.main.recommend.holder.SearchResultHolder;
import com.duowan.kiwitv.main.recommend.holder.searchhodler.SerachResultHotViewHolder;
import com.duowan.kiwitv.main.recommend.model.SearchResultHotWordItem;
import com.duowan.search.ISearchModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import java.util.List;

public class SearchResultHotWordBindStrategy extends BindStrategy<SerachResultHotViewHolder, SearchResultHotWordItem> {
    private static final String TAG = "SearchResultHotWordBindStrategy";

    @Override
    public void bindViewHolder(RecyclerView recyclerView, SerachResultHotViewHolder holder, int position, final SearchResultHotWordItem item) {
        List<SearchRankWordInfo> _data = item.getContent();
        // The loop always visits five slots, whatever the list size: with 7 entries only the first
        // five are shown, and with 3 the last two slots are hidden.
        for (int i = 0;i<5;i++) {
            SearchResultHolder searchResultHolder = holder.mItemHolders[i];
            if(i>=_data.size()){
                KLog.info(TAG,"setInVisibility  index =%d ,position =%d,SearchResultHotWordItem size =%d" ,i ,position,_data.size());
                searchResultHolder.itemView.setVisibility(View.INVISIBLE);
            }else {

                final String hotWord = _data.get(i).keyword;
                holder.mItemHolders[i].itemView.setVisibility(View.VISIBLE);


                ItemEntryUtilKt.loadSearchResultUI(searchResultHolder,hotWord);
                searchResultHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArkUtils.send(new IDataModule.SearchResult(hotWord));

                        // Only keyword is set on the new entry, so its other fields stay as the
                        // constructor leaves them when it is added to history.
                        SearchRankWordInfo info = new SearchRankWordInfo();
                        info.keyword = hotWord;
                        ServiceCenter.getService(ISearchModule.class).addHistoryResult(info);
                        //report
                        reportEvent(item.getType());
                    }
                });

            }

        }

    }

    /**
     * Maps the item type to a report event name: 114, 121, 115 and 116 each log their own event,
     * and any other type logs nothing, so type 2 sends no report.
     */
    private void reportEvent(int type) {
        switch (type) {
            case 114:
                Report.event("click/search/hot_keywords");
                break;
            case 121:
                Report.event("click/search/history");
                break;
            case 115:
                Report.event("click/search/hot_anchor");
                break;
            case 116:
                Report.event("click/search/hot_game");
                break;
        }
    }
}
