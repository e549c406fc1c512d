/*
 * Binds one presenter search result into a single grid cell. It reads the SSPresenterInfo nested
 * in the item's MPresenterInfo and wires a click that sets a referral tag, opens the live room for
 * lPresenterId and logs a search-result click event. It then shows or hides the live badge and
 * fills in the nickname and avatar.
 */
package com.dallevex.nftv.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.MPresenterInfo;
import com.duowan.HUYA.SSPresenterInfo;
import com.dallevex.nftv.common.report.ReportSource;
import com.dallevex.nftv.home.main.recommend.model.NewSearchAnthorChildItem;
import com.dallevex.nftv.home.main.recommend.strategy.BindStrategy;
import com.dallevex.nftv.report.api.Report;
import com.dallevex.nftv.search.holder.SearchAnthorHolder;
import com.dallevex.nftv.utils.ActivityNavigation;

public class SearchAnthorChildStrategy extends BindStrategy<SearchAnthorHolder.SearchAnthorItemHolder, NewSearchAnthorChildItem> {

    @Override
    public void bindViewHolder(RecyclerView parent, SearchAnthorHolder.SearchAnthorItemHolder holder, int position, NewSearchAnthorChildItem data) {
        MPresenterInfo mPresenterInfo = data.getContent();
        SSPresenterInfo info = mPresenterInfo.tPresenterInfo;
        // The lambda captures info from this bind, and setting it again on a recycled holder
        // replaces the previous listener, so the click always targets the presenter bound last.
        holder.itemView.setOnClickListener(v -> {
            ReportSource.setRef("搜索/主播页", "");
            ActivityNavigation.enterLivingRoom(v, info.lPresenterId, info.bLive, null, "");
            Report.event("usr/click/search_results", "page_content", "主播页");

        });

        // Both branches are needed because holders are recycled; without the else, a cell last
        // bound to a live presenter would keep its badge and running animation. INVISIBLE keeps
        // the badge's space, so the title and image do not shift.
        if(info.bLive){
            holder.mLivingStateBg.setVisibility(View.VISIBLE);
            holder.mLivingState.setVisibility(View.VISIBLE);
            holder.mLivingState.playAnimation();
        }else{
            holder.mLivingStateBg.setVisibility(View.INVISIBLE);
            holder.mLivingState.setVisibility(View.INVISIBLE);
            holder.mLivingState.cancelAnimation();
        }
        holder.mTitle.setText(info.sNickName);
        holder.mImageView.display(info.sAvatarUrl);
    }
}
