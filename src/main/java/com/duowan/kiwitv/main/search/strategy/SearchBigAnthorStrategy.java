/*
 * Binds the large presenter card: avatar, name, optional recommended text, live badge, fan count
 * and a status line, then a row of up to five of the presenter's moment videos. The enter button
 * opens the live room, while each video slot and the more view open a video room. When there are
 * no moments, the video row is hidden and a wrapper view is shown instead. The method then returns
 * before any slot or more-view listener is set.
 */
package com.duowan.kiwitv.main.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.MPresenterInfo;
import com.duowan.HUYA.MomentInfo;
import com.duowan.HUYA.SSPresenterInfo;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.main.recommend.model.NewSearchBigAnthorItem;
import com.duowan.kiwitv.main.recommend.strategy.BindStrategy;
import com.duowan.kiwitv.main.search.holder.SearchBigAnthorHolder;
import com.duowan.kiwitv.main.search.util.SearchHelper;
import com.duowan.kiwitv.utils.ActivityNavigation;

import java.util.ArrayList;

public class SearchBigAnthorStrategy extends BindStrategy<SearchBigAnthorHolder, NewSearchBigAnthorItem> {

    @Override
    public void bindViewHolder(RecyclerView parent, final SearchBigAnthorHolder holder, int position, NewSearchBigAnthorItem itemInfo) {

        final SSPresenterInfo presenterInfo = ((MPresenterInfo) itemInfo.getContent()).tPresenterInfo;
        holder.anthorCover.display(presenterInfo.sAvatarUrl);
        holder.anthorName.setText(presenterInfo.sNickName);

        String recommendedText = presenterInfo.sRecommendedText;
        // Null and empty recommended text both hide the text and its decoration image together.
        if (null != recommendedText && !recommendedText.equals("")) {
            holder.mDecorImage.setVisibility(View.VISIBLE);
            holder.anthorContent.setVisibility(View.VISIBLE);
            holder.anthorContent.setText(recommendedText);
        } else {
            holder.mDecorImage.setVisibility(View.GONE);
            holder.anthorContent.setVisibility(View.GONE);
        }

        // Uses GONE rather than INVISIBLE here, so the badge takes no space when the presenter is
        // not live.
        if (presenterInfo.bLive) {
            holder.livingCoverBg.setVisibility(View.VISIBLE);
            holder.livingCover.setVisibility(View.VISIBLE);
            holder.livingCover.playAnimation();
        } else {
            holder.livingCoverBg.setVisibility(View.GONE);
            holder.livingCover.setVisibility(View.GONE);
            holder.livingCover.cancelAnimation();
        }
        final long fansNum = presenterInfo.lSubscribe;
        holder.anthorFans.setText("粉丝数:" + SearchHelper.formatWithCHNUnit(fansNum));

        // A live presenter shows the current game name; otherwise the line joins
        // SearchHelper.getRecentLiveTime of iRecLiveTime with a label and sRecGameName.
        if (presenterInfo.bLive) {
            holder.anthorState.setText(presenterInfo.sGameName);
        } else {
            holder.anthorState.setText(SearchHelper.getRecentLiveTime(presenterInfo.iRecLiveTime) + " 直播了 " + presenterInfo.sRecGameName);
        }

        holder.anthorEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Report.event("click/search/results/all", "主播大卡片");
                // Always passes true as the live flag, not presenterInfo.bLive.
                ActivityNavigation.toLiveRoom(holder.getActivity(), presenterInfo.lPresenterId, true);
            }
        });

        final ArrayList<MomentInfo> momentInfos = ((MPresenterInfo) itemInfo.getContent()).vPresenterMoments;
        // vPresenterMoments must not be null. An empty list takes the early return, so mMoreView's
        // listener and visibility and the slot views keep whatever state they had.
        if (momentInfos.size() <= 0) {
            holder.mWrapper.setVisibility(View.VISIBLE);
            holder.mVideos.setVisibility(View.GONE);
            return;
        }

        holder.mWrapper.setVisibility(View.GONE);
        holder.mVideos.setVisibility(View.VISIBLE);


        for (int i = 0; i < 5; i++) {
            holder.mList.get(i).itemView.setVisibility(View.INVISIBLE);
        }
        holder.mMoreView.setVisibility(View.GONE);
        // Example: with 7 moments, slots 0 to 3 are filled, slot 4 is GONE and the more view
        // shows. With 5, all five slots are filled. With 2, slots 2 to 4 stay INVISIBLE. mList
        // needs at least five entries.
        for (int i = 0; i < 5 && i < momentInfos.size(); i++) {
            if (i == 4 && momentInfos.size() > 5) {
                holder.mList.get(4).itemView.setVisibility(View.GONE);
                holder.mMoreView.setVisibility(View.VISIBLE);
                break;
            }

            SearchBigAnthorHolder.SearchBigAnthorItemHolder subHolder = holder.mList.get(i);
            subHolder.itemView.setVisibility(View.VISIBLE);
            // finalI copies the loop index so the listener can use it; at click time it reads from
            // the momentInfos list captured by this bind.
            final int finalI = i;
            subHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Report.event("click/search/results/all", "主播大卡片");
                    ActivityNavigation.toVideoRoom(holder.getActivity(), momentInfos.get(finalI).tVideoInfo.lVid);
                }
            });

            subHolder.mImage.display(momentInfos.get(i).tVideoInfo.sVideoCover);
            subHolder.mTime.setText(momentInfos.get(i).tVideoInfo.sVideoDuration);
            subHolder.mTitle.setText(momentInfos.get(i).tVideoInfo.sVideoTitle);
        }

        holder.mMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Report.event("click/search/results/all", "主播大卡片");
                // The more view opens the first moment's video.
                ActivityNavigation.toVideoRoom(holder.getActivity(), momentInfos.get(0).tVideoInfo.lVid);
            }
        });

    }
}
