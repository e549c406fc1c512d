/*
 * Holds view references for a search-results row of six game cells and a "more" button. Each
 * SearchGameItemHolder finds a cover image and a title in its cell and routes focus changes to
 * AnimUtils.scaleView. Clicking the more button sends a SearchEntrance event through ArkUtils,
 * focuses the activity's search_game_tab and reports the click with a label joined from two string
 * literals.
 */
package com.dallevex.nftv.search.holder;

import android.view.View;
import android.widget.TextView;

import com.duowan.ark.ArkUtils;
import com.dallevex.nftv.R;
import com.dallevex.nftv.home.main.recommend.holder.RecommendViewHolder;
import com.dallevex.nftv.report.api.Report;
import com.dallevex.nftv.search.module.SearchModule;
import com.dallevex.nftv.ui.tv.utils.AnimUtils;
import com.dallevex.nftv.ui.widget.TvImageView;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;

@SuppressWarnings("all")
public class SearchGameHolder extends RecommendViewHolder {
    public static class SearchGameItemHolder extends RecommendViewHolder {
        public TvImageView mImageView;
        public TextView mTitle;
        public SearchGameItemHolder(View itemView) {
            super(itemView);
            itemView.setOnFocusChangeListener(AnimUtils::scaleView);
            mImageView = itemView.findViewById(R.id.search_game_cover);
            mTitle = itemView.findViewById(R.id.search_game_title);
        }
    }

    /**
     * Six cell holders in the order the add calls run, index 0 for search_game_item1 through index
     * 5 for search_game_item6.
     */
    public ArrayList<SearchGameItemHolder> list;
    public View mMoreView;

    public SearchGameHolder(View itemView) {
        super(itemView);
        list = new ArrayList<>();
        ListEx.add(list, new SearchGameItemHolder(itemView.findViewById(R.id.search_game_item1)));
        ListEx.add(list, new SearchGameItemHolder(itemView.findViewById(R.id.search_game_item2)));
        ListEx.add(list, new SearchGameItemHolder(itemView.findViewById(R.id.search_game_item3)));
        ListEx.add(list, new SearchGameItemHolder(itemView.findViewById(R.id.search_game_item4)));
        ListEx.add(list, new SearchGameItemHolder(itemView.findViewById(R.id.search_game_item5)));
        ListEx.add(list, new SearchGameItemHolder(itemView.findViewById(R.id.search_game_item6)));
        mMoreView = itemView.findViewById(R.id.search_game_full);
        mMoreView.setOnClickListener(v -> {
            ArkUtils.send(new SearchModule.SearchEntrance());
            // Found through getActivity() instead of this row's itemView, so the tab must be in
            // the hosting activity's layout; a missing id makes requestFocus throw.
            getActivity().findViewById(R.id.search_game_tab).requestFocus();
            Report.event("usr/click/search_results", "page_content", "全部_" +"全部游戏");
        });
        // Uses the same scale handler as the cells, so the button reacts to focus the way the
        // cells do.
        mMoreView.setOnFocusChangeListener(AnimUtils::scaleView);
    }
}
