/*
 * Shows one list item as an older-style live picture card with a cover, a title and corner marks
 * in top and bottom containers. The card scales on focus change. In the first row, its downward
 * focus target is rewritten for some grid cells.
 */
package com.dallevex.nftv.match.main.holder;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.duowan.HUYA.NFTVListItem;
import com.dallevex.nftv.R;
import com.dallevex.nftv.list.NFTVDynamicViewModelViewHolder;
import com.dallevex.nftv.ui.corner.CornerFeatureHelper;
import com.dallevex.nftv.ui.tv.utils.AnimUtils;
import com.dallevex.nftv.ui.widget.TvImageView;

/**
 * 大屏列表-老直播图片
 */
public class LivePicItemHolderOld extends NFTVDynamicViewModelViewHolder {

    private final int mItemHeight;

    private final TvImageView coverImageView;
    private final AppCompatTextView mTvTitle;
    private final CornerFeatureHelper mCornerHelper;

    public LivePicItemHolderOld(View itemView) {
        super(itemView);
        // Read once, because getItemHeight returns the same value for every item.
        mItemHeight = itemView.getResources().getDimensionPixelSize(R.dimen.dph215);

        coverImageView = (TvImageView) itemView.findViewById(R.id.tciv_live_pic_cover);
        mTvTitle = (AppCompatTextView) itemView.findViewById(R.id.aptv_live_pic_title);
        mCornerHelper = new CornerFeatureHelper(itemView, R.id.fl_top_corner_container,
                R.id.fl_bottom_corner_container);
        // Each focus gain or loss runs AnimUtils.scaleView on the card.
        itemView.setOnFocusChangeListener(AnimUtils::scaleView);
    }

    @Override
    public void setInnerRowPosition(int position) {
        super.setInnerRowPosition(position);
        // Only row 0 at inner position 1 is changed: column 2 points down at
        // getFirstFocusPositionId(2) and column 4 at getFirstFocusPositionId(3). Every other cell
        // keeps its default focus order.
        if (getRowPosition() == 0) {
            if (position == 1) {
                if (getColumnPosition() == 2) {
                    getClickableView().setNextFocusDownId(getFirstFocusPositionId(2));

                } else if (getColumnPosition() == 4) {
                    getClickableView().setNextFocusDownId(getFirstFocusPositionId(3));

                }
            }
        }
    }

    @Override
    public void reset() {
        super.reset();
        mTvTitle.setText(null);
    }

    @Override
    public int getItemHeight() {
        return mItemHeight;
    }

    public void bindData(NFTVListItem model) {
        // reset runs the base reset and then clears the title.
        reset();
        displayImage(coverImageView, model.sCoverUrl, null);
        // filterPosition runs for positions 2 and then 3 on the same list, and setCornerMarks
        // receives the list after both calls.
        mCornerHelper.filterPosition(model.vCornerMarks, 2);

        mCornerHelper.filterPosition(model.vCornerMarks, 3);
        mCornerHelper.setCornerMarks(model.vCornerMarks);

        mTvTitle.setText(model.sTitle);
    }
}
