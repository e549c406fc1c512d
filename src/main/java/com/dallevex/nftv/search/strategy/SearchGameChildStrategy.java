/*
 * Binds one game search result cell. It sets the name and image from the SSGameInfo and wires a
 * click that opens the game list screen from the holder's activity and logs a search-result click
 * event.
 */
package com.dallevex.nftv.search.strategy;

import android.support.v7.widget.RecyclerView;

import com.duowan.HUYA.SSGameInfo;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.home.main.recommend.model.NewSearchGameChildItem;
import com.dallevex.nftv.home.main.recommend.strategy.BindStrategy;
import com.dallevex.nftv.report.api.Report;
import com.dallevex.nftv.search.holder.SearchGameHolder;
import com.dallevex.nftv.utils.ActivityNavigation;

public class SearchGameChildStrategy extends BindStrategy<SearchGameHolder.SearchGameItemHolder, NewSearchGameChildItem> {

    @Override
    public void bindViewHolder(RecyclerView parent, SearchGameHolder.SearchGameItemHolder holder, int position, NewSearchGameChildItem data) {
        SSGameInfo ssGameInfo = data.getContent();
        holder.itemView.setOnClickListener(v -> {
            ActivityNavigation.toGameListActivity(holder.getActivity(), ssGameInfo);
            Report.event("usr/click/search_results", "page_content", "游戏页");
        });
        // Logs the game name on every bind, using the class's toString as the log tag.
        KLog.info(SearchGameChildStrategy.class.toString(), ssGameInfo.sGameName);
        holder.mTitle.setText(ssGameInfo.sGameName);
        holder.mImageView.display(ssGameInfo.sImgUrl);
    }
}
