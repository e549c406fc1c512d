/*
 * Binds a row of up to six anchor cells from the presenter list held by one item. Each pass first
 * resets all six child cells and then fills them in order. When the list is longer than six, the
 * last slot is switched to a "more" view. Each filled cell opens that anchor's live room on click
 * and shows the live indicator, name and avatar.
 */
package com.duowan.kiwitv.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.MPresenterInfo;
import com.duowan.HUYA.SSPresenterInfo;
import com.duowan.kiwitv.main.recommend.model.NewSearchAnthorItem;
import com.duowan.kiwitv.main.recommend.strategy.BindStrategy;
import com.duowan.kiwitv.report.ReportUtil;
import com.duowan.kiwitv.search.holder.SearchAnthorHolder;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.dallevex.nftv.report.api.Report;
import com.raldavex.collections.ListEx;

import java.util.List;

/**
 * 主播列表数据的bind操作类;
 */
public class SearchAnthorStrategy extends BindStrategy<SearchAnthorHolder, NewSearchAnthorItem> {

    @Override
    public void bindViewHolder(RecyclerView parent, SearchAnthorHolder holder, int viewPosition, NewSearchAnthorItem item) {
        List<MPresenterInfo> infoList = (List<MPresenterInfo>) item.getContent();
        int maxSize = 6;

        // All slots are made invisible first, keeping their layout space, so cells from a recycled
        // holder's earlier item do not show.
        for(int i = 0; i < maxSize; i++){
            SearchAnthorHolder.SearchAnthorItemHolder childHolder = ListEx.get(holder.list, i, null);
            if(childHolder == null){
                continue;
            }
            childHolder.itemView.setVisibility(View.INVISIBLE);
        }
        holder.mMoreView.setVisibility(View.GONE);
        for(int i = 0; i < infoList.size() && i < maxSize; i++){
            // Example: with 8 entries, slots 0 to 4 are filled, and at i = 5 the sixth slot is
            // removed and the more view shown. With exactly 6 entries all six are filled and the
            // more view stays hidden.
            if(i == maxSize - 1 && infoList.size() > maxSize){//当前数据多于maxSize,显示更多view
                SearchAnthorHolder.SearchAnthorItemHolder childHolder = ListEx.get(holder.list, maxSize - 1, null);
                if(childHolder == null){
                    continue;
                }
                childHolder.itemView.setVisibility(View.GONE);
                holder.mMoreView.setVisibility(View.VISIBLE);
                break;
            }
            SearchAnthorHolder.SearchAnthorItemHolder childHolder = ListEx.get(holder.list, i, null);
            if(childHolder == null){
                continue;
            }
            childHolder.itemView.setVisibility(View.VISIBLE);

            MPresenterInfo aInfo = ListEx.get(infoList, i, null);
            if(aInfo == null){
                continue;
            }
            SSPresenterInfo info = aInfo.tPresenterInfo;
            childHolder.itemView.setOnClickListener(view -> {
                ReportUtil.setRef("\u641c\u7d22/\u5168\u90e8_\u4e3b\u64ad\u5217\u8868", "");
                ActivityNavigation.enterLivingRoom(view, info.lPresenterId, info.bLive, null);
                Report.event("usr/click/search_results","page_content","\u5168\u90e8_\u4e3b\u64ad\u5217\u8868");
            });
            // Both branches run because holders are reused across items.
            if (info.bLive) {
                childHolder.mLivingStateBg.setVisibility(View.VISIBLE);
                childHolder.mLivingState.setVisibility(View.VISIBLE);
                childHolder.mLivingState.playAnimation();
            } else {
                childHolder.mLivingStateBg.setVisibility(View.INVISIBLE);
                childHolder.mLivingState.setVisibility(View.INVISIBLE);
                childHolder.mLivingState.cancelAnimation();
            }
            childHolder.mTitle.setText(info.sNickName);
            childHolder.mImageView.display(info.sAvatarUrl);
        }
    }

}
