/*
 * Keeps the views of a search section with two match entries and a text view for showing all
 * matches. Each SearchMatchItemHolder keeps two display blocks for one entry: a plain block with
 * title, subtitle and score, and a block with two team images and names. It also keeps a status
 * line. No listeners, text or visibility are set here.
 */
package com.duowan.kiwitv.main.search.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.annotation.HolderDictionary;
import com.duowan.base.widget.TvCoverImageView;
import com.duowan.kiwitv.main.RecommendViewHolderFactory;
import com.duowan.kiwitv.main.recommend.holder.RecommendViewHolder;
import com.dallevex.nftv.R;

/**
 * The annotation names RecommendViewHolderFactory as host, the layout search_item_match and type
 * 131.
 */
@HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, resourceId = R.layout.search_item_match, type = 131)
public class SearchMatchHolder extends RecommendViewHolder
{

    /**
     * Fixed length two, filled in the constructor: index 0 is search_match_item1, index 1 is
     * search_match_item2, and any other index throws.
     */
    public SearchMatchItemHolder[] mItemHolder = new SearchMatchItemHolder[2];

    public TextView mMoreView;

    public SearchMatchHolder(View convertView)
    {
        super(convertView);
        mItemHolder[0] = new SearchMatchItemHolder(convertView.findViewById(R.id.search_match_item1));
        mItemHolder[1] = new SearchMatchItemHolder(convertView.findViewById(R.id.search_match_item2));
        // Cast to TextView, so search_match_all must be a TextView in the layout.
        mMoreView = (TextView)convertView.findViewById(R.id.search_match_all);
    }

    public static class SearchMatchItemHolder extends RecommendViewHolder
    {
        public LinearLayout mFirstStyle;

        public TextView mFirstTitle;

        public TextView mFirstSubTitle;

        public TextView mFirstScore;

        // 对战两队
        public RelativeLayout mProfileLayout;

        public TvCoverImageView mProfileFirstImage;

        public TextView mProfileFirstTeam;

        public TvCoverImageView mProfileSecondImage;

        public TextView mProfileSecondTeam;

        // 状态信息
        public TextView mStateInfor;

        public SearchMatchItemHolder(View convertView)
        {
            super(convertView);
            // Both blocks are looked up unconditionally, so the item layout must hold views for
            // each; the casts need a LinearLayout here and a RelativeLayout for the team block.
            mFirstStyle = (LinearLayout)convertView.findViewById(R.id.match_condition_1_ll);
            mFirstTitle =(TextView) convertView.findViewById(R.id.match_condition_1_title);
            mFirstSubTitle = (TextView)convertView.findViewById(R.id.match_condition_1_subtitle);
            mFirstScore = (TextView)convertView.findViewById(R.id.match_condition_1_score);

            mProfileLayout = (RelativeLayout)convertView.findViewById(R.id.match_condition_profile_rl);
            mProfileFirstImage = (TvCoverImageView)convertView.findViewById(R.id.match_cover_first_iv);
            mProfileFirstTeam = (TextView)convertView.findViewById(R.id.match_cover_first_tv);
            mProfileSecondImage = (TvCoverImageView)convertView.findViewById(R.id.match_cover_second_iv);
            mProfileSecondTeam = (TextView)convertView.findViewById(R.id.match_cover_second_tv);
            mStateInfor =(TextView) convertView.findViewById(R.id.match_condition_state_tv);
        }
    }

}
