/*
 * Binds the views of one live-stream card in a RecyclerView and controls its corner marks and
 * audience icon. resetCorners clears the fill flags and updateCorners makes the three corner marks
 * visible or gone from them, so flags set between those two calls decide what shows. The second
 * left-top mark and the right-top mark sit in ViewStubs that their getters inflate lazily, which
 * means updateCorners inflates both on its first call. The audience icon setter caches the last
 * drawable resource in a view tag to skip reloading it.
 */
package com.dallevex.nftv.home.main.recommend.holder;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dallevex.nftv.R;
import com.dallevex.nftv.ui.widget.TvImageView;
import com.dallevex.nftv.view.CornerMarkView;

public class LiveViewHolder extends RecyclerView.ViewHolder {

    /**
     * Tag key under which setAudienceDrawable stores the last applied drawable resource id.
     */
    private static final int AUDIENCE_DRAWABLE_TAG = -5;

    public TvImageView mCover;
    public FrameLayout mDeleteCover;
    public TextView mAudience;
    public TextView mLiveDesc;
    public TextView mNick;

    private CornerMarkView mLeftTop1;
    private ViewStub mLeftTop2Stub;
    private CornerMarkView mLeftTop2;

    private ViewStub mRightTopStub;
    private CornerMarkView mRightTop;

    public View mAttendeeLayout;

    /**
     * updateCorners reads only the first three flags; the audience and nick flags are only cleared
     * here, by resetCorners.
     */
    public boolean mLeftTop1Filled;
    public boolean mLeftTop2Filled;
    public boolean mRightTopFilled;
    public boolean mAudienceFilled;
    public boolean mNickFilled;

    public LiveViewHolder(View itemView) {
        super(itemView);
        init(itemView);
    }

    private void init(View itemView) {
        mCover = itemView.findViewById(R.id.live_cover_iv);
        mDeleteCover = itemView.findViewById(R.id.live_cover_fl);
        mAudience = itemView.findViewById(R.id.audience_corner);
        mLiveDesc = itemView.findViewById(R.id.live_desc_tv);
        mNick = itemView.findViewById(R.id.nickname_corner);

        mLeftTop1 = itemView.findViewById(R.id.left_top_corner1);
        // These are stubs, not the marks themselves; each corner view exists only after its getter
        // first inflates it.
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
     * Goes through the getters rather than the fields so that the stubbed corners are inflated
     * before their visibility is set, even when they end up hidden.
     */
    public void updateCorners() {
        getMLeftTop1().setVisibility(mLeftTop1Filled ? View.VISIBLE : View.GONE);
        getMLeftTop2().setVisibility(mLeftTop2Filled ? View.VISIBLE : View.GONE);
        getMRightTop().setVisibility(mRightTopFilled ? View.VISIBLE : View.GONE);
    }

    public CornerMarkView getMLeftTop1() {
        return mLeftTop1;
    }

    public CornerMarkView getMLeftTop2() {
        // ViewStub.inflate works once and replaces the stub in the layout, so the inflated view is
        // kept in the field and returned on later calls.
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
     * Example: two calls with the same resource id load and size the drawable once; the second
     * call finds that Integer in the tag and returns early.
     */
    public void setAudienceDrawable(int anchorStatRes) {
        Object oldRes = mAudience.getTag(AUDIENCE_DRAWABLE_TAG);
        if (oldRes instanceof Integer && oldRes.equals(anchorStatRes)) {
            return;
        }
        Resources res = mAudience.getResources();
        Drawable left = res.getDrawable(anchorStatRes);
        // Square bounds must be set by hand because setCompoundDrawables, unlike its
        // WithIntrinsicBounds variant, draws with the bounds already on the drawable.
        int lWidth = res.getDimensionPixelOffset(R.dimen.dpw19);
        left.setBounds(0, 0, lWidth, lWidth);
        mAudience.setCompoundDrawables(left, null, null, null);
        mAudience.setTag(AUDIENCE_DRAWABLE_TAG, anchorStatRes);
    }
}
