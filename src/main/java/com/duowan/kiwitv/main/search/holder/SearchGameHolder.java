/*
 * Holds one search-result row for games, made of six fixed item slots plus a "more" entry.
 * SearchGameStrategy fills the slots by index and shows or hides the more entry, so the list must
 * keep exactly six holders in layout order. Clicking "more" posts a SearchEntrance event and then
 * moves focus to the game tab of the hosting activity. The more entry and every slot scale up
 * while focused.
 */
package com.duowan.kiwitv.main.search.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.duowan.annotation.HolderDictionary;
import com.duowan.ark.ArkUtils;
import com.duowan.base.utils.AnimUtils;
import com.duowan.base.widget.TvCoverImageView;
import com.duowan.kiwitv.main.RecommendViewHolderFactory;
import com.duowan.kiwitv.main.recommend.holder.RecommendViewHolder;
import com.duowan.search.SearchModule;
import com.dallevex.nftv.R;

import java.util.ArrayList;

@HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, resourceId = R.layout.search_item_game, type = 117)
public class SearchGameHolder extends RecommendViewHolder {

    /**
     * Slot holders in the order of the ids search_game_item1 to search_game_item6. Index i is
     * bound to the i-th game, so adding or reordering entries changes which slot shows which game.
     */
    public ArrayList<SearchGameItemHolder> list = new ArrayList<SearchGameItemHolder>();
    public View mMoreView;

    public SearchGameHolder( View itemView) {
        super(itemView);
        list.add(new SearchGameItemHolder(itemView.findViewById(R.id.search_game_item1)));
        list.add(new SearchGameItemHolder(itemView.findViewById(R.id.search_game_item2)));
        list.add(new SearchGameItemHolder(itemView.findViewById(R.id.search_game_item3)));
        list.add(new SearchGameItemHolder(itemView.findViewById(R.id.search_game_item4)));
        list.add(new SearchGameItemHolder(itemView.findViewById(R.id.search_game_item5)));
        list.add(new SearchGameItemHolder(itemView.findViewById(R.id.search_game_item6)));

        mMoreView = itemView.findViewById(R.id.search_game_full);
        mMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ArkUtils.send(new SearchModule.SearchEntrance());
                Activity activity = getActivity();
                // The view is looked up from the activity rather than from itemView, so the tab
                // does not need to be inside this row.
                View tagView = activity.findViewById(R.id.search_game_tab);
                tagView.requestFocus();
            }
        });
        mMoreView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                AnimUtils.scaleView(v, hasFocus);


            }
        });
    }

    @HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, resourceId = R.layout.huya_search_game_item, type = 122)
    public static class SearchGameItemHolder extends RecommendViewHolder {
        public SearchGameItemHolder(View itemView) {
            super(itemView);
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    AnimUtils.scaleView(v, hasFocus);

                }
            });
            mImageView = (TvCoverImageView) itemView.findViewById(R.id.search_game_cover);
            mTitle = (TextView) itemView.findViewById(R.id.search_game_title);
        }

        public TvCoverImageView mImageView;
        public TextView mTitle;
    }
}
