package com.dallevex.nftv.list.item.user;

import android.view.View;

import com.dallevex.nftv.R;
import com.duowan.annotation.HolderDictionary;
import com.dallevex.nftv.ui.tv.list.RecyclerViewHolderItemFactory;


/**
 * Type 19 header row for the history list; all behaviour comes from UserTitleViewHolder.
 */
@HolderDictionary(dictHostClass = RecyclerViewHolderItemFactory.class,
    resourceId = R.layout.item_user_history_title,
    type = 19
)
public class UserHistoryTitleViewHolder extends UserTitleViewHolder {
    public UserHistoryTitleViewHolder(View v) {
        super(v);
    }
}
