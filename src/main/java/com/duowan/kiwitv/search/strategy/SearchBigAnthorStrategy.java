/*
 * Binds the large card for one anchor: avatar, name, optional recommendation text, live indicator,
 * a status line and an enter button leading to the live room. Below it, the anchor's moments fill
 * up to five video cells. When there are none, a placeholder wrapper replaces the video area.
 * Video cells and the more view open a video room and send a click report event.
 */
package com.duowan.kiwitv.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.MPresenterInfo;
import com.duowan.HUYA.MomentInfo;
import com.duowan.HUYA.SSPresenterInfo;
import com.duowan.kiwitv.main.recommend.model.NewSearchBigAnthorItem;
import com.duowan.kiwitv.main.recommend.strategy.BindStrategy;
import com.duowan.kiwitv.report.ReportUtil;
import com.duowan.kiwitv.search.holder.SearchBigAnthorHolder;
import com.duowan.kiwitv.search.util.SearchHelper;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.dallevex.nftv.report.api.Report;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;

public class SearchBigAnthorStrategy extends BindStrategy<SearchBigAnthorHolder, NewSearchBigAnthorItem> {
    @Override
    public void bindViewHolder(RecyclerView parent, SearchBigAnthorHolder holder, int viewPosition, NewSearchBigAnthorItem item) {
        MPresenterInfo info = (MPresenterInfo) item.getContent();
        SSPresenterInfo presenterInfo = info.tPresenterInfo;
        holder.anthorCover.display(presenterInfo.sAvatarUrl);
        holder.anthorName.setText(presenterInfo.sNickName);

        // A null or empty recommendation hides both the text and its decoration image.
        String content = presenterInfo.sRecommendedText;
        if(content == null || content.equals("")){
            holder.mDecorImage.setVisibility(View.GONE);
            holder.anthorContent.setVisibility(View.GONE);
        }else {
            holder.mDecorImage.setVisibility(View.VISIBLE);
            holder.anthorContent.setVisibility(View.VISIBLE);
            holder.anthorContent.setText(content);
        }

        //是否正在直播
        boolean isLiving = presenterInfo.bLive;
        if (isLiving) {
            holder.livingCoverBg.setVisibility(View.VISIBLE);
            holder.livingCover.setVisibility(View.VISIBLE);
            holder.livingCover.playAnimation();
        } else {
            holder.livingCoverBg.setVisibility(View.GONE);
            holder.livingCover.setVisibility(View.GONE);
            holder.livingCover.cancelAnimation();
        }

        long popularity = presenterInfo.lSubscribe;
        // Live anchors show their current game. Others show the recent live time from
        // SearchHelper, a fixed phrase and the game they last streamed.
        if(isLiving){
            holder.anthorState.setText(presenterInfo.sGameName);
        } else {
            holder.anthorState.setText(SearchHelper.getRecentLiveTime(presenterInfo.iRecLiveTime)  + " 直播了 " + presenterInfo.sRecGameName);
        }
        // isLiving is captured at bind time and passed as the live flag when entering the room.
        holder.anthorEnter.setOnClickListener(view -> {
            ReportUtil.setRef("\u641c\u7d22/\u5168\u90e8_\u5927\u5361", "");
            ActivityNavigation.enterLivingRoom(view, presenterInfo.lPresenterId, isLiving, null);
            Report.event("usr/click/search_results","page_content","\u5168\u90e8_\u5927\u5361");
        });
        ArrayList<MomentInfo> videoList = info.vPresenterMoments;
        // With no moments the method returns here, so the video slots and the more view's click
        // listener are left untouched for this item.
        if (videoList.size() <= 0) {
            holder.mWrapper.setVisibility(View.VISIBLE);
            holder.mVideos.setVisibility(View.GONE);
            return;
        } else {
            holder.mWrapper.setVisibility(View.GONE);
            holder.mVideos.setVisibility(View.VISIBLE);
        }
        int maxSize = 5;
        // All five video slots are reset to invisible so a recycled holder shows none of the
        // previous anchor's videos.
        for(int i = 0; i < maxSize; i++){
            SearchBigAnthorHolder.SearchBigAnthorItemHolder childHolder = ListEx.get(holder.mList, i, null);
            if(childHolder == null){
                continue;
            }
            childHolder.itemView.setVisibility(View.INVISIBLE);
        }
        holder.mMoreView.setVisibility(View.GONE);
        for(int i = 0; i < videoList.size() && i < maxSize; i++){
            // Example: 7 videos fill slots 0 to 3, and at i = 4 the fifth slot is removed and the
            // more view shown. Exactly 5 videos fill all five slots.
            if(i == maxSize - 1 && videoList.size() > maxSize){//当前数据多于maxSize,显示更多view
                SearchBigAnthorHolder.SearchBigAnthorItemHolder childHolder = ListEx.get(holder.mList, maxSize - 1, null);
                childHolder.itemView.setVisibility(View.GONE);
                holder.mMoreView.setVisibility(View.VISIBLE);
                break;
            }
            SearchBigAnthorHolder.SearchBigAnthorItemHolder childHolder = ListEx.get(holder.mList, i, null);
            if(childHolder == null){
                continue;
            }
            childHolder.itemView.setVisibility(View.VISIBLE);

            // With finalI the listener looks the video up by index at click time. A missing entry
            // or video info makes the click do nothing.
            int finalI = i;
            childHolder.itemView.setOnClickListener(view -> {
                MomentInfo mi = ListEx.get(videoList, finalI, null);
                if(mi == null || mi.tVideoInfo == null){
                    return;
                }
                ActivityNavigation.toVideoRoom(mi.tVideoInfo);
                Report.event("usr/click/search_results","page_content","\u5168\u90e8_\u5927\u5361");
            });
            MomentInfo mi = ListEx.get(videoList, i, null);
            if(mi == null || mi.tVideoInfo == null){
                continue;
            }
            childHolder.mImage.display(mi.tVideoInfo.sVideoCover);
            childHolder.mTime.setText(mi.tVideoInfo.sVideoDuration);
            childHolder.mTitle.setText(mi.tVideoInfo.sVideoTitle);
        }

        // The more view opens the first video in the list, not one beyond the shown slots.
        holder.mMoreView.setOnClickListener(view -> {
            MomentInfo mi = ListEx.get(videoList, 0, null);
            if(mi == null || mi.tVideoInfo == null){
                return;
            }
            ActivityNavigation.toVideoRoom(mi.tVideoInfo);
            Report.event("usr/click/search_results","page_content","\u5168\u90e8_\u5927\u5361");
        });
    }

}
