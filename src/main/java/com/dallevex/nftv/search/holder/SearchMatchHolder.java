/*
 * Holds view references for a search-results row of two match cells and a "more" text. Each
 * SearchMatchItemHolder keeps two groups from its cell: a title, subtitle and score in a
 * LinearLayout, and a two-team profile with an image and a name per team in a RelativeLayout, plus
 * a state text. The constructor only looks up views and attaches no listeners, so clicks and focus
 * for this row come from code outside this class.
 */
package com.dallevex.nftv.search.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallevex.nftv.R;
import com.dallevex.nftv.home.main.recommend.holder.RecommendViewHolder;
import com.dallevex.nftv.ui.widget.TvImageView;
import com.raldavex.collections.ArrayEx;

public class SearchMatchHolder extends RecommendViewHolder {

    /**
     * Every lookup starts from the cell root, and findViewById searches all descendants, so ids
     * nested inside either layout group are still found.
     */
    public static class SearchMatchItemHolder extends RecommendViewHolder {
        public LinearLayout mFirstStyle;
        public TextView mFirstTitle;
        public TextView mFirstSubTitle;
        public TextView mFirstScore;

        public RelativeLayout mProfileLayout;
        public TvImageView mProfileFirstImage;
        public TextView mProfileFirstTeam;
        public TvImageView mProfileSecondImage;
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
     * Fixed at two slots: slot 0 wraps search_match_item1 and slot 1 wraps search_match_item2, and
     * a larger array would leave the later slots null.
     */
    public SearchMatchItemHolder[] mItemHolder = new SearchMatchItemHolder[2];
    /**
     * Typed as TextView, unlike the plain View used for the other rows' more buttons, so its text
     * can be set without a cast.
     */
    public TextView mMoreView;

    public SearchMatchHolder(View itemView) {
        super(itemView);
        ArrayEx.set(mItemHolder, 0, new SearchMatchItemHolder(itemView.findViewById(R.id.search_match_item1)));
        ArrayEx.set(mItemHolder, 1, new SearchMatchItemHolder(itemView.findViewById(R.id.search_match_item2)));
        mMoreView = itemView.findViewById(R.id.search_match_all);
    }
}
