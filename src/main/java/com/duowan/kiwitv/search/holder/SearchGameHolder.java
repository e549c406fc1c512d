/*
 * Builds a search-results block of six game cells plus a "more" view. The cells are made from
 * fixed child ids and kept in layout order. Clicking "more" sends a new
 * SearchModule.SearchEntrance object through ArkUtils.send, focuses the game tab found in the
 * hosting activity and logs a report event. Focus changes on the cells and on "more" go to
 * AnimUtils.scaleView.
 */
package com.duowan.kiwitv.search.holder;

import android.view.View;
import android.widget.TextView;

import com.duowan.annotation.HolderDictionary;
import com.duowan.ark.ArkUtils;
import com.duowan.base.utils.AnimUtils;
import com.duowan.base.widget.TvCoverImageView;
import com.duowan.kiwitv.main.RecommendViewHolderFactory;
import com.duowan.kiwitv.main.recommend.holder.RecommendViewHolder;
import com.duowan.kiwitv.search.module.SearchModule;
import com.dallevex.nftv.R;
import com.dallevex.nftv.report.api.Report;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;

/**
 * View type 117 with layout search_item_game. The layout must hold search_game_item1 to
 * search_game_item6 and search_game_full.
 */
@HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, type = 117, resourceId = R.layout.search_item_game)
public class SearchGameHolder extends RecommendViewHolder {
    private static final String REPORT_ID = "usr/click/search_results";
    private static final String REPORT_PARAM = "page_content";
    private static final String REPORT_VALUE = "全部_全部游戏";

    /**
     * A single game cell with its own entry (type 122, layout huya_search_game_item). It holds
     * only a cover image and a title.
     */
    @HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, type = 122, resourceId = R.layout.huya_search_game_item)
    public static class SearchGameItemHolder extends RecommendViewHolder {

        public TvCoverImageView mImageView;
        public TextView mTitle;

        public SearchGameItemHolder(View itemView) {
            super(itemView);
            itemView.setOnFocusChangeListener(AnimUtils::scaleView);
            mImageView = itemView.findViewById(R.id.search_game_cover);
            mTitle = itemView.findViewById(R.id.search_game_title);
        }
    }

    /**
     * Position i holds the cell for search_game_item(i+1), so index 0 is the first cell in the
     * layout and index 5 the last.
     */
    public ArrayList<SearchGameItemHolder> list = new ArrayList<>();
    public View mMoreView;

    public SearchGameHolder(View itemView) {
        super(itemView);
        ListEx.add(list, new SearchGameItemHolder(itemView.findViewById(R.id.search_game_item1)));
        ListEx.add(list, new SearchGameItemHolder(itemView.findViewById(R.id.search_game_item2)));
        ListEx.add(list, new SearchGameItemHolder(itemView.findViewById(R.id.search_game_item3)));
        ListEx.add(list, new SearchGameItemHolder(itemView.findViewById(R.id.search_game_item4)));
        ListEx.add(list, new SearchGameItemHolder(itemView.findViewById(R.id.search_game_item5)));
        ListEx.add(list, new SearchGameItemHolder(itemView.findViewById(R.id.search_game_item6)));

        mMoreView = itemView.findViewById(R.id.search_game_full);
        mMoreView.setOnClickListener(v -> {
            ArkUtils.send(new SearchModule.SearchEntrance());
            // The game tab is looked up when the click happens, so it has to be in the activity's
            // hierarchy at that moment.
            SearchGameHolder.this.getActivity().findViewById(R.id.search_game_tab).requestFocus();
            Report.event(REPORT_ID, REPORT_PARAM, REPORT_VALUE);
        });
        mMoreView.setOnFocusChangeListener(AnimUtils::scaleView);
    }
}
