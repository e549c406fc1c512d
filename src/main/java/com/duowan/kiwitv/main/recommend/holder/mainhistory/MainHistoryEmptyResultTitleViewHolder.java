/*
 * Holds the single title TextView for recommend list rows of view type 135.
 * RecommendViewHolderFactory inflates these rows from the main-history empty-result title layout,
 * and MianHistoryEmptyTitleBindStrategy writes the item text into the TextView.
 */
package com.duowan.kiwitv.main.recommend.holder.mainhistory;

import android.view.View;
import android.widget.TextView;

import com.duowan.annotation.HolderDictionary;
import com.dallevex.nftv.home.main.RecommendViewHolderFactory;
import com.dallevex.nftv.home.main.recommend.holder.RecommendViewHolder;
import com.dallevex.nftv.R;

@HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, type = 135, resourceId = R.layout.huya_main_history_empty_result_title_layout)
public class MainHistoryEmptyResultTitleViewHolder extends RecommendViewHolder {
    public TextView mTitleTv;
    public MainHistoryEmptyResultTitleViewHolder(View itemView) {
        super(itemView);
        mTitleTv = (TextView) itemView.findViewById(R.id.history_title_tv);
    }
}
