/*
 * Keeps the views of a subscribed-live card: the cover, three corner marks, an avatar with
 * nickname and title, and a secondary description block that is inflated only when needed. Corner
 * and nickname visibility works in steps: resetCorners clears the filled flags, binding sets the
 * flags for what it fills, then updateCorners shows the filled views and hides the rest.
 * initViewStubIfNeed copies the current nickname text, its visibility and the title into the sub
 * block, so it should run after those are set.
 */
package com.duowan.kiwitv.main.recommend.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.duowan.base.widget.TvAvatarImageView
import com.duowan.base.widget.TvCoverImageView
import com.duowan.kiwitv.view.CornerMarkView
import com.dallevex.nftv.R

class SubscribeLivingHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var mCoverLayout: FrameLayout = itemView.findViewById(R.id.live_cover_fl)
    var mCoverImage: TvCoverImageView = itemView.findViewById(R.id.live_cover_iv)

    var mLeftFirstCorner: CornerMarkView = itemView.findViewById(R.id.left_top_corner1)
    var mLeftFirstFilled: Boolean = false

    var mLeftSecondCorner: CornerMarkView = itemView.findViewById(R.id.left_top_corner2)
    var mLeftSecondFilled: Boolean = false

    var mRightTopCorner: CornerMarkView = itemView.findViewById(R.id.right_top_corner)
    var mRightTopFilled: Boolean = false

    var mAvatarLayout: RelativeLayout = itemView.findViewById(R.id.avatar_rl)
    var mAvatarImage: TvAvatarImageView = itemView.findViewById(R.id.avatar_sdv)
    var mNickname: TextView = itemView.findViewById(R.id.nickname_corner)
    var mTitle: TextView = itemView.findViewById(R.id.live_desc_tv)

    var mSubViewStub: ViewStub = itemView.findViewById(R.id.live_desc_sub_rl)
    var mSubLayout: RelativeLayout? = null
    var mSubAvatarLayout: RelativeLayout? = null
    var mSubAvatarImage: TvAvatarImageView? = null
    var mSubNickname: TextView? = null
    var mSubTitle: TextView? = null
    var mNicknameFilled: Boolean = false

    fun initViewStubIfNeed() {
        // A null mSubLayout is the only marker of first use; inflating the same stub a second time
        // throws.
        if (mSubLayout == null) { // inflate viewStub if only need.
            mSubViewStub.inflate()
        }

        // These lookups and copies run on every call, so later calls refresh the sub text from the
        // main views.
        mSubLayout = itemView.findViewById(R.id.live_desc_sub_rl)
        mSubAvatarLayout = itemView.findViewById(R.id.avatar_sub_rl)
        mSubAvatarImage = itemView.findViewById(R.id.avatar_sub_sdv)
        mSubNickname = itemView.findViewById(R.id.nickname_sub_corner)
        mSubNickname!!.text = mNickname.text
        mSubNickname!!.visibility = mNickname.visibility
        mSubTitle = itemView.findViewById(R.id.live_desc_sub_tv)
        mSubTitle!!.text = mTitle.text
    }

    fun resetCorners() {
        mLeftFirstFilled = false
        mLeftSecondFilled = false
        mRightTopFilled = false
        mNicknameFilled = false
    }

    fun updateCorners() {
        mLeftFirstCorner.visibility = if (mLeftFirstFilled) View.VISIBLE else View.GONE
        mLeftSecondCorner.visibility = if (mLeftSecondFilled) View.VISIBLE else View.GONE
        mRightTopCorner.visibility = if (mRightTopFilled) View.VISIBLE else View.GONE
        mNickname.visibility = if (mNicknameFilled) View.VISIBLE else View.GONE
        // The sub nickname exists only after initViewStubIfNeed, so until then just the main
        // nickname is toggled.
        if (mSubNickname != null) {
            mSubNickname!!.visibility =
                if (mNicknameFilled) View.VISIBLE else View.GONE
        }
    }
}
