/*
 * Binds one list item to a cover image, a title and corner marks, in a holder whose height is a
 * fixed size shared from the base holder class.
 */
package com.dallevex.nftv.list.item;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.duowan.HUYA.NFTVListItem;
import com.dallevex.nftv.R;
import com.dallevex.nftv.list.NFTVDynamicViewModelViewHolder;
import com.dallevex.nftv.ui.corner.CornerFeatureHelper;
import com.dallevex.nftv.ui.widget.TvImageView;

/**
 * 模型直播 一拖四 holder 样式
 */
public class ListItemOneFourHolder extends NFTVDynamicViewModelViewHolder {

    private final TvImageView mLiveCover;
    private final AppCompatTextView mTvTitle;

    private final CornerFeatureHelper mCornerHelper;

    public ListItemOneFourHolder(View itemView) {
        super(itemView);
        mLiveCover = itemView.findViewById(R.id.tciv_live_pic_cover);
        mTvTitle = itemView.findViewById(R.id.tv_title);

        // The corner helper looks up the top and bottom corner containers once here, so bindData
        // only passes it the marks.
        mCornerHelper = new CornerFeatureHelper(itemView, R.id.fl_top_corner_container, R.id.fl_bottom_corner_container);
    }

    @Override
    public void reset() {
        super.reset();
        mTvTitle.setText(null);
    }

    @Override
    public int getItemHeight() {
        return sItemHeight_277;
    }

    public void bindData(NFTVListItem item) {
        // reset runs first so the base holder's reset and the cleared title apply before the new
        // item's values are set.
        reset();
        displayImage(mLiveCover, item.sCoverUrl, null);
        mTvTitle.setText(item.sTitle);

        mCornerHelper.setCornerMarks(item.vCornerMarks);
    }
}
