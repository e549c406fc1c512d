/*
 * Shows up to six keywords from a SearchResultHotWordItem in a holder's slots, hiding slots past
 * the list's end with INVISIBLE so they keep their place. Each shown slot gets its keyword through
 * loadSearchResultUI.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import com.dallevex.nftv.home.main.recommend.strategy.BindStrategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.SearchRankWordInfo;
import com.dallevex.nftv.home.main.ItemEntryUtilKt;
import com.dallevex.nftv.search.holder.SearchResultHolder;
import com.duowan.kiwitv.main.recommend.holder.SuggestionAnchorItemViewHolder;
import com.dallevex.nftv.home.main.recommend.model.SearchResultHotWordItem;

import java.util.List;

public class SuggestionHotAnchorBindStrategy extends BindStrategy<SuggestionAnchorItemViewHolder, SearchResultHotWordItem> {

    @Override
    public void bindViewHolder(RecyclerView recyclerView, SuggestionAnchorItemViewHolder holder, int position, final SearchResultHotWordItem item) {
        List<SearchRankWordInfo> _data = item.getContent();
        // Always six iterations: with 4 keywords, slots 0 to 3 are filled and slots 4 and 5
        // hidden; with 8, the last two keywords are never shown.
        for (int i = 0;i<6;i++) {
            SearchResultHolder searchResultHolder = holder.mItemHolders[i];
            if(i>=_data.size()){
                searchResultHolder.itemView.setVisibility(View.INVISIBLE);
            }else {

                final String hotWord = _data.get(i).keyword;
                // Setting VISIBLE again is needed because a reused holder may have had this slot
                // hidden by an earlier bind with a shorter list.
                holder.mItemHolders[i].itemView.setVisibility(View.VISIBLE);


                ItemEntryUtilKt.loadSearchResultUI(searchResultHolder,hotWord);
                searchResultHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

            }

        }

    }
}
