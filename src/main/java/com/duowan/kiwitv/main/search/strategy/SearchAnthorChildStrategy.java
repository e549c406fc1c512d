/*
 * Binds one presenter search result into its item holder. It casts the item content to
 * MPresenterInfo and takes its tPresenterInfo. It then fills the name, the fan count and the
 * avatar, sets the live badge, and installs a click handler that records the event and opens the
 * live room.
 */
package com.duowan.kiwitv.main.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.MPresenterInfo;
import com.duowan.HUYA.SSPresenterInfo;
import com.duowan.base.utils.NumberUtil;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.main.recommend.model.NewSearchAnthorChildItem;
import com.duowan.kiwitv.main.recommend.strategy.BindStrategy;
import com.duowan.kiwitv.main.search.holder.SearchAnthorHolder;
import com.duowan.kiwitv.utils.ActivityNavigation;

public class SearchAnthorChildStrategy extends BindStrategy<SearchAnthorHolder.SearchAnthorItemHolder, NewSearchAnthorChildItem> {

    @Override
    public void bindViewHolder(RecyclerView parent, final SearchAnthorHolder.SearchAnthorItemHolder holder, int position, NewSearchAnthorChildItem itemInfo) {
        // The content must be an MPresenterInfo; any other type throws ClassCastException here.
        final SSPresenterInfo presenterInfo = ((MPresenterInfo) itemInfo.getContent()).tPresenterInfo;
        // The listener captures presenterInfo and holder from this bind, so a later bind replaces
        // it with one for the new data.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Report.event("click/search/results/anchor");
                ActivityNavigation.toLiveRoom(holder.getActivity(), presenterInfo.lPresenterId, presenterInfo.bLive);
            }
        });
        // Both branches set visibility and animation state, because a reused holder may still show
        // the previous item's badge.
        if (presenterInfo.bLive) {
            holder.mLivingStateBg.setVisibility(View.VISIBLE);
            holder.mLivingState.setVisibility(View.VISIBLE);
            holder.mLivingState.playAnimation();
        } else {
            holder.mLivingStateBg.setVisibility(View.INVISIBLE);
            holder.mLivingState.setVisibility(View.INVISIBLE);
            holder.mLivingState.cancelAnimation();
        }
        holder.mTitle.setText(presenterInfo.sNickName);
        holder.mFans.setText("粉丝数：" + NumberUtil.getNum(presenterInfo.lSubscribe));
        holder.mImageView.display(presenterInfo.sAvatarUrl);

    }
}
