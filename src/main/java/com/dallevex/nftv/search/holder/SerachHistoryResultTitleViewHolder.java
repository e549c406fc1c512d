/*
 * Holds the views of a search history title row: a title text, a no-content text and a delete
 * control. The row is registered with RecommendViewHolderFactory under type 113 and its layout.
 * The constructor looks up all three views once, and callers then read the public fields.
 */
package com.dallevex.nftv.search.holder;

import android.view.View;
import android.widget.TextView;

import com.duowan.annotation.HolderDictionary;
import com.dallevex.nftv.home.main.RecommendViewHolderFactory;

import app.core.ActivityViewHolder;

@HolderDictionary(type = 113, resourceId = R.layout.item_search_history_title, dictHostClass = RecommendViewHolderFactory.class)
public class SerachHistoryResultTitleViewHolder extends ActivityViewHolder {

    public TextView mTitleTv;

    public View mDeleteView;

    public View emptyText;

    public SerachHistoryResultTitleViewHolder(View itemView) {
        super(itemView);
        mTitleTv = itemView.findViewById(R.id.history_content_rv);
        emptyText = itemView.findViewById(R.id.tv_no_search_content);
        mDeleteView = itemView.findViewById(R.id.Btn_delete_history);
    }

    /**
     * Only the delete control's focusability changes; the title and empty text are left as they
     * are.
     */
    public void ableButtonFocus(boolean isAble){
        mDeleteView.setFocusable(isAble);
    }
}
