/*
 * A RecyclerView view holder for a live-room card. It looks up the cover, three corner marks,
 * nickname, title and audience views once, when it is built, and keeps a second description block
 * in a ViewStub that is inflated only when first needed. Corner visibility is driven by four
 * Filled flags: callers clear them with resetCorners, set the ones they need, then call
 * updateCorners to turn them into VISIBLE or GONE. initViewStubIfNeed copies nickname, title and
 * audience text from the main views into the sub views, so it should run after those texts are
 * set.
 */
package com.duowan.kiwitv.main.recommend.holder.mainhistory

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.duowan.base.widget.TvCoverImageView
import com.dallevex.nftv.view.CornerMarkView
import com.dallevex.nftv.R

@Deprecated("统一使用LiveViewHolder")
class MainHistoryLivingHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Every lookup uses !!, so building the holder throws if the layout lacks any of these ids.
     */
    var mCoverLayout: FrameLayout = itemView.findViewById(R.id.live_cover_fl)!!
    var mCoverImage: TvCoverImageView = itemView.findViewById(R.id.live_cover_iv)!!

    /**
     * The Filled flags change nothing on screen by themselves; only updateCorners reads them.
     */
    var mLeftFirstFilled : Boolean = false
    var mLeftFirstCorner: CornerMarkView = itemView.findViewById(R.id.left_top_corner1)!!
    var mLeftSecondFilled : Boolean = false
    var mLeftSecondCorner: CornerMarkView = itemView.findViewById(R.id.left_top_corner2)!!
    var mRightTopFilled : Boolean = false
    var mRightTopCorner: CornerMarkView = itemView.findViewById(R.id.right_top_corner)!!

    var mNicknameFilled : Boolean = false
    var mNickname: TextView = itemView.findViewById(R.id.nickname_corner)!!

    var mTitle: TextView = itemView.findViewById(R.id.live_desc_tv)!!

    var mSubViewStub: ViewStub = itemView.findViewById(R.id.live_desc_sub_rl)!!
    /**
     * The sub views stay null until initViewStubIfNeed inflates the stub.
     */
    var mSubLayout : LinearLayout? = null
    var mSubNickname : TextView? = null
    var mSubTitle : TextView? = null
    var mSubAudience : TextView? = null

    var mAttendLayout: LinearLayout = itemView.findViewById(R.id.attendee_layout)!!
    var mAttendNum: TextView = itemView.findViewById(R.id.audience_corner)!!

    fun initViewStubIfNeed() {
        if (mSubLayout == null) {
            mSubViewStub.inflate()
        }

        mSubLayout = itemView.findViewById<LinearLayout>(R.id.live_desc_sub_ll)
        mSubNickname = itemView.findViewById<TextView>(R.id.nickname_sub_corner)
        mSubNickname!!.let {
            it.text = mNickname.text
            // This copies the nickname's current visibility. updateCorners sets it again from
            // mNicknameFilled.
            it.visibility = mNickname.visibility
        }
        mSubTitle = itemView.findViewById<TextView>(R.id.live_desc_sub_tv)
        mSubAudience = itemView.findViewById<TextView>(R.id.audience_sub_corner)

        mSubTitle!!.let {
            it.text = mTitle.text
        }
        mSubAudience!!.let {
            it.text = mAttendNum.text
        }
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

        // This uses ?. because mSubNickname stays null until the stub has been inflated.
        mSubNickname?.visibility = if (mNicknameFilled) View.VISIBLE else View.GONE
    }
}
