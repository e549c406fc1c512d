/*
 * Fills up to six slots of a holder from the item's SearchRankWordInfo list, showing each keyword
 * and hiding the slots past the list's end. Only the first bind through a given strategy instance
 * applies the item's top padding, because bindCount is a field that every bind call on that
 * instance shares.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import com.dallevex.nftv.home.main.recommend.strategy.BindStrategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.SearchRankWordInfo;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.home.main.ItemEntryUtilKt;
import com.dallevex.nftv.search.holder.SearchResultHolder;
import com.duowan.kiwitv.main.recommend.holder.mainhistory.MainHistoryHotArchorViewHolder;
import com.dallevex.nftv.home.main.recommend.model.SearchResultHotWordItem;

import java.util.List;

public class MainHistoryEmptyResultBindStrategy extends BindStrategy<MainHistoryHotArchorViewHolder, SearchResultHotWordItem> {
    private static final String TAG = "SearchResultHotWordBindStrategy";
    /**
     * Counts bindViewHolder calls on this instance across all holders and positions; it starts at
     * 0 and reaches 1 during the first call.
     */
    private int bindCount = 0;

    @Override
    public void bindViewHolder(final RecyclerView recyclerView, final MainHistoryHotArchorViewHolder holder, int position, final SearchResultHotWordItem item) {
        List<SearchRankWordInfo> _data = item.getContent();
        bindCount++;
        for (int i = 0;i<6;i++) {
            SearchResultHolder searchResultHolder = holder.mItemHolders[i];
            // Slots beyond the list are made INVISIBLE, not GONE, so they keep their space; with 4
            // entries, slots 4 and 5 are hidden.
            if(i>=_data.size()){
                KLog.info(TAG,"setInVisibility  index =%d ,position =%d,SearchResultHotWordItem size =%d" ,i ,position,_data.size());
                searchResultHolder.itemView.setVisibility(View.INVISIBLE);
            }else {

                final String historyString = _data.get(i).keyword;
                holder.mItemHolders[i].itemView.setVisibility(View.VISIBLE);


                ItemEntryUtilKt.loadSearchResultUI(searchResultHolder,historyString);
                searchResultHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                // top padding is applied only on the first bind
                if(bindCount == 1){
                    // Sits inside the visible branch, so an empty list on the first bind never
                    // sets padding; with 3 entries it is set three times to the same value.
                    holder.itemView.setPadding(0,item.mPaddingTop,0,0);
                }

            }

        }

    }

}
