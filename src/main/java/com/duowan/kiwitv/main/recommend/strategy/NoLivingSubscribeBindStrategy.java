/*
 * Binds one row of subscribed streamers who are not live: each cell slot shows a
 * SubscribedAnchorEntity or is hidden. Clicking a cell opens the live room with the entity's uid
 * and live flag and sends a click report. If the RecyclerView has an adapter, it also sets a
 * reference path built from a row count, then passes the click to the item's listener.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import com.dallevex.nftv.home.main.recommend.strategy.BindStrategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.biz.subscribe.api.SubscribedAnchorEntity;
import com.dallevex.nftv.home.main.ItemEntryUtilKt;
import com.duowan.kiwitv.main.recommend.holder.SubscribeNoLivingHolder;
import com.dallevex.nftv.home.main.recommend.holder.SubscribeNoLivingViewHolder;
import com.dallevex.nftv.home.main.recommend.model.NoLivingSubscribeItem;
import com.duowan.kiwitv.main.recommend.view.ListViewContext;
import com.dallevex.nftv.utils.ActivityNavigation;
import com.dallevex.nftv.report.api.Report;
import com.dallevex.nftv.report.impl.ReportRef;
import com.raldavex.collections.ArrayEx;
import com.raldavex.collections.ListEx;

import java.util.List;

public class NoLivingSubscribeBindStrategy extends BindStrategy<SubscribeNoLivingViewHolder, NoLivingSubscribeItem> {
    private static final String TAG = "NoLivingSubscribeBindStrategy";

    @Override
    public void bindViewHolder(RecyclerView recyclerView, SubscribeNoLivingViewHolder holder, final int position, final NoLivingSubscribeItem item) {
        List<SubscribedAnchorEntity> otherUserRecItems = item.getContent();
        // Six slots are tried, and a slot that has no holder is skipped, so the holder array's
        // length limits how many cells are bound.
        for (int index = 0; index < 6; index++) {
            SubscribeNoLivingHolder itemHolder = ArrayEx.get(holder.mItemHolders, index, null);
            if (itemHolder == null) {
                continue;
            }
            // Extra cells are hidden with INVISIBLE so the row keeps its width.
            if (index >= otherUserRecItems.size()) {
                itemHolder.itemView.setVisibility(View.INVISIBLE);
            } else {
                final SubscribedAnchorEntity entity = ListEx.get(otherUserRecItems, index, null);
                if (entity == null) {
                    itemHolder.itemView.setVisibility(View.INVISIBLE);
                } else {
                    itemHolder.itemView.setVisibility(View.VISIBLE);
                    ItemEntryUtilKt.loadUI(itemHolder, entity);
                    final int finalIndex1 = index;
                    itemHolder.itemView.setOnClickListener(v -> {
                        ActivityNavigation.toLiveRoom(holder.getActivity(), entity.uid, entity.isLiving);
                        Report.event("Click/Subscription/NotLive");

                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        if (adapter != null) {
                            // rows before this one that are titles or living sets are excluded from the ref index
                            int titleCount = 0;
                            // The loop scans every adapter position, including those after this
                            // row, and each position whose type matches the title or living-set
                            // type adds one to the count.
                            for (int index1 = 0; index1 < adapter.getItemCount(); index1++) {
                                if (adapter.getItemViewType(index1) == ListViewContext.getViewType(ListViewContext.TITLE_VIEW)) {
                                    titleCount++;
                                } else if (adapter.getItemViewType(index1) == ListViewContext.getViewType(ListViewContext.SUBSCRIBE_LIVING_SET_VIEW)) {
                                    titleCount++;
                                }
                            }
                            // The slot number counts across rows of six. For example, position 5
                            // with titleCount 2 and index 0 gives (5-2)*6 + 1 = 19.
                            ReportRef.getInstance().setRef("首页/订阅/未开播/" + (((position - titleCount) * 6) + (finalIndex1 + 1)));
                        }
                        // The entity is set as the cell's tag before the item listener is called,
                        // so the listener can read which streamer was clicked.
                        if (item.getOnClickListener() != null) {
                            itemHolder.itemView.setTag(entity);
                            item.getOnClickListener().onClick(itemHolder.itemView);
                        }
                    });
                }
            }
        }
    }
}
