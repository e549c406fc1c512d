/*
 * Holds the title row of the search results, registered as type 112, and keeps its single text
 * view for binding code to fill.
 */
package com.duowan.kiwitv.main.recommend.holder.searchhodler;

import android.view.View;
import android.widget.TextView;

import com.duowan.annotation.HolderDictionary;
import com.duowan.kiwitv.main.RecommendViewHolderFactory;
import com.duowan.kiwitv.main.recommend.holder.RecommendViewHolder;
import com.dallevex.nftv.R;

/**
 * 搜索结果标题
 */
@HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, type = 112, resourceId = R.layout.huya_search_result_title_layout)
public class SerachResultTitleViewHolder extends RecommendViewHolder {

    public TextView mTitleTv;

    public SerachResultTitleViewHolder(View itemView) {
        super(itemView);
        // The id history_title_tv is also used by the search history title holder, but it is
        // resolved here within this holder's own layout.
        mTitleTv = itemView.findViewById(R.id.history_title_tv);
    }
}
