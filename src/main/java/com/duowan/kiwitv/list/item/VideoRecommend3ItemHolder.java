/*
 * Shows a video recommendation cell with a cover, a title, and two groups of corner marks.
 * setCornerMarks sorts the incoming marks by position into a top list and a bottom list, and each
 * list feeds its own helper and layout. The cover wrapper is attached to the RecyclerView while
 * the cell is shown and detached when it is hidden. On API levels below 21, the item also scales
 * when focus changes.
 */
package com.duowan.kiwitv.list.item;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.HUYA.CornerMark;
import com.duowan.annotation.HolderDictionary;
import com.duowan.base.utils.AnimUtils;
import com.duowan.base.widget.TvCoverImageView;
import com.duowan.kiwitv.list.NFTVDynamicViewModelViewHolder;
import com.duowan.kiwitv.list.RecyclerStateImageWrapper;
import com.duowan.kiwitv.view.SimpleCornerMarkHelper;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.R;
import com.dallevex.ui.tv.list.RecyclerViewHolderItemFactory;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;
import java.util.List;

@HolderDictionary(dictHostClass = RecyclerViewHolderItemFactory.class, type = 8,resourceId = R.layout.item_video_recommend_3item)
public class VideoRecommend3ItemHolder extends NFTVDynamicViewModelViewHolder {

    private final TvCoverImageView mVideoCover;
    private final AppCompatTextView mTvTitle;
    private final RecyclerStateImageWrapper mCoverWrapper;
    private final SimpleCornerMarkHelper mMarkTopHelper;
    private final SimpleCornerMarkHelper mMarkBottomHelper;

    /**
     * Scratch lists owned by the holder and reused on every bind; the helpers receive these same
     * instances.
     */
    private final List<CornerMark> mTopCorner = new ArrayList<>();
    private final List<CornerMark> mBottomCorner = new ArrayList<>();

    private final int mItemHeight;

    public VideoRecommend3ItemHolder(View itemView) {
        super(itemView);
        mItemHeight = itemView.getResources().getDimensionPixelSize(R.dimen.dph308);

        mVideoCover = itemView.findViewById(R.id.iv_video_pic_cover);
        mTvTitle = itemView.findViewById(R.id.tv_video_title);

        FrameLayout topCornerContainer = itemView.findViewById(R.id.fl_video_top_corner_container);
        FrameLayout bottomCornerContainer = itemView.findViewById(R.id.fl_video_bottom_corner_container);

        mCoverWrapper = new RecyclerStateImageWrapper(mVideoCover);
        mMarkTopHelper = new SimpleCornerMarkHelper(topCornerContainer, R.layout.layout_main_corner_mark);
        mMarkBottomHelper = new SimpleCornerMarkHelper(bottomCornerContainer, R.layout.layout_corner_mark);

        // Below API 21 the focus-driven scaling is set up by hand on the item view.
        if (Build.VERSION.SDK_INT < 21) {
            itemView.setOnFocusChangeListener(AnimUtils::scaleView);
        }
    }

    @Override
    public void reset() {
        // The base reset runs first; then the title is cleared, while the marks and cover stay
        // until they are bound again.
        super.reset();
        mTvTitle.setText(null);
    }

    @Override
    public int getItemHeight() {
        return mItemHeight;
    }

    public void displayCover(String url) {
        mCoverWrapper.display(url);
    }

    public void setNickName(String nickName) {
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setCornerMarks(List<CornerMark> marks) {
        // Lists and helpers are emptied before the size check, so an empty or missing mark list
        // leaves no stale marks behind.
        ListEx.clear(mTopCorner);
        ListEx.clear(mBottomCorner);
        mMarkTopHelper.cleanAllCornerMark();
        mMarkBottomHelper.cleanAllCornerMark();

        if (FP.size(marks) == 0) {
            return;
        }

        // Routing by iPos: values below 5 go to the top helper, 6 and 8 go to the bottom, and any
        // other value such as 5, 7 or 9 is dropped.
        for (CornerMark mark : marks) {
            if(mark.iPos < 5) {
                ListEx.add(mTopCorner, mark);
            }else {
                if(mark.iPos == 6 || mark.iPos == 8){
                    ListEx.add(mBottomCorner, mark);
                }
            }
        }
        // The helpers get the holder's own lists, which the next call to setCornerMarks clears.
        mMarkTopHelper.updateCornerMark(mTopCorner);
        mMarkBottomHelper.updateCornerMark(mBottomCorner);
    }

    @Override
    public void onHolderViewShow(@NonNull RecyclerView rv) {
        super.onHolderViewShow(rv);
        mCoverWrapper.attach2RecyclerView(rv);
    }

    @Override
    public void onHolderViewHide(@NonNull RecyclerView rv) {
        super.onHolderViewHide(rv);
        mCoverWrapper.detachFromRecyclerView(rv);
    }
}
