/*
 * Binds the history title row and keeps both the last bound holder and one shared focus listener.
 * The hot-word strategy attaches getListener() to each keyword view, so focusing a keyword makes
 * the title's button focusable again. The presenter's focus-direction listener turns the button
 * off, and resetHolder clears both fields when the presenter is released.
 */
package com.dallevex.nftv.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.ark.app.BaseApp;
import com.dallevex.nftv.home.main.recommend.strategy.BindStrategy;
import com.dallevex.nftv.search.holder.SearchHistoryResultTitleViewHolder;
import com.dallevex.nftv.search.model.SearchHistoryTitleItem;
import com.dallevex.nftv.search.module.ISearchModule;

import com.dallevex.oak.componentkit.service.ServiceCenter;

public class SearchHistoryTitleBindStrategy extends BindStrategy<SearchHistoryResultTitleViewHolder, SearchHistoryTitleItem> {
    public View.OnFocusChangeListener mListener = null;
    public SearchHistoryResultTitleViewHolder mHolder;

    @Override
    public void bindViewHolder(RecyclerView parent, SearchHistoryResultTitleViewHolder holder, int position, SearchHistoryTitleItem item) {
        mHolder = holder;
        initListener();
        holder.mTitleTv.setText(item.getContent());
        holder.itemView.setPadding(0, 0, 0, BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.nftv_height_28px));
        // A click asks the search module to delete the history; the view itself is not changed
        // here.
        holder.mDeleteView.setOnClickListener(v -> ServiceCenter.getService(ISearchModule.class).deleteHistoryResult());

        // The empty text is shown only while the module reports no history.
        if (ServiceCenter.getService(ISearchModule.class).isHaveHistoryResult()) {
            holder.emptyText.setVisibility(View.GONE);
        } else {
            holder.emptyText.setVisibility(View.VISIBLE);
        }
    }

    public SearchHistoryResultTitleViewHolder getHolder() {
        return mHolder;
    }

    public View.OnFocusChangeListener getListener() {
        return mListener;
    }

    public void resetHolder() {
        mHolder = null;
        mListener = null;
    }

    /**
     * The listener is created once and reused; because it reads mHolder when it fires, it always
     * acts on the most recently bound holder, and does nothing after resetHolder.
     */
    private void initListener() {
        if (mListener != null) {
            return;
        }
        mListener = (v, hasFocus) -> {
            if (hasFocus && mHolder != null) {
                mHolder.ableButtonFocus(true);
            }
        };
    }
}
