/*
 * Base holder that exposes its root view and, on refresh, binds data through a strategy chosen by
 * the runtime classes of the holder and the data.
 */
package com.dallevex.ui.tv.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class TVBaseDynamicViewHolder extends RecyclerView.ViewHolder implements DynamicRowAdapter.IRowItemHolder<IDynamicItem>{

    public TVBaseDynamicViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void refreshHolder(IDynamicItem data) {
        bindViewHolder(this, data);
    }

    private static <D extends IDynamicItem, T extends TVBaseDynamicViewHolder> void bindViewHolder(T holder, D data) {
        // The lookup uses the concrete subclass and data class; when no binding is registered, the
        // refresh does nothing.
        TVItemHolderBinding binding = ItemViewHolderFactory.getBindStrategy(  holder.getClass(), data.getClass());
        if (binding == null) {
            return;
        }
        binding.bindData2Holder(holder, data);
    }

    @Override
    public View getItemView() {
        return itemView;
    }
}
