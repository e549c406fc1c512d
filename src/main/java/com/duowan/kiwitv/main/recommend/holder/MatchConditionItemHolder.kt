/*
 * Caches the views of one match-schedule cell. The cell has a first-style block with a title,
 * subtitle and score, a profile block with two team images and names, and a state label. Each view
 * is found and cast when the holder is built. A missing view, or one of another type, makes
 * construction throw.
 */
package com.duowan.kiwitv.main.recommend.holder

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.duowan.base.widget.TvCoverImageView
import com.dallevex.nftv.R

/**
 * 赛程
 */
class MatchConditionItemHolder(val mView: View) {
    /**
     * This is the container of the title, subtitle and score block.
     */
    val mFirstStyle = mView.findViewById<View>(
        R.id.match_condition_1_ll
    ) as LinearLayout
    val mFirstTitle = mView.findViewById<View>(R.id.match_condition_1_title) as TextView
    val mFirstSubTitle = mView.findViewById<View>(R.id.match_condition_1_subtitle) as TextView
    val mFirstScore = mView.findViewById<View>(R.id.match_condition_1_score) as TextView
    /**
     * This is the container of the two-team block.
     */
    val mProfileLayout = mView.findViewById<View>(
        R.id.match_condition_profile_rl
    ) as RelativeLayout

    val mProfileFirstImage = mView.findViewById<View>(R.id.match_cover_first_iv) as TvCoverImageView
    val mProfileFirstTeam = mView.findViewById<View>(R.id.match_cover_first_tv) as TextView
    val mProfileSecondImage = mView.findViewById<View>(R.id.match_cover_second_iv) as TvCoverImageView
    val mProfileSecondTeam = mView.findViewById<View>(R.id.match_cover_second_tv) as TextView

    //赛事状态
    val mStateInfor = mView.findViewById<View>(R.id.match_condition_state_tv) as TextView

}
