/*
 * Base RecyclerView adapter that keeps its rows in one public list, mItems, and hands view-holder
 * creation and binding to two abstract methods, which receive the adapter's Context and the row's
 * item. Most methods that change the list do so inside a synchronized block on mLock, then send
 * the matching RecyclerView notification on the calling thread. Insert positions are therefore
 * taken from the list size before the change. Binding stores the position as the item view's tag,
 * and a row whose item lookup yields null is left unbound.
 */
package com.dallevex.nftv.base;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem;

import java.util.ArrayList;
import java.util.List;

import app.core.ListSafeOps;

public abstract class BaseAdapter<ITEM extends AbstractLineItem, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public final Context mContext;
    /**
     * Zero-length array used only as the monitor for synchronized list updates.
     */
    public final byte[] mLock = new byte[0];

    /**
     * Backs getItemCount and getItem; getItems returns this same instance, so callers that change
     * it directly bypass mLock and send no notifications.
     */
    public List<ITEM> mItems = new ArrayList<>();

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public BaseAdapter(Context context) {
        super();
        this.mContext = context;
    }

    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // Bridges the framework call to the abstract variant, adding the Context captured at
        // construction.
        return onCreateViewHolder(mContext, viewGroup, type);
    }

    public abstract VH onCreateViewHolder(Context context, ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(VH viewHolder, int position) {
        // The tag is set before the null check, so even an unbound row carries its current adapter
        // position.
        viewHolder.itemView.setTag(position);
        ITEM itemModel = getItem(position);
        if (null != itemModel) {
            onBindViewHolder(viewHolder, itemModel, position);
        }
    }

    public abstract void onBindViewHolder(VH holder, ITEM itemModel, int position);

    public ITEM getItem(@IntRange(from = 0) int position) {
        // With 3 items, positions 0 to 2 reach ListSafeOps.get, which is also given null as its
        // fallback, while -1 or 3 return null at once.
        if (mItems.size() > position && position >= 0) {
            return ListSafeOps.get(mItems, position, null);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public List<ITEM> getItems() {
        return mItems;
    }

    public void add(@NonNull ITEM item) {
        add(item, true);
    }

    public void add(@NonNull ITEM item, boolean notify) {
        // The size is read before the append, so a list of 4 reports an insert at position 4.
        int preSize = mItems.size();
        synchronized (mLock) {
            ListSafeOps.add(mItems, item);
        }
        if(notify) {
            notifyItemInserted(preSize);
        }
    }

    public void addAll(@NonNull List<ITEM> items, boolean notify) {
        int prevSize = mItems.size();
        synchronized (mLock) {
            ListSafeOps.addAll(mItems, items);
        }
        if (notify) {
            // Notifies from the old end, e.g. 5 old items and 2 new gives an insert of
            // range (5, 2); an empty list starts at 0.
            int pos = prevSize;
            notifyItemRangeInserted(pos, items.size());
        }
    }

    public void setData(@NonNull List<ITEM> items, boolean notify) {
        synchronized (mLock){
            // Clearing and refilling happen under one lock, so no other locked update can run
            // between them; unlike replaceAll, the full refresh is optional.
            ListSafeOps.clear(mItems);
            ListSafeOps.addAll(mItems, items);
        }
        if(notify){
            notifyDataSetChanged();
        }
    }

    public void removeAll() {
        synchronized (mLock) {
            // No notification is sent here, so the caller has to tell the view about the cleared
            // list.
            ListSafeOps.clear(mItems);
        }
    }

    public void replaceAll(@NonNull List<ITEM> data) {
        synchronized (mLock) {
            ListSafeOps.clear(mItems);
            ListSafeOps.addAll(mItems, data);
        }
        notifyDataSetChanged();
    }

    public void remove(@NonNull ITEM item) {
        // An item not in the list gives an index below 0, which leaves the list untouched and
        // sends no notification.
        int pos = ListSafeOps.indexOf(mItems, item);
        if(pos >= 0) {
            synchronized (mLock) {
                ListSafeOps.remove(mItems, pos);
            }
            notifyItemRemoved(pos);
        }
    }

    public final void addItems(List<ITEM> items) {
        // Null or empty input is ignored; otherwise items are appended without taking mLock, and a
        // range insert starting at the old size is sent.
        if (items != null && !items.isEmpty()) {
            int index = mItems.size();

            ListSafeOps.addAll(mItems, items);

            notifyItemRangeInserted(index, items.size());
        }
    }

    /**
     * 将数据插入到MItems指定位置
     */
    public void addItemsAt(@NonNull List<ITEM> items, @IntRange(from = 0) int index) {
        // Returning early means no zero-length range insert is sent.
        if (items.isEmpty()) {
            return;
        }

        boolean ret = false;
        synchronized (mLock) {
            ret = ListSafeOps.addAll(mItems, index, items, false);
        }

        // The range insert at index is sent only when ListSafeOps.addAll returns true.
        if(ret)

        {
            notifyItemRangeInserted(index, items.size());
        }

    }
}
