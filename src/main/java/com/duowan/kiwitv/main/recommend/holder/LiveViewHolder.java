/*
 * Holds the views of a live-stream card: cover, delete overlay, nickname, description, audience
 * count, attendee layout and three corner marks. Binding code clears the Filled flags with
 * resetCorners, sets a flag for each corner it fills, then calls updateCorners to show filled
 * corners and hide the others. Two corner marks sit in ViewStubs and are inflated only on first
 * access through their getters. setAudienceDrawable records the last applied drawable id in a view
 * tag, so repeat calls with the same id do nothing.
 */
package com.duowan.kiwitv.main.recommend.holder;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.base.widget.TvCoverImageView;
import com.duowan.kiwitv.view.CornerMarkView;
import com.dallevex.nftv.R;

public class LiveViewHolder extends RecyclerView.ViewHolder {

    public TvCoverImageView mCover;
    public FrameLayout mDeleteCover;
    public TextView mNick;
    public TextView mLiveDesc;
    public TextView mAudience;
    /**
     * Of these flags, only the three corner flags are read in this class, by updateCorners;
     * mNickFilled and mAudienceFilled are only cleared here.
     */
    public boolean mNickFilled = false;
    public boolean mLeftTop1Filled = false;
    public boolean mLeftTop2Filled = false;
    public boolean mRightTopFilled = false;
    public boolean mAudienceFilled = false;
    public View mAttendeeLayout;

    private CornerMarkView mLeftTop1;
    private ViewStub mLeftTop2Stub;
    private CornerMarkView mLeftTop2;
    private ViewStub mRightTopStub;
    private CornerMarkView mRightTop;

    public LiveViewHolder(View itemView) {
        super(itemView);
        init(itemView);
    }

    private void init(View itemView) {
        mCover = (TvCoverImageView) itemView.findViewById(R.id.live_cover_iv);
        mDeleteCover = (FrameLayout) itemView.findViewById(R.id.live_cover_fl);
        mAudience = itemView.findViewById(R.id.audience_corner);
        mLiveDesc = itemView.findViewById(R.id.live_desc_tv);
        mNick = itemView.findViewById(R.id.nickname_corner);
        mLeftTop1 = itemView.findViewById(R.id.left_top_corner1);
        mLeftTop2Stub = itemView.findViewById(R.id.left_top_corner2);
        mRightTopStub = itemView.findViewById(R.id.right_top_corner);
        mAttendeeLayout = itemView.findViewById(R.id.attendee_layout);
    }

    public void resetCorners() {
        mLeftTop1Filled = false;
        mLeftTop2Filled = false;
        mRightTopFilled = false;
        mAudienceFilled = false;
        mNickFilled = false;
    }

    /**
     * The getters are called even when a corner is being hidden, so the first call inflates both
     * stubs.
     */
    public void updateCorners() {
        int visibility = mLeftTop1Filled ? View.VISIBLE : View.GONE;
        getMLeftTop1().setVisibility(visibility);

        visibility = mLeftTop2Filled ? View.VISIBLE : View.GONE;
        getMLeftTop2().setVisibility(visibility);

        visibility = mRightTopFilled ? View.VISIBLE : View.GONE;
        getMRightTop().setVisibility(visibility);
    }

    public CornerMarkView getMLeftTop1() {
        return mLeftTop1;
    }

    /**
     * A ViewStub can be inflated only once, so the inflated view is cached and reused on later
     * calls.
     */
    public CornerMarkView getMLeftTop2() {
        if (mLeftTop2 == null) {
            mLeftTop2 = (CornerMarkView) mLeftTop2Stub.inflate();
        }
        return mLeftTop2;
    }

    public CornerMarkView getMRightTop() {
        if (mRightTop == null) {
            mRightTop = (CornerMarkView) mRightTopStub.inflate();
        }
        return mRightTop;
    }

    /**
     * Key of the view tag that stores the drawable id last applied to mAudience.
     */
    private static final int AUDIENCE_DRAWABLE_TAG = -5;

    public void setAudienceDrawable(@DrawableRes int mipmap) {
        Object tag = mAudience.getTag(AUDIENCE_DRAWABLE_TAG);
        // The same id applied twice does the work once, because the second call returns here.
        if (tag instanceof Integer && tag.equals(mipmap)) {
            return;
        }
        Resources resources = mAudience.getResources();
        Drawable drawable = resources.getDrawable(mipmap);
        // Compound drawables set through setCompoundDrawables need explicit bounds, so the icon is
        // sized to a square of the dpw19 dimension.
        int size = resources.getDimensionPixelOffset(R.dimen.dpw19);
        drawable.setBounds(0, 0, size, size);
        mAudience.setCompoundDrawables(drawable, null, null, null);
        mAudience.setTag(AUDIENCE_DRAWABLE_TAG, mipmap);
    }


}
