/*
 * Binds a search section title by setting its text and adjusting its padding according to the
 * entry type. Type 116 gets a large top padding when the search module reports stored history, and
 * otherwise only a small bottom padding. Types 115 and 1000 get both a top and a bottom padding,
 * and any other type leaves the padding unchanged.
 */
package com.duowan.kiwitv.search.strategy;

import android.support.v7.widget.RecyclerView;

import com.duowan.ark.app.BaseApp;
import com.duowan.kiwitv.main.recommend.model.SearchResultTitleItem;
import com.duowan.kiwitv.main.recommend.strategy.BindStrategy;
import com.duowan.kiwitv.search.holder.SerachResultTitleViewHolder;
import com.duowan.kiwitv.search.module.ISearchModule;
import com.dallevex.nftv.R;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class SearchTitleBindStrategy extends BindStrategy<SerachResultTitleViewHolder, SearchResultTitleItem> {

    @Override
    public void bindViewHolder(RecyclerView recyclerView, SerachResultTitleViewHolder itemHolder, int pos, SearchResultTitleItem entry) {
        itemHolder.mTitleTv.setText(entry.getContent());
        switch (entry.mType) {
            case 116:

                // The history state is queried on every bind, so the spacing follows whether
                // history exists at that moment.
                if (ServiceCenter.getService(ISearchModule.class).isHaveHistoryResult()) {
                    itemHolder.itemView.setPadding(0, BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph38), 0, 0);
                } else {
                    itemHolder.itemView.setPadding(0, 0, 0, BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph7));
                }

                break;
            case 115:
            case 1000:
                // All dimensions come from the application context resources, converted to pixel
                // offsets.
                itemHolder.itemView.setPadding(0, BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph39), 0, BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph8));
                break;
        }

    }
}
