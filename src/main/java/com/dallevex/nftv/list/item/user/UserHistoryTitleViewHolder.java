package com.dallevex.nftv.list.item.user;

import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.dallevex.nftv.ui.tv.list.RecyclerViewHolderItemFactory;


/**
 * Type 19 header row for the history list; all behaviour comes from UserTitleViewHolder.
 */
@HolderDictionary(dictHostClass = RecyclerViewHolderItemFactory.class,
    resourceId = 2131493046,
    type = 19
)
public class UserHistoryTitleViewHolder extends UserTitleViewHolder {
    public UserHistoryTitleViewHolder(View v) {
        super(v);
    }
}
