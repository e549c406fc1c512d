/*
 * Binds a match search result with two fixed slots and a 'more' view. Slots 0 and 1 of the
 * holder's item array are filled through ItemEntryUtilKt.loadMatchUI from the first and second
 * entries of ssMatchRoundInfos, and each slot is hidden when the list is too short for it. The
 * 'more' view opens a video room built from the first presenter of the first round.
 */
package com.dallevex.nftv.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.SSMatchPresenterInfo;
import com.duowan.HUYA.SSMatchRoundInfo;
import com.duowan.HUYA.VideoInfo;
import com.dallevex.nftv.home.main.ItemEntryUtilKt;
import com.dallevex.nftv.home.main.recommend.model.NewSearchMatchItem;
import com.dallevex.nftv.home.main.recommend.strategy.BindStrategy;
import com.dallevex.nftv.report.api.Report;
import com.dallevex.nftv.search.holder.SearchMatchHolder;
import com.dallevex.nftv.util.ClickUtil;
import com.dallevex.nftv.utils.ActivityNavigation;
import com.dallevex.nftv.video.VideoRoomHelper;
import com.raldavex.collections.ArrayEx;
import com.raldavex.collections.ListEx;

public class SearchMatchStrategy extends BindStrategy<SearchMatchHolder, NewSearchMatchItem> {

    public static final int TYPE_RUNNING = 1;
    public static final int TYPE_HISTORY = 2;
    public static final int TYPE_END = 3;

    @Override
    public void bindViewHolder(RecyclerView parent, SearchMatchHolder holder, int position, NewSearchMatchItem data) {
        SearchMatchHolder.SearchMatchItemHolder holder1 = ArrayEx.get(holder.mItemHolder, 0, null);

        if(holder1 != null){
            // If the list has a first entry but it is null, the slot's visibility stays as the
            // previous bind left it.
            if(data.getContent().ssMatchRoundInfos.size() >= 1){
                SSMatchRoundInfo roundInfo = ListEx.get(data.getContent().ssMatchRoundInfos, 0, null);
                if(roundInfo != null){
                    ItemEntryUtilKt.loadMatchUI(holder1, roundInfo);
                    holder1.itemView.setVisibility(View.VISIBLE);
                }
            }else{
                holder1.itemView.setVisibility(View.INVISIBLE);
            }
        }

        SearchMatchHolder.SearchMatchItemHolder holder2 = ArrayEx.get(holder.mItemHolder, 1, null);

        if(holder2 != null){
            // With only one round, the second slot is made INVISIBLE rather than GONE, so it keeps
            // its space and the first slot does not move.
            if(data.getContent().ssMatchRoundInfos.size() >= 2){
                SSMatchRoundInfo roundInfo = ListEx.get(data.getContent().ssMatchRoundInfos, 1, null);
                ItemEntryUtilKt.loadMatchUI(holder2, roundInfo);
                holder2.itemView.setVisibility(View.VISIBLE);
            }else{
                holder2.itemView.setVisibility(View.INVISIBLE);
            }
        }

        // The listener reads the round list through data when clicked. A missing first round or a
        // missing first presenter ends the click without action.
        holder.mMoreView.setOnClickListener(view -> {
            SSMatchRoundInfo roundInfo = ListEx.get(data.getContent().ssMatchRoundInfos, 0, null);
            if(roundInfo == null) return;

            SSMatchPresenterInfo presenterInfo = ListEx.get(roundInfo.vPresenter, 0, null);
            if(presenterInfo == null) return;

            // ClickUtil.canClick gates navigation, so a click it rejects does nothing.
            if (ClickUtil.canClick()) {
                long pid = presenterInfo.lPid;
                // Only lUid is set on a fresh VideoInfo, so the video room receives the
                // presenter's lPid rather than a specific video.
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.lUid = pid;
                VideoRoomHelper.setFocusView(view);
                ActivityNavigation.toVideoRoom(videoInfo);
                Report.event("usr/click/search_results", "page_content", "全部_大卡");
            }
        });
    }


}
