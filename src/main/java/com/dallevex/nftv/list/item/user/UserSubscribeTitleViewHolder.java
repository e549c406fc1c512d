/*
 * Subscription list header for type 18, taking all behaviour from UserTitleViewHolder.
 */
package com.dallevex.nftv.list.item.user;

import android.view.View;

import com.dallevex.nftv.R;
import com.duowan.annotation.HolderDictionary;
import com.dallevex.nftv.ui.tv.list.RecyclerViewHolderItemFactory;


@HolderDictionary(dictHostClass = RecyclerViewHolderItemFactory.class,
    resourceId = R.layout.item_user_subscribe_title,
    type = 18
)
public class UserSubscribeTitleViewHolder extends UserTitleViewHolder {
    public UserSubscribeTitleViewHolder(View v) {
        super(v);
    }
}
