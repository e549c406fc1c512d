/*
 * Binds a main-history empty title row by copying the MianHistoryEmptyTitleItem's string content
 * into the holder's title TextView; both the item and the holder use row type 135.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import com.dallevex.nftv.home.main.recommend.strategy.BindStrategy;

import android.support.v7.widget.RecyclerView;

import com.duowan.kiwitv.main.recommend.holder.mainhistory.MainHistoryEmptyResultTitleViewHolder;
import com.duowan.kiwitv.main.recommend.model.MianHistoryEmptyTitleItem;

public class MianHistoryEmptyTitleBindStrategy extends BindStrategy<MainHistoryEmptyResultTitleViewHolder, MianHistoryEmptyTitleItem>{

    @Override
    public void bindViewHolder(RecyclerView recyclerView, MainHistoryEmptyResultTitleViewHolder holder, int position,
            MianHistoryEmptyTitleItem data) {
        holder.mTitleTv.setText(data.getContent());
    }
}
