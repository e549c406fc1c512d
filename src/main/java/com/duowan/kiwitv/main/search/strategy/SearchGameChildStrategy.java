/*
 * Binds one game to a SearchGameItemHolder: the title text, the cover image, and a click that
 * reports a search-result event and opens the category detail screen for that game.
 */
package com.duowan.kiwitv.main.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.SSGameInfo;
import com.duowan.ark.util.KLog;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.main.recommend.model.NewSearchGameChildItem;
import com.duowan.kiwitv.main.recommend.strategy.BindStrategy;
import com.duowan.kiwitv.main.search.holder.SearchGameHolder;
import com.duowan.kiwitv.utils.ActivityNavigation;

public class SearchGameChildStrategy extends BindStrategy<SearchGameHolder.SearchGameItemHolder, NewSearchGameChildItem> {
    @Override
    public void bindViewHolder(RecyclerView recyclerView, final SearchGameHolder.SearchGameItemHolder holder, final int position,
                               NewSearchGameChildItem o) {

        final SSGameInfo gameInfo = o.getContent();
        // The listener is set on every bind and captures this bind's gameInfo, so a recycled
        // holder always opens the game it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Report.event("click/search/results/game");
                ActivityNavigation.toCategoryDetail(holder.getActivity(), gameInfo);
            }
        });
        KLog.info(SearchGameChildStrategy.class.toString(), gameInfo.sGameName);
        holder.mTitle.setText(gameInfo.sGameName);
        holder.mImageView.display(gameInfo.sImgUrl);

    }


}
