/*
 * Feeds a RecyclerView with live-room entries held in one list, and shows a trailing "more" tile
 * when the last item carries view type -1. setItems replaces the list and addItems appends to it,
 * and each sends the matching change notifications. getItemViewType picks the layout that
 * onCreateViewHolder inflates. onBindViewHolder wires click navigation into the living room and
 * chains focus listeners. It also reports each bind to the OnReportListener given in the
 * constructor, using the 1-based adapter position.
 */
package com.duowan.kiwitv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.HUYA.TVListItem;
import com.duowan.base.utils.AnimUtils;
import com.duowan.kiwitv.main.ItemEntryUtilKt;
import com.duowan.kiwitv.main.recommend.holder.LiveViewHolder;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.dallevex.nftv.R;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;
import java.util.List;

public class LiveAdapter extends RecyclerView.Adapter<LiveViewHolder> {
    /**
     * getLiveItems returns this list itself, so changes made through that reference send no
     * notifications.
     */
    private final List<TVListItem> mLiveItems = new ArrayList<>();
    private View.OnFocusChangeListener mOnFocusChangeListener;
    private OnReportListener mOnReportListener;
    private RecyclerView mRecyclerView;

    /**
     * Registered only while the adapter is attached; it does nothing beyond the base class
     * behaviour.
     */
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    public LiveAdapter(OnReportListener onReportListener) {
        mOnReportListener = onReportListener;
    }

    public List<TVListItem> getLiveItems() {
        return mLiveItems;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The RecyclerView reference is held only between attach and detach, and
        // onDetachedFromRecyclerView unregisters the scroll listener from it before clearing it.
        mRecyclerView = recyclerView;
        mRecyclerView.addOnScrollListener(mScrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mRecyclerView.removeOnScrollListener(mScrollListener);
        mRecyclerView = null;
    }

    /**
     * A null list simply empties the adapter. When the list shrinks, for example from 5 to 3
     * items, positions 3 and 4 are announced as removed and then positions 0 to 2 as changed. When
     * it grows, for example from 3 to 5, only one changed range covering 0 to 4 is sent.
     */
    public final void setItems(List<TVListItem> items) {
        int oldSize = mLiveItems.size();
        ListEx.clear(mLiveItems);
        if (items != null) {
            ListEx.addAll(mLiveItems, items);
        }
        int newSize = mLiveItems.size();
        if (newSize >= oldSize) {
            notifyItemRangeChanged(0, newSize);
        } else {
            notifyItemRangeRemoved(newSize, oldSize - newSize);
            notifyItemRangeChanged(0, newSize);
        }
    }

    public final void addItems(List<TVListItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int size = mLiveItems.size();
        ListEx.addAll(mLiveItems, items);
        // The insert range starts at the old size, so with 4 existing items and 2 new ones,
        // positions 4 and 5 are announced.
        notifyItemRangeInserted(size, items.size());
    }

    public boolean removeItem(int position) {
        // A position at or past the end returns false and leaves the list and the view unchanged.
        if (position < mLiveItems.size()) {
            ListEx.remove(mLiveItems, position);
            notifyItemRemoved(position);
            return true;
        }
        return false;
    }

    @Override
    public LiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 200 gets the live card layout, and every other type, in practice 201, gets the
        // "more" layout.
        if (viewType == 200) {
            return new LiveViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.huya_live_item, parent, false));
        } else {
            return new LiveViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.huya_more_item, parent, false));
        }
    }

    // 201: trailing "more" entry, 200: regular live entry
    @Override
    public int getItemViewType(int position) {
        TVListItem item = ListEx.get(mLiveItems, position, null);
        // Only the final position can become 201, and only if its item's view type is -1. With 6
        // items, a -1 item at position 5 gives 201, while the same item at position 2 gives 200.
        if (mLiveItems.size() - 1 == position && item != null && item.getIViewType() == -1) {
            return 201;
        } else {
            return 200;
        }
    }

    @Override
    public void onBindViewHolder(LiveViewHolder holder, int position) {
        final TVListItem item = ListEx.get(mLiveItems, position, null);
        if (item == null) {
            return;
        }

        // The "more" tile receives only the shared focus animation and a bind report, then skips
        // the live-card setup below.
        if (getItemViewType(position) == 201) {
            holder.itemView.setOnFocusChangeListener(AnimUtils.DEFAULT_ON_FOCUS_CHANGE_LISTENER);
            mOnReportListener.reportBind(201, holder.getAdapterPosition() + 1, item);
            return;
        }

        holder.itemView.setOnClickListener(v -> {
            ActivityNavigation.enterLivingRoom(v, item.getLUid(), true, item.getVStreamInfo());
            if (mOnReportListener != null) {
                mOnReportListener.reportClick(201, holder.getAdapterPosition() + 1, item);
            }
        });

        // loadUI runs before the focus listener is read, so whatever listener the view holds at
        // this point is captured in l. The wrapper calls it first and then the adapter-level
        // listener.
        ItemEntryUtilKt.loadUI(holder, item);
        final View.OnFocusChangeListener l = holder.itemView.getOnFocusChangeListener();
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if(l != null){
                l.onFocusChange(v, hasFocus);
            }
            if (mOnFocusChangeListener != null) {
                mOnFocusChangeListener.onFocusChange(v, hasFocus);
            }
        });

        // Reported position is 1-based, for example adapter position 0 is reported as 1.
        mOnReportListener.reportBind(200, holder.getAdapterPosition() + 1, item);
    }

    @Override
    public int getItemCount() {
        return mLiveItems.size();
    }

    /**
     * The field is read at each focus change, so a new listener also takes effect for views that
     * are already bound.
     */
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        mOnFocusChangeListener = listener;
    }

    public interface OnReportListener {
        void reportBind(int type, int position, TVListItem item);

        void reportClick(int type, int position, TVListItem item);
    }

}
