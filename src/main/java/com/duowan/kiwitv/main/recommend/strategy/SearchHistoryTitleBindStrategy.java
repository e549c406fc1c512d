/*
 * Binds a title row that shows the item's text, clears its padding, and makes its delete view
 * clear stored search history through the ISearchModule service, then report a click event. The
 * holder from the latest bind is kept so that other code can reach it through getHolder.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.main.recommend.holder.searchhodler.SerachHistoryResultTitleViewHolder;
import com.duowan.kiwitv.main.recommend.model.SearchHistoryTitleItem;
import com.duowan.search.ISearchModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class SearchHistoryTitleBindStrategy extends BindStrategy<SerachHistoryResultTitleViewHolder, SearchHistoryTitleItem> {

    private SerachHistoryResultTitleViewHolder mHolder;

    @Override
    public void bindViewHolder(RecyclerView recyclerView, SerachHistoryResultTitleViewHolder holder, int position, SearchHistoryTitleItem item) {
        mHolder = holder;
        holder.mTitleTv.setText(item.getContent());
        // Resets all padding to zero, so a reused view keeps no padding from an earlier bind.
        holder.itemView.setPadding(0,0,0,0);
        holder.mDeletView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ServiceCenter.getService(ISearchModule.class).deleteHistoryResult();
                Report.event("click/search/history/cleary");
            }
        });
    }

    public SerachHistoryResultTitleViewHolder getHolder() {
        return mHolder;
    }
}
