/*
 * Binds a list of games into the six slots of a SearchGameHolder. Every slot is hidden and the
 * more entry is removed first, so leftovers from an earlier bind never show. Each game, up to the
 * slot count, is then bound with its own title, cover, and click that reports and opens its
 * category detail.
 */
package com.duowan.kiwitv.main.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.SSGameInfo;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.main.recommend.model.NewSearchGameItem;
import com.duowan.kiwitv.main.recommend.strategy.BindStrategy;
import com.duowan.kiwitv.main.search.holder.SearchGameHolder;
import com.duowan.kiwitv.utils.ActivityNavigation;

import java.util.List;

public class SearchGameStrategy extends BindStrategy<SearchGameHolder, NewSearchGameItem> {


    @Override
    public void bindViewHolder(RecyclerView recyclerView, final SearchGameHolder holder, final int position, NewSearchGameItem o) {
        List<SSGameInfo> list = o.getContent();
        // INVISIBLE keeps the space of empty slots, so three games fill slots 0 to 2 and leave 3
        // to 5 blank but still laid out. This loop needs holder.list to hold at least six entries.
        for (int i = 0; i < 6; i++) {
            SearchGameHolder.SearchGameItemHolder viewholder = holder.list.get(i);
            viewholder.itemView.setVisibility(View.INVISIBLE);
        }
        holder.mMoreView.setVisibility(View.GONE);
        for (int i = 0; i < list.size() && i < 6; i++) {

            // with more than six games the last slot is replaced by the "more" entry
            if (i == 5 && list.size() > 6) {
                SearchGameHolder.SearchGameItemHolder viewholder = holder.list.get(i);
                viewholder.itemView.setVisibility(View.GONE);
                holder.mMoreView.setVisibility(View.VISIBLE);
                return;
            }

            SearchGameHolder.SearchGameItemHolder viewholder = holder.list.get(i);
            final SSGameInfo gameInfo = list.get(i);
            viewholder.itemView.setVisibility(View.VISIBLE);
            viewholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Report.event("click/search/results/all", "游戏");
                    ActivityNavigation.toCategoryDetail(holder.getActivity(), gameInfo);
                }
            });


            viewholder.mTitle.setText(gameInfo.sGameName);
            viewholder.mImageView.display(gameInfo.sImgUrl);
        }


    }

}
