/*
 * Holds the title row shown above completed search results, registered under type 112, the number
 * SearchResultTitleItem passes. It only looks up the title TextView for binding.
 */
package com.dallevex.nftv.search.holder;

import android.view.View;
import android.widget.TextView;

import com.duowan.annotation.HolderDictionary;
import com.dallevex.nftv.home.main.RecommendViewHolderFactory;

import app.core.ActivityViewHolder;

/**
 * 搜索完成标题
 */
@HolderDictionary(type = 112, dictHostClass = RecommendViewHolderFactory.class, resourceId = R.layout.holder_search_complete_title)
public class SearchResultTitleViewHolder extends ActivityViewHolder {


    public TextView mTitleTv;

    public SearchResultTitleViewHolder(View itemView) {
        super(itemView);
        mTitleTv = itemView.findViewById(R.id.title_tv);
    }
}
