/*
 * Adapts a list of AbstractLineItem rows to RecommendViewHolder instances. Holder creation and
 * binding are delegated to HolderUtilKt, keyed by each item's own type. A click is forwarded to
 * the clicked item's itemClick. The RecyclerView captured when the adapter is attached is passed
 * into every bind.
 */
package com.duowan.kiwitv.main.recommend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.duowan.kiwitv.base.BaseAdapter;
import com.duowan.kiwitv.main.HolderUtilKt;
import com.duowan.kiwitv.main.recommend.holder.RecommendViewHolder;
import com.duowan.kiwitv.main.recommend.model.AbstractLineItem;

public class BaseListAdapter extends BaseAdapter<AbstractLineItem, RecommendViewHolder> {

    public BaseListAdapter(Context context) {
        super(context);
        // The position is resolved to an item when the click happens, and a null item is ignored.
        setOnItemClickListener((view, position) -> {
            AbstractLineItem item = BaseListAdapter.this.getItem(position);
            if (item != null) {
                item.itemClick(view);
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    /**
     * Assigned in onAttachedToRecyclerView, so it stays null until the adapter is attached.
     */
    protected RecyclerView mRecyclerView;

    @Override
    public RecommendViewHolder onCreateViewHolder(Context context, ViewGroup group, int viewType) {
        return HolderUtilKt.getHolder(context, group, viewType);
    }

    @Override
    public void onBindViewHolder(RecommendViewHolder holder, AbstractLineItem item, int position) {
        HolderUtilKt.bindViewHolder(mRecyclerView, holder, position, item);
    }

    @Override
    public int getItemViewType(int position) {
        AbstractLineItem item = getItem(position);
        // A null item reports view type 0.
        return item != null ? item.getType() : 0;
    }
}
