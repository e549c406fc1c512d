package com.duowan.kiwitv.main.recommend.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dallevex.nftv.ui.tv.list.DynamicRowAdapter;

/**
 * Base for row items in a DynamicRowAdapter row; subclasses supply the IRowItemHolder methods such
 * as item height and view (the show/hide hooks do nothing unless a subclass needs them).
 */
public abstract class AbsRowItemViewHolder extends RecyclerView.ViewHolder implements DynamicRowAdapter.IRowItemHolder {

    public AbsRowItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void onHolderViewShow(@NonNull RecyclerView root) {
    }

    @Override
    public void onHolderViewHide(@NonNull RecyclerView root) {
    }
}
