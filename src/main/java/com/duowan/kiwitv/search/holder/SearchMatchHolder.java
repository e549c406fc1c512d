/*
 * Looks up the views of a search-results block holding two match cards and a "more" text view.
 * Each card carries two view groups from its layout. One has a title, subtitle and score; the
 * other is a profile group with two team images, two team names and a state text. No listeners are
 * attached here, so which group shows and what a click does are left to the code that binds this
 * holder.
 */
package com.duowan.kiwitv.search.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.annotation.HolderDictionary;
import com.duowan.base.widget.TvCoverImageView;
import com.duowan.kiwitv.main.RecommendViewHolderFactory;
import com.duowan.kiwitv.main.recommend.holder.RecommendViewHolder;
import com.dallevex.nftv.R;
import com.raldavex.collections.ArrayEx;

/**
 * Registered for view type 131 with layout search_item_match, which must contain
 * search_match_item1, search_match_item2 and search_match_all.
 */
@HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, type = 131, resourceId = R.layout.search_item_match)
public class SearchMatchHolder extends RecommendViewHolder {

    @SuppressWarnings("WeakerAccess")
    public static class SearchMatchItemHolder extends RecommendViewHolder {
        /**
         * First view group: its container plus the title, subtitle and score texts found under
         * match_condition_1 ids.
         */
        public LinearLayout mFirstStyle;
        public RelativeLayout mProfileLayout;
        public TextView mFirstTitle;
        public TextView mFirstSubTitle;
        public TextView mFirstScore;

        /**
         * Second view group: two team cover images, each paired with a team name text, plus a
         * state text, all inside mProfileLayout.
         */
        public TvCoverImageView mProfileFirstImage;
        public TextView mProfileFirstTeam;
        public TvCoverImageView mProfileSecondImage;
        public TextView mProfileSecondTeam;
        public TextView mStateInfor;

        public SearchMatchItemHolder(View itemView) {
            super(itemView);
            mFirstStyle = itemView.findViewById(R.id.match_condition_1_ll);
            mFirstTitle = itemView.findViewById(R.id.match_condition_1_title);
            mFirstSubTitle = itemView.findViewById(R.id.match_condition_1_subtitle);
            mFirstScore = itemView.findViewById(R.id.match_condition_1_score);

            mProfileLayout = itemView.findViewById(R.id.match_condition_profile_rl);
            mProfileFirstImage = itemView.findViewById(R.id.match_cover_first_iv);
            mProfileFirstTeam = itemView.findViewById(R.id.match_cover_first_tv);
            mProfileSecondImage = itemView.findViewById(R.id.match_cover_second_iv);
            mProfileSecondTeam = itemView.findViewById(R.id.match_cover_second_tv);
            mStateInfor = itemView.findViewById(R.id.match_condition_state_tv);
        }
    }

    /**
     * Has exactly two slots: index 0 is search_match_item1 and index 1 is search_match_item2. A
     * third card would need a larger array as well as another set call.
     */
    public SearchMatchItemHolder[] mItemHolder = new SearchMatchItemHolder[2];
    /**
     * Declared as a TextView, so search_match_all must be a TextView in the layout, or the
     * assignment in the constructor throws ClassCastException.
     */
    public TextView mMoreView;

    public SearchMatchHolder(View itemView) {
        super(itemView);
        ArrayEx.set(mItemHolder, 0, new SearchMatchItemHolder(itemView.findViewById(R.id.search_match_item1)));
        ArrayEx.set(mItemHolder, 1, new SearchMatchItemHolder(itemView.findViewById(R.id.search_match_item2)));
        mMoreView = itemView.findViewById(R.id.search_match_all);
    }
}
