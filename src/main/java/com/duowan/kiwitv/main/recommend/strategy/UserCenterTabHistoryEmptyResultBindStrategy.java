/*
 * Fills up to five slots of a holder from the item's SearchRankWordInfo list, showing each keyword
 * and hiding the slots past the list's end. The bindCount field is shared by all binds on this
 * strategy instance, so the item's top padding is set only during the first bind through it.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import com.dallevex.nftv.home.main.recommend.strategy.BindStrategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.SearchRankWordInfo;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.home.main.ItemEntryUtilKt;
import com.dallevex.nftv.search.holder.SearchResultHolder;
import com.duowan.kiwitv.main.recommend.holder.usercentertab.UserTabHistoryHotArchorViewHolder;
import com.dallevex.nftv.home.main.recommend.model.SearchResultHotWordItem;

import java.util.List;

public class UserCenterTabHistoryEmptyResultBindStrategy extends BindStrategy<UserTabHistoryHotArchorViewHolder, SearchResultHotWordItem> {
    private static final String TAG = "SearchResultHotWordBindStrategy";
    /**
     * Starts at 0 and is incremented at the top of each bindViewHolder call, whatever holder or
     * position is being bound.
     */
    private int bindCount = 0;

    @Override
    public void bindViewHolder(final RecyclerView recyclerView, final UserTabHistoryHotArchorViewHolder holder, int position, final SearchResultHotWordItem item) {
        List<SearchRankWordInfo> _data = item.getContent();
        bindCount++;
        for (int i = 0;i<5;i++) {
            SearchResultHolder searchResultHolder = holder.mItemHolders[i];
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
