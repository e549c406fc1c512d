/*
 * Holds the views of one subscribed-live card in a recycler list, plus flags that decide which
 * corner badges and nickname are shown. A second description block sits in a ViewStub and is
 * inflated only on demand by initViewStubIfNeed, after which its nickname and title mirror the
 * main ones. Callers set the filled flags, usually after resetCorners, and then call updateCorners
 * to turn them into visibility.
 */
package com.dallevex.nftv.home.main.recommend.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.dallevex.nftv.R
import com.dallevex.nftv.ui.widget.TvAvatarImageView
import com.dallevex.nftv.ui.widget.TvCoverImageView
import com.dallevex.nftv.view.CornerMarkView

class SubscribeLivingHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Every view lookup here uses !!, so the item layout must contain each of these ids or
     * construction throws.
     */
    var mCoverLayout: FrameLayout = itemView.findViewById(R.id.live_cover_fl)!!
    var mCoverImage: TvCoverImageView = itemView.findViewById(R.id.live_cover_iv)!!
    var mLeftFirstCorner: CornerMarkView = itemView.findViewById(R.id.left_top_corner1)!!
    var mLeftSecondCorner: CornerMarkView = itemView.findViewById(R.id.left_top_corner2)!!
    var mRightTopCorner: CornerMarkView = itemView.findViewById(R.id.right_top_corner)!!

    var mAvatarLayout: RelativeLayout = itemView.findViewById(R.id.avatar_rl)!!
    var mAvatarImage: TvAvatarImageView = itemView.findViewById(R.id.avatar_sdv)!!
    var mNickname: TextView = itemView.findViewById(R.id.nickname_corner)!!
    var mTitle: TextView = itemView.findViewById(R.id.live_desc_tv)!!
    /**
     * Stays uninflated until initViewStubIfNeed runs, which keeps the sub block out of the
     * hierarchy for cards that never need it.
     */
    var mSubViewStub: ViewStub = itemView.findViewById(R.id.live_desc_sub_rl)!!
    /**
     * These sub views are null until initViewStubIfNeed has run, so code touching them must use
     * safe calls.
     */
    var mSubLayout: RelativeLayout? = null
    var mSubAvatarLayout: RelativeLayout? = null
    var mSubAvatarImage: TvAvatarImageView? = null
    var mSubNickname: TextView? = null
    var mSubTitle: TextView? = null

    /**
     * Flags only record intent; nothing on screen changes until updateCorners reads them.
     */
    var mLeftFirstFilled = false
    var mLeftSecondFilled = false
    var mRightTopFilled = false
    var mNicknameFilled = false

    /**
     * Inflates the stub only while mSubLayout is still null, so repeated calls never inflate
     * twice. The lookups then run on every call and copy the current main nickname text, its
     * visibility and the title into the sub views, so it should be called after the main views are
     * filled.
     */
    fun initViewStubIfNeed() {
        if (mSubLayout == null) {
            mSubViewStub.inflate()
        }

        mSubLayout = itemView.findViewById(R.id.live_desc_sub_rl)
        mSubAvatarLayout = itemView.findViewById(R.id.avatar_sub_rl)
        mSubAvatarImage = itemView.findViewById(R.id.avatar_sub_sdv)
        mSubNickname = itemView.findViewById(R.id.nickname_sub_corner)
        mSubNickname!!.text = mNickname.text
        mSubNickname!!.visibility = mNickname.visibility

        mSubTitle = itemView.findViewById(R.id.live_desc_sub_tv)
        mSubTitle!!.text = mTitle.text
    }

    /**
     * Clears the flags only; views keep their old visibility until updateCorners is called.
     */
    fun resetCorners() {
        mLeftFirstFilled = false
        mLeftSecondFilled = false
        mRightTopFilled = false
        mNicknameFilled = false
    }

    /**
     * Each flag maps to VISIBLE or GONE, so unused badges take no space; the sub nickname follows
     * the same flag only once the stub has been inflated.
     */
    fun updateCorners() {
        mLeftFirstCorner.visibility = if (mLeftFirstFilled) View.VISIBLE else View.GONE
        mLeftSecondCorner.visibility = if (mLeftSecondFilled) View.VISIBLE else View.GONE
        mRightTopCorner.visibility = if (mRightTopFilled) View.VISIBLE else View.GONE
        mNickname.visibility = if (mNicknameFilled) View.VISIBLE else View.GONE
        mSubNickname?.visibility = if (mNicknameFilled) View.VISIBLE else View.GONE
    }
}
