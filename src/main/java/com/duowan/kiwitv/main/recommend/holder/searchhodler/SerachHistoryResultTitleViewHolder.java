/*
 * Holds the title row of the search history section, registered as type 113. It keeps the title
 * text view and the delete view so binding code can set the heading and attach the delete action.
 */
package com.duowan.kiwitv.main.recommend.holder.searchhodler;

import android.view.View;
import android.widget.TextView;

import com.duowan.annotation.HolderDictionary;
import com.duowan.kiwitv.main.RecommendViewHolderFactory;
import com.duowan.kiwitv.main.recommend.holder.RecommendViewHolder;
import com.dallevex.nftv.R;

/**
 * 搜索历史标题
 */
@HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, type = 113, resourceId = R.layout.huya_search_history_result_layout)
public class SerachHistoryResultTitleViewHolder extends RecommendViewHolder {

    public TextView mTitleTv;
    public View mDeletView;

    public SerachHistoryResultTitleViewHolder(View itemView) {
        super(itemView);
        // The id history_title_tv is also used by the search result title holder, but each holder
        // resolves it within its own layout.
        mTitleTv = itemView.findViewById(R.id.history_title_tv);
        mDeletView = itemView.findViewById(R.id.search_history_delete);
    }
}
