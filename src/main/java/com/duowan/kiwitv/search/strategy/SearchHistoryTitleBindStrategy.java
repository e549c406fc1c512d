/*
 * Binds the search-history title row by setting its text, clearing its padding and wiring the
 * delete view to ask the search module to delete the stored history. It also remembers the last
 * bound holder and lazily builds one shared focus listener. Other code fetches that listener
 * through getListener (the hot-word strategy attaches it to result items), so whenever such a view
 * gains focus the remembered holder's button focus is enabled. resetHolder drops both, and the
 * next bind builds a fresh listener.
 */
package com.duowan.kiwitv.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.kiwitv.main.recommend.model.SearchHistoryTitleItem;
import com.duowan.kiwitv.main.recommend.strategy.BindStrategy;
import com.duowan.kiwitv.search.holder.SerachHistoryResultTitleViewHolder;
import com.duowan.kiwitv.search.module.ISearchModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class SearchHistoryTitleBindStrategy extends BindStrategy<SerachHistoryResultTitleViewHolder, SearchHistoryTitleItem> {

    /**
     * Last holder passed to bindViewHolder; the focus listener reads this field when focus
     * arrives, not when it is created, so it always targets the most recent binding.
     */
    private SerachHistoryResultTitleViewHolder mHolder;
    private View.OnFocusChangeListener mListener = null;

    @Override
    public void bindViewHolder(RecyclerView recyclerView, SerachHistoryResultTitleViewHolder itemHolder, int pos, SearchHistoryTitleItem entry) {
        mHolder = itemHolder;
        // Runs before the holder is filled, so after the first bind getListener no longer returns
        // null.
        initListener();
        itemHolder.mTitleTv.setText(entry.getContent());
        itemHolder.itemView.setPadding(0, 0, 0, 0);

        itemHolder.mDeletView.setOnClickListener(v -> {
            ISearchModule module = ServiceCenter.getService(ISearchModule.class);
            module.deleteHistoryResult();
        });
    }

    /**
     * Builds the listener only on the first call after construction or resetHolder; later calls
     * return early and keep the same instance.
     */
    private void initListener() {
        if (mListener != null) {
            return;
        }

        mListener = (v, hasFocus) -> {
            // Losing focus does nothing; the listener never turns button focus off.
            if (hasFocus) {
                if (mHolder != null) {
                    mHolder.ableButtonFocus(true);
                }
            }
        };

    }

    public View.OnFocusChangeListener getListener() {
        return mListener;
    }

    public SerachHistoryResultTitleViewHolder getHolder() {
        return mHolder;
    }

    /**
     * Clears the holder and listener, so getListener returns null until the next bind.
     */
    public void resetHolder() {
        mHolder = null;
        mListener = null;
    }

}
