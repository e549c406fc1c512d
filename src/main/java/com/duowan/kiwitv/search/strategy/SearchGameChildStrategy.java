/*
 * Binds one game cell in search results, showing the game name and image and logging the name. On
 * click it opens the game list screen for that game from the holder's activity and sends a click
 * report event.
 */
package com.duowan.kiwitv.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.SSGameInfo;
import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.main.recommend.model.NewSearchGameChildItem;
import com.duowan.kiwitv.main.recommend.strategy.BindStrategy;
import com.duowan.kiwitv.search.holder.SearchGameHolder;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.dallevex.nftv.report.api.Report;

/**
 * 单个游戏数据的bind操作类;
 */
public class SearchGameChildStrategy extends BindStrategy<SearchGameHolder.SearchGameItemHolder, NewSearchGameChildItem> {
    @Override
    public void bindViewHolder(RecyclerView parent, SearchGameHolder.SearchGameItemHolder holder, int viewPosition, NewSearchGameChildItem item) {
        SSGameInfo info = item.getContent();

        // The listener captures info, so a click uses the game bound in this call.
        holder.itemView.setOnClickListener(view -> {
            ActivityNavigation.toGameListActivity(holder.getActivity(), info);
            Report.event("usr/click/search_results","page_content","\u6e38\u620f\u9875");
        });
        KLog.info(SearchGameChildStrategy.class.toString(), info.sGameName);
        holder.mTitle.setText(info.sGameName);
        holder.mImageView.display(info.sImgUrl);
    }
}
