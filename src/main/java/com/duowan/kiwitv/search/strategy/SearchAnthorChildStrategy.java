/*
 * Binds one anchor cell in search results, showing the name, the avatar and a live indicator.
 * Clicking the cell records a report reference, opens the anchor's live room with its id and live
 * flag, and sends a click report event.
 */
package com.duowan.kiwitv.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.MPresenterInfo;
import com.duowan.HUYA.SSPresenterInfo;
import com.duowan.kiwitv.main.recommend.model.NewSearchAnthorChildItem;
import com.duowan.kiwitv.main.recommend.strategy.BindStrategy;
import com.duowan.kiwitv.report.ReportUtil;
import com.duowan.kiwitv.search.holder.SearchAnthorHolder;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.dallevex.nftv.report.api.Report;

/**
 * 单个主播数据的bind操作类;
 */
public class SearchAnthorChildStrategy extends BindStrategy<SearchAnthorHolder.SearchAnthorItemHolder, NewSearchAnthorChildItem> {
    @Override
    public void bindViewHolder(RecyclerView parent, SearchAnthorHolder.SearchAnthorItemHolder holder, int viewPosition, NewSearchAnthorChildItem item) {
        SSPresenterInfo info = ((MPresenterInfo) item.getContent()).tPresenterInfo;
        holder.itemView.setOnClickListener(view -> {
            ReportUtil.setRef("\u641c\u7d22/\u4e3b\u64ad\u9875", "");
            ActivityNavigation.enterLivingRoom(view, info.lPresenterId, info.bLive, null);
            Report.event("usr/click/search_results","page_content","\u4e3b\u64ad\u9875");
        });
        // Both branches set the indicator because a recycled holder may still show the previous
        // anchor's state, and the animation is stopped when the anchor is not live.
        if (info.bLive) {
            holder.mLivingStateBg.setVisibility(View.VISIBLE);
            holder.mLivingState.setVisibility(View.VISIBLE);
            holder.mLivingState.playAnimation();
        } else {
            holder.mLivingStateBg.setVisibility(View.INVISIBLE);
            holder.mLivingState.setVisibility(View.INVISIBLE);
            holder.mLivingState.cancelAnimation();
        }
        holder.mTitle.setText(info.sNickName);
        holder.mImageView.display(info.sAvatarUrl);
    }
}
