/*
 * Binds the hot-search title row. It sets the title text and, when search history exists, adds top
 * padding to separate it from the history block above; the bottom padding is the same in both
 * cases.
 */
package com.dallevex.nftv.search.strategy;

import android.support.v7.widget.RecyclerView;

import com.duowan.ark.app.BaseApp;
import com.dallevex.nftv.home.main.recommend.strategy.BindStrategy;
import com.dallevex.nftv.search.holder.SearchResultTitleViewHolder;
import com.dallevex.nftv.search.model.SearchResultTitleItem;
import com.dallevex.nftv.search.module.ISearchModule;

import com.dallevex.oak.componentkit.service.ServiceCenter;

public class SearchTitleBindStrategy extends BindStrategy<SearchResultTitleViewHolder, SearchResultTitleItem> {
    @Override
    public void bindViewHolder(RecyclerView parent, SearchResultTitleViewHolder holder, int position, SearchResultTitleItem item) {
        holder.mTitleTv.setText(item.getContent());
        // History state is read from the module at bind time, so the padding follows whatever the
        // module reports each time the row is bound again.
        if (ServiceCenter.getService(ISearchModule.class).isHaveHistoryResult()) {
            holder.itemView.setPadding(0, BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.nftv_height_61px), 0, BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.nftv_height_20px));
        } else {
            holder.itemView.setPadding(0, 0, 0, BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.nftv_height_20px));
        }
    }
}
