/*
 * Backs a RecyclerView of live-room entries kept in one list: setItems replaces it, addItems
 * appends to it and removeItem shrinks it, and each sends the matching range notification. Every
 * position uses the regular live layout (type 200) except a last item whose iViewType is -1, which
 * becomes type 201 with the "more" layout. Binding a regular item loads its UI, sets a click that
 * enters the living room and reports the click, chains the view's existing focus listener with the
 * adapter-wide one, and reports the bind. The scroll listener is added on attach and removed on
 * detach.
 */
package com.dallevex.nftv.video.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.HUYA.TVListItem;
import com.dallevex.nftv.R;
import com.dallevex.nftv.home.main.ItemEntryUtilKt;
import com.dallevex.nftv.home.main.recommend.holder.LiveViewHolder;
import com.dallevex.nftv.ui.tv.utils.AnimUtils;
import com.dallevex.nftv.utils.ActivityNavigation;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;
import java.util.List;

public class LiveAdapter extends RecyclerView.Adapter<LiveViewHolder> {

    /**
     * Final and handed out as-is by getLiveItems, so edits made through that reference send no
     * adapter notifications.
     */
    private final List<TVListItem> mLiveItems = new ArrayList<>();
    private View.OnFocusChangeListener mOnFocusChangeListener;
    private RecyclerView mRecyclerView;
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    private OnReportListener mOnReportListener;

    public interface OnReportListener {
        void reportClick(int moduleId, int index, TVListItem item);

        void reportBind(int moduleId, int index, TVListItem item);
    }

    public LiveAdapter(OnReportListener listener) {
        mOnReportListener = listener;
    }

    public List<TVListItem> getLiveItems() {
        return mLiveItems;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so onDetachedFromRecyclerView can remove the same scroll listener from the same
        // view, after which it is cleared.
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
     * Notifies by size difference, not by content: every position both lists share is sent as
     * changed. Old 3, new 5 changes 0-2 and inserts 3-4. A null list empties the adapter.
     */
    public final void setItems(List<TVListItem> items) {
        final int oldSize = mLiveItems.size();

        ListEx.clear(mLiveItems);
        if (items != null) {
            ListEx.addAll(mLiveItems, items);
        }

        final int newSize = mLiveItems.size();

        if (newSize >= oldSize) {
            notifyItemRangeChanged(0, oldSize);
            notifyItemRangeInserted(oldSize, newSize - oldSize);

        } else {
            // Removal is sent before the change so the changed range 0..newSize only names
            // positions that still exist; old 5, new 2 removes 2-4, then changes 0-1.
            notifyItemRangeRemoved(newSize, oldSize - newSize);
            notifyItemRangeChanged(0, newSize);
        }
    }

    public final void addItems(List<TVListItem> items) {
        // Null or empty input returns early, so no zero-count insert is sent.
        if (items == null || items.isEmpty()) {
            return;
        }
        final int oldSize = mLiveItems.size();
        ListEx.addAll(mLiveItems, items);
        notifyItemRangeInserted(oldSize, items.size());
    }

    public boolean removeItem(int position) {
        // A position at or past the end removes nothing and gives false.
        if (position < mLiveItems.size()) {
            ListEx.remove(mLiveItems, position);
            notifyItemRemoved(position);
            return true;
        }
        return false;
    }

    @Override
    public LiveViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LiveViewHolder holder;
        // 200 gets the regular live card; any other type, which getItemViewType only produces as
        // 201, gets the "more" layout.
        if (viewType == 200) {
            holder = new LiveViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.huya_live_item, viewGroup, false));
        } else {
            holder = new LiveViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.huya_more_item, viewGroup, false));
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        TVListItem item = ListEx.get(mLiveItems, position, null);
        // Type 201 needs all three: a non-null item, in the last position, with iViewType -1; a -1
        // item anywhere else stays 200.
        if (mLiveItems.size() - 1 == position && item != null && item.iViewType == -1) {
            return 201;
        } else {
            return 200;
        }
    }

    @Override
    public void onBindViewHolder(LiveViewHolder viewHolder, int position) {
        // The null default means an out-of-range position yields null and binding stops here.
        final TVListItem item = ListEx.get(mLiveItems, position, null);
        if (item == null) {
            return;
        }

        // The "more" entry gets only the shared focus animation and a bind report with module id
        // 201, with no click handler and no loadUI. Reported indices are one-based: adapter
        // position 0 is reported as 1.
        if (getItemViewType(position) == 201) {
            viewHolder.itemView.setOnFocusChangeListener(AnimUtils.DEFAULT_ON_FOCUS_CHANGE_LISTENER);
            mOnReportListener.reportBind(201, viewHolder.getAdapterPosition() + 1, item);
            return;
        } else {
            viewHolder.itemView.setOnClickListener(view -> {
                ActivityNavigation.enterLivingRoom(view, item.lUid, true, item.vStreamInfo, item.sTraceId);
                if (mOnReportListener != null) {
                    mOnReportListener.reportClick(201, viewHolder.getAdapterPosition() + 1, item);
                }
            });
        }

        ItemEntryUtilKt.loadUI(viewHolder, item);
        // Whatever focus listener the view holds after loadUI is kept and called first, then the
        // adapter-wide one, so both run on each focus change.
        final View.OnFocusChangeListener originalFocusChangeListener = viewHolder.itemView.getOnFocusChangeListener();
        viewHolder.itemView.setOnFocusChangeListener((view, hasFocus) -> {
            if (null != originalFocusChangeListener) {
                originalFocusChangeListener.onFocusChange(view, hasFocus);
            }
            if (null != mOnFocusChangeListener) {
                mOnFocusChangeListener.onFocusChange(view, hasFocus);
            }
        });
        mOnReportListener.reportBind(200, viewHolder.getAdapterPosition() + 1, item);
    }

    @Override
    public int getItemCount() {
        return mLiveItems.size();
    }

    /**
     * The chained focus listener reads this field at each focus change, so a new value also
     * applies to items already bound; null is allowed.
     */
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        this.mOnFocusChangeListener = listener;
    }
}
