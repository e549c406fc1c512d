/*
 * Binds a row of game-theme tags: each item-view slot shows the tag at the same index, or is
 * hidden when the tag list is shorter. Visibility and text are posted to the RecyclerView's queue,
 * so they apply after the current bind returns, while click listeners are set at once. A click
 * turns the tag's id into game info from the data module's in-memory map and opens the game list.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import com.dallevex.nftv.home.main.recommend.strategy.BindStrategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dallevex.nftv.protocol.FilterTag;
import com.duowan.HUYA.GameFixInfo;
import com.duowan.HUYA.SSGameInfo;
import com.dallevex.mtp.utils.DecimalUtils;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.commondata.api.IDataModule;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.main.recommend.holder.GameThemeViewHolder;
import com.duowan.kiwitv.main.recommend.model.GameThemeItem;
import com.dallevex.nftv.utils.ActivityNavigation;
import com.duowan.module.ServiceRepository;

import java.util.ArrayList;

public class GameBindStrategy extends BindStrategy<GameThemeViewHolder, GameThemeItem> {

    @Override
    public void bindViewHolder(RecyclerView mMainRecommendView, final GameThemeViewHolder holder, final int position, final GameThemeItem item) {
        IDataModule dataModule = ServiceRepository.instance().getService(IDataModule.class);
        ArrayList<FilterTag> vTags = item.getContent().vTags;
        // The loop runs over the view slots, not over the tags, so tags beyond the number of slots
        // are never shown.
        for (int index = 0; index < holder.mItemViews.length; index++) {

            if (index < vTags.size()) {
                FilterTag tvListItem = vTags.get(index);
                final int tempIndex = index;
                mMainRecommendView.post(new Runnable() {
                    @Override
                    public void run() {
                        holder.mItemViews[tempIndex].setVisibility(View.VISIBLE);
                        holder.mItemViews[tempIndex].setText(tvListItem.sName);
                    }
                });

                // A tag id that does not parse falls back to 0. When no game info is found, the
                // click shows a toast and navigation, given null, opens nothing.
                final GameFixInfo gameFixInfo = dataModule.getGameFixInfoMapFromMemory().get(DecimalUtils.safelyParseInt(tvListItem.sId, 0));
                holder.mItemViews[index].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (gameFixInfo == null) {
                            TvToast.text("未找到更多相关直播");
                        }
                        ActivityNavigation.toGameListActivity(holder.getActivity(), gameFixInfo == null ? null : new SSGameInfo(gameFixInfo.iGameId, gameFixInfo.sGameFullName, gameFixInfo.sImageUrl));
                        // The click is reported under the row's adapter position, with the slot
                        // numbered from 1.
                        Report.event("Click/Home/Recommend/" + holder.getAdapterPosition(), String.valueOf(tempIndex + 1));

                    }
                });
            } else {
                // Slots past the tag list are hidden, also through post, so the hiding is queued
                // after any earlier posted updates.
                final int tempIndex = index;
                mMainRecommendView.post(new Runnable() {
                    @Override
                    public void run() {
                        holder.mItemViews[tempIndex].setVisibility(View.GONE);
                    }
                });

            }
        }
    }

}
