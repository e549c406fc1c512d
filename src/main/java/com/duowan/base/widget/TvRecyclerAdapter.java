/*
 * Adapts a list of items of type T to a RecyclerView. Subclasses pick a layout for each view type
 * and fill each row in handleItem, while this base class inflates the rows, keeps the item list
 * and tells the view about changes. onCreateViewHolder builds a row, then onBindViewHolder looks
 * up the item and view type, passes them to handleItem and attaches the shared click listener.
 * ViewHolder caches child views by id so that repeated binds avoid searching the view tree.
 * setItems, addItems and removeItem each send the matching notify call after changing the list.
 */
package com.duowan.base.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallevex.mtp.utils.FP;
import com.raldavex.collections.ListEx;

import java.util.LinkedList;
import java.util.List;

public abstract class TvRecyclerAdapter<T> extends RecyclerView.Adapter<TvRecyclerAdapter.ViewHolder> {
    protected Context mContext;
    protected Fragment mFragment;
    /**
     * Live backing list that getItems hands out directly, so edits made through that reference
     * send no notify call and the caller must notify the view itself.
     */
    protected List<T> mItems = new LinkedList();
    protected LayoutInflater mInflater;
    /**
     * One listener is shared by every row.
     */
    private View.OnClickListener mOnClickListener;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        // Child views looked up by id, cached so findViewById runs once per id
        private SparseArray<View> mChildViews = new SparseArray();
        private View mItemView;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemView = itemView;
        }

        public View getItemView() {
            return mItemView;
        }

        public <T extends View> T get(int viewId) {
            View view = mChildViews.get(viewId);
            // A null entry, including one cached for an id that is not in the row, causes a fresh
            // findViewById on every call.
            if (view == null) {
                view = mItemView.findViewById(viewId);
                mChildViews.put(viewId, view);
            }
            return (T) view;
        }

        /**
         * Does the same lookup as get(int); cls only fixes the return type for the caller and is
         * never checked.
         */
        public <T extends View> T get(int viewId, Class<T> cls) {
            View view = mChildViews.get(viewId);
            if (view == null) {
                view = mItemView.findViewById(viewId);
                mChildViews.put(viewId, view);
            }
            return (T) view;
        }
    }

    public TvRecyclerAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public TvRecyclerAdapter(Fragment fragment) {
        mFragment = fragment;
        mContext = fragment.getContext();
        mInflater = LayoutInflater.from(mContext);
    }

    protected abstract int getItemLayout(int viewType);

    protected void onCreatedViewHolder(ViewHolder viewHolder) {
        if (mOnClickListener != null) {
            viewHolder.getItemView().setOnClickListener(mOnClickListener);
        }
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(mInflater.inflate(getItemLayout(viewType), viewGroup, false));
    }

    public void onBindViewHolder(ViewHolder viewHolder, int pos) {
        int viewType = getItemViewType(pos);
        T item = getItem(pos);
        // A null item skips handleItem, but the click listener is still attached below.
        if (item != null) {
            handleItem(viewType, pos, item, viewHolder);
        }
        // Runs on every bind, not only at creation, so a listener set after rows already exist
        // reaches each row the next time it is bound.
        onCreatedViewHolder(viewHolder);
    }

    public void setOnItemClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    protected abstract void handleItem(int viewType, int position, T item, ViewHolder viewHolder);

    public final int getItemCount() {
        return mItems.size();
    }

    public final T getItem(int pos) {
        // An empty list returns null without consulting ListEx.
        if (FP.empty(mItems)) {
            return null;
        }
        return ListEx.get(mItems, pos, null);
    }

    public void setItems(List<T> items) {
        // Passing null items just clears the list; in either case notifyDataSetChanged makes the
        // whole view redraw.
        ListEx.clear(mItems);
        if (items != null) {
            ListEx.addAll(mItems, items);
        }
        notifyDataSetChanged();
    }

    public void displayImage(TvImageView imageView, String uri) {
        imageView.display(uri);
    }

    public final void addItems(List<T> items) {
        if (items != null) {
            if (!items.isEmpty()) {
                // The insert notice starts at the old size, so with 3 items, adding 2 reports
                // positions 3 and 4. A null or empty list changes nothing and sends no notice.
                int before = mItems.size();
                ListEx.addAll(mItems, items);
                notifyItemRangeInserted(before, items.size());
                return;
            }
        }
    }

    public boolean removeItem(int pos) {
        // A position at or past the end returns false and leaves the list untouched.
        if (pos >= mItems.size()) {
            return false;
        }
        ListEx.remove(mItems, pos);
        notifyItemRemoved(pos);
        return true;
    }

    public final List<T> getItems() {
        return mItems;
    }
}
