/*
 * Holds the title row of the search history section, registered under type 113, the type
 * SearchHistoryTitleItem passes. It exposes the title text, an empty-state view and a button view
 * whose focusability ableButtonFocus switches.
 */
package com.dallevex.nftv.search.holder;

import android.view.View;
import android.widget.TextView;

import com.duowan.annotation.HolderDictionary;
import com.dallevex.nftv.home.main.RecommendViewHolderFactory;

import app.core.ActivityViewHolder;

/**
 * 搜索历史记录标题
 */
@HolderDictionary(type = 113, dictHostClass = RecommendViewHolderFactory.class, resourceId = R.layout.holder_searche_result_title)
public class SearchHistoryResultTitleViewHolder extends ActivityViewHolder {

    public TextView mTitleTv;
    public View mDeleteView;
    public View emptyText;

    public SearchHistoryResultTitleViewHolder(View itemView) {
        super(itemView);
        mTitleTv = itemView.findViewById(R.id.title_tv);
        emptyText = itemView.findViewById(R.id.empty_text);
        mDeleteView = itemView.findViewById(R.id.entrance_button);
    }

    /**
     * Changes only whether the button can take focus. Its visibility and click handling are left
     * as they are.
     */
    public void ableButtonFocus(boolean canbeFocused){
        mDeleteView.setFocusable(canbeFocused);
    }
}
