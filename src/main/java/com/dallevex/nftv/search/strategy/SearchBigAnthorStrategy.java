/*
 * Binds a large presenter card with avatar, name, an optional recommendation line, a live badge, a
 * status line and an enter button that opens the live room. Everything comes from one
 * MPresenterInfo: its tPresenterInfo drives the header, and its vPresenterMoments drives a strip
 * of up to five video cells. The card switches between the video strip (mVideos) and a fallback
 * wrapper (mWrapper), depending on whether that moment list is empty. Video cells follow the same
 * hide-then-reveal pattern as the grid strategies, with a 'more' view taking the last slot on
 * overflow.
 */
package com.dallevex.nftv.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.MPresenterInfo;
import com.duowan.HUYA.MomentInfo;
import com.duowan.HUYA.SSPresenterInfo;
import com.dallevex.nftv.common.report.ReportSource;
import com.dallevex.nftv.home.main.recommend.model.NewSearchBigAnthorItem;
import com.dallevex.nftv.home.main.recommend.strategy.BindStrategy;
import com.dallevex.nftv.report.api.Report;
import com.dallevex.nftv.search.holder.SearchBigAnthorHolder;
import com.dallevex.nftv.util.TimeUtil;
import com.dallevex.nftv.utils.ActivityNavigation;
import com.dallevex.nftv.video.VideoRoomHelper;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;

public class SearchBigAnthorStrategy extends BindStrategy<SearchBigAnthorHolder, NewSearchBigAnthorItem> {

    @Override
    public void bindViewHolder(RecyclerView parent, SearchBigAnthorHolder holder, int position, NewSearchBigAnthorItem data) {
        MPresenterInfo shardMoment = data.getContent();

        SSPresenterInfo info = shardMoment.tPresenterInfo;

        holder.anthorCover.display(info.sAvatarUrl);
        holder.anthorName.setText(info.sNickName);

        String recommendedText = info.sRecommendedText;

        // A null or empty recommendation hides the text and its decor image together, so the decor
        // never shows without text.
        if(recommendedText == null || recommendedText.equals("")){
            holder.mDecorImage.setVisibility(View.GONE);
            holder.anthorContent.setVisibility(View.GONE);
        }else{
            holder.mDecorImage.setVisibility(View.VISIBLE);
            holder.anthorContent.setVisibility(View.VISIBLE);
            holder.anthorContent.setText(recommendedText);
        }

        // When not live this card uses GONE, unlike the grid cells' INVISIBLE, so the badge
        // collapses and gives its space back to the card.
        if(info.bLive){
            holder.livingCoverBg.setVisibility(View.VISIBLE);
            holder.livingCover.setVisibility(View.VISIBLE);
            holder.livingCover.playAnimation();
        } else{
            holder.livingCoverBg.setVisibility(View.GONE);
            holder.livingCover.setVisibility(View.GONE);
            holder.livingCover.cancelAnimation();
        }
        long lid = info.lSubscribe;
        boolean bLive = info.bLive;

        // A live presenter shows the current sGameName. Otherwise the status is the relative time
        // that TimeUtil.getRecentTime derives from iRecLiveTime, then a fixed phrase, then
        // sRecGameName.
        if(bLive){
            holder.anthorState.setText(info.sGameName);
        }else{
            holder.anthorState.setText(TimeUtil.getRecentTime(info.iRecLiveTime) + " 直播了 " + info.sRecGameName);
        }

        holder.anthorEnter.setOnClickListener(v -> {
            ReportSource.setRef("搜索/全部_大卡", "");
            // bLive is captured at bind time, so the room opens with the live flag the card was
            // drawn with.
            ActivityNavigation.enterLivingRoom(v, info.lPresenterId, bLive, null, "");
            Report.event("usr/click/search_results", "page_content", "全部_大卡");
        });

        ArrayList<MomentInfo> vPresenterMoments = shardMoment.vPresenterMoments;
        // vPresenterMoments is dereferenced directly, so it must be non-null here.
        if(vPresenterMoments.size() > 0){
            holder.mWrapper.setVisibility(View.GONE);
            holder.mVideos.setVisibility(View.VISIBLE);
            // Video
            for (int i = 0; i < 5; i++) {
                SearchBigAnthorHolder.SearchBigAnthorItemHolder ret = ListEx.get(holder.mList, i, null);
                if(ret != null){
                    ret.itemView.setVisibility(View.INVISIBLE);
                }
            }
            holder.mMoreView.setVisibility(View.GONE);
            for (int i = 0; i < 5 && i < vPresenterMoments.size(); i++) {
                // Overflow rule: six or more moments collapse slot 4 and show the 'more' view, so
                // four videos appear. For example, 7 moments fill cells 0 to 3 plus 'more', while
                // exactly 5 fill all five cells.
                if(i == 4 && vPresenterMoments.size() > 5){
                    SearchBigAnthorHolder.SearchBigAnthorItemHolder ret = ListEx.get(holder.mList, 4, null);
                    ret.itemView.setVisibility(View.GONE);
                    holder.mMoreView.setVisibility(View.VISIBLE);
                    break;
                }
                SearchBigAnthorHolder.SearchBigAnthorItemHolder ret = ListEx.get(holder.mList, i, null);
                if(ret != null){
                    ret.itemView.setVisibility(View.VISIBLE);

                    // The click looks the moment up again by index when pressed rather than
                    // capturing mi, and it ignores moments without tVideoInfo.
                    int finalI = i;
                    ret.itemView.setOnClickListener(v ->{
                        MomentInfo momentInfo = ListEx.get(vPresenterMoments, finalI, null);
                        if(momentInfo != null && momentInfo.tVideoInfo != null){
                            VideoRoomHelper.setFocusView(v);
                            ActivityNavigation.toVideoRoom(momentInfo.tVideoInfo);
                            Report.event("usr/click/search_results", "page_content", "全部_大卡");
                        }
                    });

                    // A moment with no tVideoInfo leaves the cell visible but keeps its previous
                    // cover, duration and title.
                    MomentInfo mi = ListEx.get(vPresenterMoments, i, null);
                    if(mi != null && mi.tVideoInfo != null){
                        ret.mImage.display(mi.tVideoInfo.sVideoCover);
                        ret.mTime.setText(mi.tVideoInfo.sVideoDuration);
                        ret.mTitle.setText(mi.tVideoInfo.sVideoTitle);
                    }
                }
            }
            // The 'more' view opens the first moment's video. Its listener is set on every bind,
            // including when the view is hidden.
            holder.mMoreView.setOnClickListener(v -> {
                MomentInfo momentInfo = ListEx.get(vPresenterMoments, 0, null);
                if(momentInfo != null && momentInfo.tVideoInfo != null){
                    VideoRoomHelper.setFocusView(v);
                    ActivityNavigation.toVideoRoom(momentInfo.tVideoInfo);
                    Report.event("usr/click/search_results", "page_content", "全部_大卡");
                }
            });
        } else {
            // With no moments, the fallback wrapper replaces the video strip.
            holder.mWrapper.setVisibility(View.VISIBLE);
            holder.mVideos.setVisibility(View.GONE);
        }
    }
}
