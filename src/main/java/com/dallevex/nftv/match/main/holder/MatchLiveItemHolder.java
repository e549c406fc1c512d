/*
 * Binds a live room item into a match card. The data goes to an NFTVItemViewHolder built on the
 * same item view, and the card's action is then configured with the card and positions.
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
 * Live card item bound through NFTVItemViewHolder; focus uses the small scale.
 */
public class MatchLiveItemHolder extends AbsMatchItemHolder<NFTVListItem> {

    public final NFTVItemViewHolder holder;

    public MatchLiveItemHolder(Context context, IHost<Object> host, BaseRecyclerViewAdapter.RecyclerViewHolder viewHolder, String matchName) {
        super(context, host, viewHolder, matchName);
        holder = new NFTVItemViewHolder(viewHolder.itemView);
        holder.setHost(host);
    }

    @Override
    public void setData(@NonNull NFTVMatchPageModule cardInfo, @NonNull NFTVListItem data, int childPosition, int parentPosition) {
        holder.bindData(data);
        // The action is set on the outer view holder rather than on holder. The child position is
        // passed unchanged.
        MatchItemHolderFillerKt.configAction(mFragment, mViewHolder, data, cardInfo, childPosition, parentPosition, getMatchName());
    }

    @Override
    public boolean smallScale() {
        return true;
    }
}
