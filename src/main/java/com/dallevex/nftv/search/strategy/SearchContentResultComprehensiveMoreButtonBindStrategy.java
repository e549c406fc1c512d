/*
 * Binds the "more" button row of the all-results list: it tells the item it was bound at its
 * position, and when the holder's button is clicked it passes that same position to the item's
 * click handler.
 */
package com.dallevex.nftv.search.strategy;

import android.support.v7.widget.RecyclerView;

import com.dallevex.nftv.home.main.recommend.strategy.BindStrategy;
import com.dallevex.nftv.search.holder.SearchContentResultComprehensiveMoreButtonHolder;
import com.dallevex.nftv.search.model.SearchContentResultComprehensiveMoreButtonItem;
import com.dallevex.nftv.util.UniversalClickUtil;

/**
 * 全部结果的更多按钮
 */
public class SearchContentResultComprehensiveMoreButtonBindStrategy extends BindStrategy<SearchContentResultComprehensiveMoreButtonHolder, SearchContentResultComprehensiveMoreButtonItem> {
    @Override
    public void bindViewHolder(RecyclerView parent, SearchContentResultComprehensiveMoreButtonHolder holder, int position, SearchContentResultComprehensiveMoreButtonItem item) {
        item.onBindViewHolder(position, 0);
        // The listener captures the position from bind time, so the click reports that value until
        // the row is bound again.
        UniversalClickUtil.setOnClickListener(holder.btnMore, view -> {
            item.onItemClick(position, 0);
        });
    }
}
