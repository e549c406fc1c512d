/*
 * Holds the title text and delete view of a search-history header (view type 113). ableButtonFocus
 * lets the caller choose whether the delete view can take focus.
 */
package com.duowan.kiwitv.search.holder;

import android.view.View;
import android.widget.TextView;

import com.duowan.annotation.HolderDictionary;
import com.duowan.kiwitv.main.RecommendViewHolderFactory;
import com.duowan.kiwitv.main.recommend.holder.RecommendViewHolder;
import com.dallevex.nftv.R;

@HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, resourceId = R.layout.huya_search_history_result_layout, type = 113)
public class SerachHistoryResultTitleViewHolder extends RecommendViewHolder {
    public TextView mTitleTv;
    public View mDeletView;

    public SerachHistoryResultTitleViewHolder(View itemView) {
        super(itemView);
        mTitleTv = itemView.findViewById(R.id.history_title_tv);
        mDeletView = itemView.findViewById(R.id.search_history_delete);
    }

    /**
     * Passing false makes the delete view non-focusable, so directional focus moves skip it;
     * passing true makes it reachable again.
     */
    public void ableButtonFocus(boolean enable) {
        mDeletView.setFocusable(enable);
    }
}
