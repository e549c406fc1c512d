/*
 * Shows up to five keywords from a SearchResultHotWordItem in a holder's slots and hides the
 * unused slots. A click on a shown slot sends a SearchKeywordEvent through ArkUtils carrying that
 * slot's keyword, so listeners of that event receive the word; nothing is reported or stored by
 * this class.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import com.dallevex.nftv.home.main.recommend.strategy.BindStrategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.SearchRankWordInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.event.IDataEvent;
import com.dallevex.nftv.home.main.ItemEntryUtilKt;
import com.dallevex.nftv.search.holder.SearchResultHolder;
import com.dallevex.nftv.search.holder.SerachResultHotViewHolder;
import com.dallevex.nftv.home.main.recommend.model.SearchResultHotWordItem;

import java.util.List;

public class SearchResultHistoryBindStrategy extends BindStrategy<SerachResultHotViewHolder, SearchResultHotWordItem> {
    private static final String TAG = "SearchResultHotWordBindStrategy";

    @Override
    public void bindViewHolder(RecyclerView recyclerView, SerachResultHotViewHolder holder, int position, SearchResultHotWordItem item) {
        List<SearchRankWordInfo> _data = item.getContent();
        // Five slots; entries past the fifth are ignored and missing ones hidden. Each shown slot
        // gets a click listener that searches its own word.
        for (int i = 0;i<5;i++) {
            SearchResultHolder searchResultHolder = holder.mItemHolders[i];
            if(i>=_data.size()){
                KLog.info(TAG,"setInVisibility  index =%d ,position =%d,SearchResultHotWordItem size =%d" ,i ,position,_data.size());
                // INVISIBLE keeps the slot's space in the layout; with 2 entries, slots 2 to 4 are
                // hidden while slots 0 and 1 are shown.
                searchResultHolder.itemView.setVisibility(View.INVISIBLE);
            }else {

                // Held as a final local so the anonymous listener below uses the keyword read at
                // bind time, not whatever the list holds when the click happens.
                final String historyString = _data.get(i).keyword;
                holder.mItemHolders[i].itemView.setVisibility(View.VISIBLE);


                ItemEntryUtilKt.loadSearchResultUI(searchResultHolder,historyString);
                searchResultHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArkUtils.send(new IDataEvent.SearchKeywordEvent(historyString));
                    }
                });
            }

        }

    }

}
