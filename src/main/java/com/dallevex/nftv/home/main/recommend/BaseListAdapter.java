/*
 * Adapts a list of AbstractLineItem rows to ActivityViewHolder views. Each row's type becomes its
 * view type, and both holder creation and binding go to HolderUtilKt helpers; binding is also
 * given the RecyclerView this adapter is attached to.
 */
package com.dallevex.nftv.home.main.recommend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dallevex.nftv.base.BaseAdapter;
import com.dallevex.nftv.home.main.HolderUtilKt;
import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem;

import app.core.ActivityViewHolder;

public class BaseListAdapter extends BaseAdapter<AbstractLineItem, ActivityViewHolder> {

    /**
     * Set in onAttachedToRecyclerView and null until then; onBindViewHolder passes it on as it is.
     */
    public RecyclerView mRecyclerView;

    public BaseListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // If getItem returns null for this position, the view type falls back to 0.
        int itemViewType = 0;

        AbstractLineItem lineItem = getItem(position);

        if (lineItem != null) {
            itemViewType = lineItem.getType();
        }

        return itemViewType;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(ActivityViewHolder holder, AbstractLineItem item, int position) {
        HolderUtilKt.bindViewHolder(mRecyclerView, holder, position, item);
    }

    @Override
    public ActivityViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return HolderUtilKt.getHolder(context, parent, viewType);
    }

}
