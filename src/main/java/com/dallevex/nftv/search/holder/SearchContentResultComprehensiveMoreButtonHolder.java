/*
 * Holds the view for the "more" button row of the comprehensive search results. It is registered
 * under item type 134, the same number SearchContentResultComprehensiveMoreButtonItem passes to
 * its base class.
 */
package com.dallevex.nftv.search.holder;

import android.view.View;
import android.widget.TextView;

import com.duowan.annotation.HolderDictionary;
import com.dallevex.nftv.home.main.RecommendViewHolderFactory;

import app.core.ActivityViewHolder;

/**
 * 搜索结果-综合-更多
 */

@HolderDictionary(type = 134,
        dictHostClass = RecommendViewHolderFactory.class, resourceId = R.layout.holder_search_comprehensive_more_button)
public class SearchContentResultComprehensiveMoreButtonHolder extends ActivityViewHolder {
    public TextView btnMore;

    public SearchContentResultComprehensiveMoreButtonHolder(View itemView) {
        super(itemView);

        // Looked up once here so a binder can set the button's text and click handling without
        // searching the view again.
        btnMore = itemView.findViewById(R.id.btn_more);
    }
}
