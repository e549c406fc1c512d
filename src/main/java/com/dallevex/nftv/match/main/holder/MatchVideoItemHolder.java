/*
 * Renders a video list item through the shared NFTVItemViewHolder and then adds the match page's
 * click and focus configuration on top.
 */
package com.dallevex.nftv.match.main.holder;

import android.content.Context;
import android.support.annotation.NonNull;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.NFTVMatchPageModule;
import com.dallevex.nftv.list.IHost;
import com.dallevex.nftv.ui.tv.adapter.BaseRecyclerViewAdapter;

import app.core.NFTVItemViewHolder;

/**
 * 这是一个视频卡的ItemHolder
 */
public class MatchVideoItemHolder extends AbsMatchItemHolder<NFTVListItem> {

    public final NFTVItemViewHolder holder;

    public MatchVideoItemHolder(Context context, IHost<Object> fragment, BaseRecyclerViewAdapter.RecyclerViewHolder holder, String matchName) {
        super(context, fragment, holder, matchName);
        // The wrapper is built over the same itemView and given its host once here, so each bind
        // only needs to call bindData.
        this.holder = new NFTVItemViewHolder(holder.itemView);
        this.holder.setHost(fragment);
    }

    @Override
    public boolean smallScale() {
        return true;
    }

    @Override
    public void setData(@NonNull NFTVMatchPageModule module, @NonNull NFTVListItem data, int moduleIndex, int index) {
        holder.bindData(data);
        MatchItemHolderFillerKt.configAction(mFragment, mViewHolder, data, module, moduleIndex, index, getMatchName());
    }
}
