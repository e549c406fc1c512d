/*
 * Keeps a list of line items for a RecyclerView, builds and binds view holders through subclass
 * hooks, and routes item clicks to one listener. onCreateViewHolder makes the adapter the click
 * handler of each item view. onBindViewHolder stores the bound position as that view's tag, and
 * onClick reads the tag back for the listener. Each mutation method changes mItems and then
 * notifies RecyclerView of the affected positions when asked to.
 */
package com.duowan.kiwitv.base;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.kiwitv.main.recommend.model.AbstractLineItem;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<ITEM extends AbstractLineItem, VH extends RecyclerView.ViewHolder>
         extends RecyclerView.Adapter<VH> implements View.OnClickListener {

    /**
     * Backing list that getItemCount and getItem read; getItems hands out this same list.
     */
    private List<ITEM> mItems = new ArrayList<>();
    /**
     * Empty array used only as the monitor for the synchronized list mutations.
     */
    private final byte[] mLock = new byte[0];
    private final Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    protected BaseAdapter(Context context) {
        mContext = context;
    }

    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VH viewHolder = onCreateViewHolder(mContext, parent, viewType);
        // Every created item view reports clicks to this adapter, whose onClick uses the position
        // tag set during binding.
        viewHolder.itemView.setOnClickListener(this);
        return viewHolder;
    }

    public abstract VH onCreateViewHolder(Context context, ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The tag is rewritten on each bind, so a recycled view reports its current position when
        // clicked.
        holder.itemView.setTag(position);
        ITEM item = getItem(position);
        // getItem gives null for an out-of-range position, and then the subclass bind hook is not
        // called.
        if (null != item) {
            onBindViewHolder(holder, item, position);
        }
    }

    public abstract void onBindViewHolder(VH holder, ITEM item, int position);

    @Override
    public int getItemCount() {
        return mItems.size();
    }


    public ITEM getItem(@IntRange(from = 0) int position) {
        // Bounds check before the list read; with 3 items, position 3 or -1 returns null.
        if (mItems.size() > position && position >= 0) {
            return ListEx.get(mItems, position, null);
        } else {
            return null;
        }
    }

    /**
     * The live list is returned, so changes made through it send no notifications.
     */
    public List<ITEM> getItems() {
        return mItems;
    }

    public void add(@NonNull ITEM item) {
        add(item, true);
    }

    public void add(@NonNull ITEM item, boolean notifyChange) {
        // The size is read before adding, so the new item's position is the old end; with 4 items
        // the insert is reported at 4.
        int originSize = mItems.size();
        synchronized (mLock) {
            ListEx.add(mItems, item);
        }
        if (notifyChange) {
            notifyItemInserted(originSize);
        }
    }

    public final void addItems(List<ITEM> items) {
        // A null or empty list changes nothing and notifies nothing.
        if (null != items && !items.isEmpty()) {
            int originSize = mItems.size();
            ListEx.addAll(mItems, items);
            notifyItemRangeInserted(originSize, items.size());
        }
    }

    public void addAll(@NonNull List<ITEM> list, boolean notifyChange ) {
        int originSize = mItems.size();
        synchronized (mLock) {
            ListEx.addAll(mItems, list);
        }
        if (notifyChange) {
            // Reports an insert at the old end; e.g. old size 5 and 3 added notifies positions 5..7.
            notifyItemRangeInserted(originSize, list.size());
        }
    }

    /**
     * Clears and refills from the given list, then reports the whole data set as changed.
     */
    public void setData(@NonNull List<ITEM> list, boolean notifyChange) {
        synchronized (mLock) {
            ListEx.clear(mItems);
            ListEx.addAll(mItems, list);
        }
        if (notifyChange) {
            notifyDataSetChanged();
        }
    }

    /**
     * Same steps as setData.
     */
    public void replaceAll(@NonNull List<ITEM> list, boolean notifyChange ) {
        synchronized (mLock) {
            ListEx.clear(mItems);
            ListEx.addAll(mItems, list);
        }
        if (notifyChange) {
            notifyDataSetChanged();
        }
    }

    public void remove(@NonNull ITEM item) {
        // Only the first matching item is removed; an item not in the list is ignored.
        int index = ListEx.indexOf(mItems, item);
        if (index >= 0) {
            synchronized (mLock) {
                ListEx.remove(mItems, index);
            }
            notifyItemRemoved(index);
        }
    }

    /**
     * Clears the list without notifying, so the caller must refresh the RecyclerView.
     */
    public void removeAll() {
        synchronized (mLock) {
            ListEx.clear(mItems);
        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        if (null != mOnItemClickListener) {
            // The tag is the int position stored in onBindViewHolder.
            int position = (int) v.getTag();
            mOnItemClickListener.onItemClick(v, position);
        }
    }


}
