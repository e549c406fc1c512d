/*
 * Binds a grid of up to six game cells from a list of SSGameInfo, plus a 'more' view that takes
 * the sixth slot when the list is longer. It first hides every existing cell and the 'more' view,
 * then reveals and fills cells in list order. Each cell opens that game's list screen on click.
 */
package com.dallevex.nftv.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.SSGameInfo;
import com.dallevex.nftv.home.main.recommend.model.NewSearchGameItem;
import com.dallevex.nftv.home.main.recommend.strategy.BindStrategy;
import com.dallevex.nftv.report.api.Report;
import com.dallevex.nftv.search.holder.SearchGameHolder;
import com.dallevex.nftv.utils.ActivityNavigation;
import com.raldavex.collections.ListEx;

import java.util.List;

public class SearchGameStrategy extends BindStrategy<SearchGameHolder, NewSearchGameItem> {


    @Override
    public void bindViewHolder(RecyclerView parent, SearchGameHolder holder, int position, NewSearchGameItem data) {
        List<SSGameInfo> gameInfos = data.getContent();
        for (int i = 0; i < 6; i++) {
            SearchGameHolder.SearchGameItemHolder ret = ListEx.get(holder.list, i, null);
            if (ret != null) {
                ret.itemView.setVisibility(View.INVISIBLE);
            }
        }
        holder.mMoreView.setVisibility(View.GONE);
        for (int i = 0; i < gameInfos.size() && i < 6; i++) {
            // With seven or more games, cell 5 is collapsed, the 'more' view is shown and the loop
            // ends, leaving five games. Exactly six games fill all six cells.
            if (i == 5 && gameInfos.size() > 6) {
                SearchGameHolder.SearchGameItemHolder ret = ListEx.get(holder.list, 5, null);
                ret.itemView.setVisibility(View.GONE);
                holder.mMoreView.setVisibility(View.VISIBLE);
                break;
            }
            SearchGameHolder.SearchGameItemHolder ret = ListEx.get(holder.list, i, null);
            if (ret != null) {
                SSGameInfo game = ListEx.get(gameInfos, i, null);
                // A cell is made visible only when its game entry is non-null, so a null entry
                // leaves the cell hidden from the reset pass.
                if (game != null) {
                    ret.itemView.setVisibility(View.VISIBLE);
                    ret.itemView.setOnClickListener(v -> {
                        ActivityNavigation.toGameListActivity(holder.getActivity(), game);
                        Report.event("usr/click/search_results", "page_content", "全部_游戏列表");
                    });
                    ret.mTitle.setText(game.sGameName);
                    ret.mImageView.display(game.sImgUrl);
                }
            }
        }
    }
}
