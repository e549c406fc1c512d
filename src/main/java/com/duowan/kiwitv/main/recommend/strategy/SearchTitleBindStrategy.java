/*
 * Sets a title row's text and chooses its padding by the item's mType, reading pixel sizes from
 * dimension resources through the application context.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import android.support.v7.widget.RecyclerView;

import com.duowan.ark.app.BaseApp;
import com.duowan.kiwitv.main.recommend.holder.searchhodler.SerachResultTitleViewHolder;
import com.duowan.kiwitv.main.recommend.model.SearchResultTitleItem;
import com.duowan.search.ISearchModule;
import com.dallevex.nftv.R;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class SearchTitleBindStrategy extends BindStrategy<SerachResultTitleViewHolder, SearchResultTitleItem> {

    @Override
    public void bindViewHolder(RecyclerView recyclerView, SerachResultTitleViewHolder holder, int position, SearchResultTitleItem item) {
        holder.mTitleTv.setText(item.getContent());
        // Type 1 depends on whether the search module reports stored history: with history it gets
        // top padding only, and without it bottom padding only. Types 2 and 3 get both top and
        // bottom padding, and any other type keeps whatever padding the view already has.
        switch (item.mType) {
            case 1:
                boolean isHaveHistory = ServiceCenter.getService(ISearchModule.class).isHaveHistoryResult();

                if (isHaveHistory) {
                    holder.itemView.setPadding(0,BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph38),0,0);
                } else {
                    holder.itemView.setPadding(0,0,0,BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph7));
                }
                break;
            case 2:
                holder.itemView.setPadding(0,BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph39),0,BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph8));
                break;
            case 3:
                holder.itemView.setPadding(0,BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph38),0,BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph8));
                break;
        }
    }
}
