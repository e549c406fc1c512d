/*
 * Binds a user-tab history empty title row by copying the UserTabHistoryEmptyTitleItem's string
 * content into the holder's title TextView; both the item and the holder use row type 139.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import com.dallevex.nftv.home.main.recommend.strategy.BindStrategy;

import android.support.v7.widget.RecyclerView;

import com.duowan.kiwitv.main.recommend.holder.usercentertab.UserTabHistoryEmptyResultTitleViewHolder;
import com.duowan.kiwitv.main.recommend.model.UserTabHistoryEmptyTitleItem;

public class UserTabHistoryEmptyTitleBindStrategy extends BindStrategy<UserTabHistoryEmptyResultTitleViewHolder, UserTabHistoryEmptyTitleItem>{

    @Override
    public void bindViewHolder(RecyclerView recyclerView, UserTabHistoryEmptyResultTitleViewHolder holder, int position,
            UserTabHistoryEmptyTitleItem data) {
        holder.mTitleTv.setText(data.getContent());
    }
}
