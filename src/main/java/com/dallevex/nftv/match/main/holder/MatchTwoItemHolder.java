/*
 * Binds a list item's big cover image into one card. MatchItemHolderFillerKt.configAction then
 * sets up focus and click behaviour from the view holder, the item, the module and the position.
 * The holder answers true to smallScale and keeps the base class's show and hide handling.
 */
package com.dallevex.nftv.match.main.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.NFTVMatchPageModule;
import com.dallevex.nftv.list.IHost;
import com.dallevex.nftv.ui.tv.adapter.BaseRecyclerViewAdapter;
import com.dallevex.nftv.ui.widget.TvImageView;

public class MatchTwoItemHolder extends AbsMatchItemHolder<NFTVListItem> {


    public final TvImageView coverImageView;

    public MatchTwoItemHolder(Context context, IHost<Object> fragment, BaseRecyclerViewAdapter.RecyclerViewHolder holder, String matchName) {
        super(context, fragment, holder, matchName);

        coverImageView = (TvImageView) holder.getView(R.id.card_item_live_two_cover);
    }

    /**
     * This value is read outside this class, and the holder answers true for every item.
     */
    @Override
    public boolean smallScale() {
        return true;
    }

    @Override
    public void setData(@NonNull NFTVMatchPageModule module, @NonNull NFTVListItem data, int moduleIndex, int index) {
        displayImage(coverImageView, data.sBigCoverUrl);

        MatchItemHolderFillerKt.configAction(mFragment, mViewHolder, data, module, moduleIndex, index, getMatchName());
    }

    /**
     * This only forwards to the base class, so show and hide behave exactly as in
     * AbsMatchItemHolder.
     */
    @Override
    public void onHolderViewShow(@NonNull RecyclerView recyclerView) {
        super.onHolderViewShow(recyclerView);
    }

    @Override
    public void onHolderViewHide(@NonNull RecyclerView recyclerView) {
        super.onHolderViewHide(recyclerView);
    }
}
