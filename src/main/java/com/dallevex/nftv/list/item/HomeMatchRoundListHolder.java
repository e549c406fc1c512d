/*
 * Hosts a horizontal, focus-aware grid of match rounds for view type 24. The constructor adds the
 * spacing decoration to the inner grid. setData first resets the nested adapter, then hands the
 * item's round list and action to MatchItemHolderFillerKt.setRoundItemData, together with this
 * holder's mHost and the inner grid.
 */
package com.dallevex.nftv.list.item;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.HolderDictionary;
import com.duowan.ark.app.BaseApp;
import com.dallevex.nftv.list.NFTVDynamicViewModelViewHolder;
import com.dallevex.nftv.match.main.holder.MatchItemHolderFillerKt;
import com.dallevex.nftv.ui.tv.adapter.BaseRecyclerViewAdapter;
import com.dallevex.nftv.ui.tv.focus.DirectionFocusHorizontalGridView;
import com.dallevex.nftv.ui.tv.list.RecyclerViewHolderItemFactory;

import com.dallevex.nftv.ui.tv.decoration.LinearItemDecoration;

@HolderDictionary(dictHostClass = RecyclerViewHolderItemFactory.class,
        resourceId = R.layout.item_home_match_round_list,
        type = 24)
public class HomeMatchRoundListHolder extends NFTVDynamicViewModelViewHolder {

    public final DirectionFocusHorizontalGridView container;
    public final int mItemHeight;

    public HomeMatchRoundListHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.ll_match_round_item_container);
        mItemHeight = itemView.getResources().getDimensionPixelSize(R.dimen.dph_match_round_list_height);

        // The count check stops a second spacing decoration from being added when the grid already
        // carries one, which would widen the gap between rounds.
        if (container.getItemDecorationCount() == 0) {
            int spaceX = BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw_dynamic_list_space);
            container.addItemDecoration(new LinearItemDecoration(0, spaceX));
        }
    }

    @Override
    public int getItemHeight() {
        return mItemHeight;
    }

    @Override
    public void reset() {
        RecyclerView.Adapter adapter = container.getAdapter();
        // Only a BaseRecyclerViewAdapter is reset. A null adapter or an adapter of another type is
        // left alone, so a bind that runs before any adapter exists does nothing here.
        if (adapter instanceof BaseRecyclerViewAdapter) {
            BaseRecyclerViewAdapter baseRecyclerViewAdapter = (BaseRecyclerViewAdapter) adapter;
            baseRecyclerViewAdapter.reset();
        }
    }

    public void setData(NFTVListItem data) {
        // Resetting first makes the inner adapter drop the previous item's rounds before the new
        // data is applied.
        reset();
        MatchItemHolderFillerKt.setRoundItemData(mHost, container, data.vMatchLiveRound, data.sAction, "", false);
    }
}
