/*
 * Holds a single title text for a search-result header, registered for view type 112 with layout
 * huya_search_result_title_layout.
 */
package com.duowan.kiwitv.search.holder;

import android.view.View;
import android.widget.TextView;

import com.duowan.annotation.HolderDictionary;
import com.duowan.kiwitv.main.RecommendViewHolderFactory;
import com.duowan.kiwitv.main.recommend.holder.RecommendViewHolder;
import com.dallevex.nftv.R;

@HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, resourceId = R.layout.huya_search_result_title_layout, type = 112)
public class SerachResultTitleViewHolder extends RecommendViewHolder {
    public TextView mTitleTv;

    public SerachResultTitleViewHolder(View itemView) {
        super(itemView);
        // Uses the same history_title_tv id as the history header holder, so this layout must also
        // contain a TextView with that id.
        mTitleTv = itemView.findViewById(R.id.history_title_tv);
    }
}
