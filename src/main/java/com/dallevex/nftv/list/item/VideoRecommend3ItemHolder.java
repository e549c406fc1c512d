/*
 * Binds a recommended-video card with a cover image, a title and two groups of corner marks. The
 * constructor reads the card height once and wraps the top and bottom frame containers in
 * CornerMarkHelper instances. setCornerMarks sorts the incoming marks into the two reusable lists
 * by position and hands each list to its helper. reset clears the title after the parent reset
 * runs.
 */
package com.dallevex.nftv.list.item;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.HUYA.CornerMark;
import com.duowan.annotation.HolderDictionary;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.list.NFTVDynamicViewModelViewHolder;
import com.dallevex.nftv.ui.tv.list.RecyclerViewHolderItemFactory;
import com.dallevex.nftv.ui.widget.TvImageView;

import java.util.ArrayList;
import java.util.List;

import app.core.CornerMarkHelper;
import app.core.ListSafeOps;

/**
 * Declares type 8 and the item_video_recommend3 layout for the RecyclerViewHolderItemFactory
 * dictionary.
 */
@HolderDictionary(
    dictHostClass = RecyclerViewHolderItemFactory.class,
    type = 8,
    resourceId = R.layout.item_video_recommend3
)
public class VideoRecommend3ItemHolder extends NFTVDynamicViewModelViewHolder {
    public final TvImageView mVideoCover;
    public final AppCompatTextView mTvTitle;
    /**
     * Buffers refilled on every setCornerMarks call; they are emptied first so marks from an
     * earlier bound item never carry over.
     */
    public final List<CornerMark> mTopCorner = new ArrayList<>();
    public final List<CornerMark> mBottomCorner = new ArrayList<>();

    public final int mItemHeight;
    public final CornerMarkHelper mMarkTopHelper;
    public final CornerMarkHelper mMarkBottomHelper;

    public VideoRecommend3ItemHolder(View v) {
        super(v);
        // Read per instance from the item view's resources and returned unchanged by
        // getItemHeight.
        mItemHeight = v.getResources().getDimensionPixelSize(R.dimen.dph_video_recommend3_height);
        mVideoCover = v.findViewById(R.id.v_cover);
        mTvTitle = v.findViewById(R.id.tv_title);
        FrameLayout mTvTopMark = v.findViewById(R.id.fl_top_corner);
        FrameLayout mTvBottomMark = v.findViewById(R.id.fl_bottom_corner);

        mMarkTopHelper = new CornerMarkHelper(mTvTopMark, R.layout.item_corner_mark_top);
        mMarkBottomHelper = new CornerMarkHelper(mTvBottomMark, R.layout.item_corner_mark_bottom);
    }

    @Override
    public int getItemHeight() {
        return mItemHeight;
    }

    @Override
    public void reset() {
        super.reset();
        mTvTitle.setText(null);
    }

    public void setNickName(String nickName) {

    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void displayCover(String coverUrl) {
        displayImage(mVideoCover, coverUrl, null);
    }

    @Override
    public void onHolderViewShow(@NonNull RecyclerView parentRv) {
        super.onHolderViewShow(parentRv);
    }

    @Override
    public void onHolderViewHide(@NonNull RecyclerView parentRv) {
        super.onHolderViewHide(parentRv);
    }

    public void setCornerMarks(List<CornerMark> marks) {
        // Clearing happens before the empty check, so an item with no marks shows none rather than
        // keeping the recycled holder's old marks.
        ListSafeOps.clear(mTopCorner);
        ListSafeOps.clear(mBottomCorner);
        mMarkTopHelper.cleanAllCornerMark();
        mMarkBottomHelper.cleanAllCornerMark();
        if (FP.size(marks) == 0) {
            return;
        }
        // 位置小于 5 的角标放在顶部，位置 6 和 8 的放在底部
        for (CornerMark model : marks) {
            int pos = model.iPos;
            // Negative positions also land on top, while 5, 7 and anything above 8 are dropped;
            // for marks at 2, 6 and 7, top gets [2], bottom gets [6] and 7 is not shown.
            if (pos < 5) {
                ListSafeOps.add(mTopCorner, model);
            } else if (pos == 6 || pos == 8) {
                ListSafeOps.add(mBottomCorner, model);
            }
        }
        // Both helpers are updated even when a list stays empty.
        mMarkTopHelper.updateCornerMark(mTopCorner);
        mMarkBottomHelper.updateCornerMark(mBottomCorner);
    }
}
