/*
 * Holds one search result card, registered under type 151, the number SearchContentResultItem
 * passes. It wraps the whole item view in an ItemCardBinder, and the card content is bound through
 * that binder.
 */
package com.dallevex.nftv.search.holder;

import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.dallevex.nftv.home.main.RecommendViewHolderFactory;

import app.core.ActivityViewHolder;
import app.core.ItemCardBinder;

/**
 * 搜索结果-全部-item
 */
@HolderDictionary(type = 151,
        dictHostClass = RecommendViewHolderFactory.class, resourceId = R.layout.holder_search_content_result_item)
public class SearchContentResultItemHolder extends ActivityViewHolder {

    public ItemCardBinder holder;

    public SearchContentResultItemHolder(View view) {
        super(view);
        holder = new ItemCardBinder(view);
    }
}
