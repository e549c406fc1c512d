/*
 * A base RecyclerView adapter that keeps its items in a LinkedList and leaves layout choice and
 * binding to subclasses through getItemLayout and handleItem. onCreateViewHolder inflates the
 * layout for a view type and wraps it in a ViewHolder that caches child lookups. onBindViewHolder
 * fetches the item, binds it when it is non-null, then attaches the shared click listener. The
 * add, remove, clear and set methods change mItems through ListSafeOps and send the matching
 * RecyclerView notification; three of them are marked @UiThread.
 */
package com.dallevex.nftv.ui.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.dallevex.mtp.utils.FP;

import java.util.LinkedList;
import java.util.List;

import app.core.ListSafeOps;

/**
 * TV 列表通用适配器
 */
public abstract class TvRecyclerAdapter<T> extends RecyclerView.Adapter<TvRecyclerAdapter.ViewHolder> {

    /**
     * Item 列表数据
     */
    public List<T> mItems = new LinkedList<>();

    /**
     * Item 点击监听
     */
    public View.OnClickListener mOnClickListener;

    /**
     * Set only by the Fragment constructor, and null when the adapter is built from a Context.
     */
    public Fragment mFragment;

    public Context mContext;

    public LayoutInflater mInflater;

    public TvRecyclerAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public TvRecyclerAdapter(Fragment fragment) {
        this.mFragment = fragment;
        // The fragment must already be attached, since its context feeds LayoutInflater.from.
        this.mContext = fragment.getContext();
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final int type = getItemViewType(position);
        final T item = getItem(position);

        // A null item, as getItem returns for an empty list, is not passed to handleItem, but the
        // click listener is still attached below.
        if (null != item) {
            handleItem(type, position, item, holder);
        }

        // Runs on every bind, not only after creation, so a listener set later reaches rows as
        // they are rebound.
        onCreatedViewHolder(holder);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final int id = getItemLayout(viewType);
        final View view = mInflater.inflate(id, parent, false);
        // Subclasses can override the single-argument overload to return their own ViewHolder
        // subclass.
        return onCreateViewHolder(view);
    }

    /**
     * Create ViewHolder Interface
     *
     * @param view View
     * @return ViewHolder
     */
    public ViewHolder onCreateViewHolder(View view) {
        return new TvRecyclerAdapter.ViewHolder(view);
    }

    /**
     * On Created ViewHolder
     *
     * @param holder ViewHolder
     */
    public void onCreatedViewHolder(TvRecyclerAdapter.ViewHolder holder) {
        if (null != mOnClickListener) {
            holder.getItemView().setOnClickListener(mOnClickListener);
        }
    }

    @UiThread
    public final void addItems(List<T> items) {
        if (null != items && !items.isEmpty()) {
            int size = mItems.size();
            ListSafeOps.addAll(mItems, items);
            // With 3 items, adding 2 notifies an insert of 2 at position 3, which is where they
            // were appended.
            notifyItemRangeInserted(size, items.size());
        }
    }

    @UiThread
    public void clear() {
        ListSafeOps.clear(mItems);
        notifyDataSetChanged();
    }

    /**
     * 移除指定位置的item
     *
     * @param position item位于list的position
     */
    @UiThread
    public boolean removeItem(int position) {
        // Positions at or past the end return false and send no notification.
        if (position < mItems.size()) {
            ListSafeOps.remove(mItems, position);
            notifyItemRemoved(position);
            return true;
        }
        return false;
    }

   /**
     * 更改跟新list
     *
     * @param items 新list
     */
    public void setItems(List<T> items) {
        // mItems stays the same list object and the new contents are added into it; a null
        // argument just empties it.
        ListSafeOps.clear(mItems);
        if(items != null){
            ListSafeOps.addAll(mItems, items);
        }
        notifyDataSetChanged();
    }

    /**
     * @param listener 点击监听
     */
    public void setOnItemClickListener(View.OnClickListener listener) {
        this.mOnClickListener = listener;
    }


    @Override
    public final int getItemCount() {
        return mItems.size();
    }

    /**
     * @param viewType item类型
     * @return item布局id
     */
    protected abstract int getItemLayout(int viewType);

    /**
     * 处理item中的数据
     *
     * @param type     item类型
     * @param position item所在位置
     * @param item     item数据
     * @param holder   holder
     */
    protected abstract void handleItem(int type, int position, T item, TvRecyclerAdapter.ViewHolder holder);

    @Nullable
    public final T getItem(int position) {
        if (FP.empty(mItems)) {
            return null;
        }
        // Lookup by position walks the LinkedList, so the cost grows with the position.
        return ListSafeOps.get(mItems, position, null);
    }

    @NonNull
    public final List<T> getItems() {
        // Returns the live list; changing it directly sends no notification to the RecyclerView.
        return mItems;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        /**
         * Cache of findViewById results for this holder, keyed by view id.
         */
        public SparseArray<View> viewCache = new SparseArray<>();

        public ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
        }

        @NonNull
        public View getItemView() {
            return this.view;
        }

        public <T extends View> T get(int id) {
            T t = (T) viewCache.get(id);
            // A null result is stored too but still reads as a miss, so an absent id is searched
            // again on every call.
            if (null == t) {
                t = (T) view.findViewById(id);
                viewCache.put(id, t);
            }
            return t;
        }

        /**
         * Shares the same cache. The cast is unchecked, so asking for a different type than the
         * cached view fails only where the caller uses the result.
         */
        public <T extends View> T get(int id, Class<T> c) {
            T t = (T) viewCache.get(id);
            if (null == t) {
                t = view.findViewById(id);
                viewCache.put(id, t);
            }
            return t;
        }
    }
}
