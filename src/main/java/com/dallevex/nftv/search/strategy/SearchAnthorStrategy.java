/*
 * Binds a grid of up to six presenter cells from a list of MPresenterInfo, with a separate 'more'
 * view that takes the sixth slot when the list overflows. Binding runs in two passes. First, every
 * cell the holder has is hidden and the 'more' view is cleared. Then cells are revealed and filled
 * in list order. Each filled cell gets the same badge and click handling as the single-cell
 * presenter strategy, with its own report labels.
 */
package com.dallevex.nftv.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.MPresenterInfo;
import com.duowan.HUYA.SSPresenterInfo;
import com.dallevex.nftv.common.report.ReportSource;
import com.dallevex.nftv.home.main.recommend.model.NewSearchAnthorItem;
import com.dallevex.nftv.home.main.recommend.strategy.BindStrategy;
import com.dallevex.nftv.report.api.Report;
import com.dallevex.nftv.search.holder.SearchAnthorHolder;
import com.dallevex.nftv.utils.ActivityNavigation;
import com.raldavex.collections.ListEx;

import java.util.List;

public class SearchAnthorStrategy extends BindStrategy<SearchAnthorHolder, NewSearchAnthorItem> {

    @Override
    public void bindViewHolder(RecyclerView parent, SearchAnthorHolder holder, int position, NewSearchAnthorItem data) {
        List<MPresenterInfo> anthors = data.getContent();
        // In the reset pass, ListEx.get with a null default yields null for a missing index, so a
        // holder with fewer than six cells is tolerated. Hiding every cell first keeps cells left
        // over from a longer, previously bound list from staying visible.
        for (int i = 0; i < 6; i++) {
            SearchAnthorHolder.SearchAnthorItemHolder ret = ListEx.get(holder.list, i, null);
            if (ret != null) {
                ret.itemView.setVisibility(View.INVISIBLE);
            }
        }
        holder.mMoreView.setVisibility(View.GONE);
        for (int i = 0; i < anthors.size() && i < 6; i++) {
            // Overflow rule: with seven or more presenters, slot 5 is collapsed, the 'more' view
            // is shown and the loop stops, so five presenters appear. For example, 8 presenters
            // fill cells 0 to 4 and show 'more', while exactly 6 fill all six cells with no
            // 'more'.
            if (i == 5 && anthors.size() > 6) {
                SearchAnthorHolder.SearchAnthorItemHolder ret = ListEx.get(holder.list, 5, null);
                if (ret != null) {
                    ret.itemView.setVisibility(View.GONE);
                    holder.mMoreView.setVisibility(View.VISIBLE);
                }
                break;
            }
            SearchAnthorHolder.SearchAnthorItemHolder ret = ListEx.get(holder.list, i, null);
            if(ret != null){
                ret.itemView.setVisibility(View.VISIBLE);
                // If the list holds null at this index, the cell is made visible without new
                // content or a new listener.
                MPresenterInfo mPresenterInfo = ListEx.get(anthors, i, null);
                if (mPresenterInfo != null) {
                    SSPresenterInfo info = mPresenterInfo.tPresenterInfo;
                    ret.itemView.setOnClickListener(v -> {
                        ReportSource.setRef("搜索/全部_主播列表", "");
                        ActivityNavigation.enterLivingRoom(v, info.lPresenterId, info.bLive, null, "");
                        Report.event("usr/click/search_results", "page_content", "全部_主播列表");
                    });
                    if(info.bLive){
                        ret.mLivingStateBg.setVisibility(View.VISIBLE);
                        ret.mLivingState.setVisibility(View.VISIBLE);
                        ret.mLivingState.playAnimation();
                    }else{
                        ret.mLivingStateBg.setVisibility(View.INVISIBLE);
                        ret.mLivingState.setVisibility(View.INVISIBLE);
                        ret.mLivingState.cancelAnimation();
                    }
                    ret.mTitle.setText(info.sNickName);
                    ret.mImageView.display(info.sAvatarUrl);
                }
            }
        }
    }
}
