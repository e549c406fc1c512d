/*
 * Binds a row of up to six game cells from the game list held by one item. It hides all six cells,
 * fills them in order, and swaps the sixth slot for a more view when there are over six games.
 * Each filled cell opens its game's list screen and reports the click.
 */
package com.duowan.kiwitv.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.SSGameInfo;
import com.duowan.kiwitv.main.recommend.model.NewSearchGameItem;
import com.duowan.kiwitv.main.recommend.strategy.BindStrategy;
import com.duowan.kiwitv.search.holder.SearchGameHolder;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.dallevex.nftv.report.api.Report;
import com.raldavex.collections.ListEx;

import java.util.List;

/**
 * 游戏列表数据的bind操作类;
 */
public class SearchGameStrategy extends BindStrategy<SearchGameHolder, NewSearchGameItem> {

    @Override
    public void bindViewHolder(RecyclerView parent, SearchGameHolder holder, int viewPosition, NewSearchGameItem item) {
        List<SSGameInfo> infoList = (List<SSGameInfo>) item.getContent();
        int maxsize = 6;
        // Hiding first clears cells left over from the holder's previous item, and INVISIBLE keeps
        // their layout space.
        for(int i = 0; i < maxsize; i++){
            SearchGameHolder.SearchGameItemHolder childHolder = ListEx.get(holder.list, i, null);
            if(childHolder == null){
                continue;
            }
            childHolder.itemView.setVisibility(View.INVISIBLE);
        }
        holder.mMoreView.setVisibility(View.GONE);
        for(int i = 0; i < infoList.size() && i < maxsize; i++){
            // Example: 9 games fill slots 0 to 4 and the more view takes the sixth slot's place. 4
            // games fill slots 0 to 3 and leave 4 and 5 invisible.
            if(i == maxsize - 1 && infoList.size() > maxsize){//当前数据多于maxsize,显示更多view
                SearchGameHolder.SearchGameItemHolder childHolder = ListEx.get(holder.list, maxsize - 1, null);
                childHolder.itemView.setVisibility(View.GONE);
                holder.mMoreView.setVisibility(View.VISIBLE);
                break;
            }
            SearchGameHolder.SearchGameItemHolder childHolder = ListEx.get(holder.list, i, null);
            if(childHolder == null){
                continue;
            }
            // A slot becomes visible only after its entry is found, so a null entry leaves the
            // slot hidden.
            SSGameInfo info = ListEx.get(infoList, i, null);
            if(info == null){
                continue;
            }
            childHolder.itemView.setVisibility(View.VISIBLE);
            childHolder.itemView.setOnClickListener(view -> {
                ActivityNavigation.toGameListActivity(holder.getActivity(), info);
                Report.event("usr/click/search_results","page_content","\u5168\u90e8_\u6e38\u620f\u5217\u8868");
            });
            childHolder.mTitle.setText(info.sGameName);
            childHolder.mImageView.display(info.sImgUrl);
        }
    }

}
