/*
 * Binds one NFTVListItem to a large live card that shows only a static cover, a title and corner
 * marks. The constructor finds the views and builds a cover wrapper and a corner-mark helper.
 * bindData fills them from the item. The show and hide callbacks attach the cover wrapper to the
 * hosting RecyclerView and detach it again.
 */
package com.dallevex.nftv.list.item;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.ark.app.BaseApp;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.R;
import com.dallevex.nftv.list.NFTVDynamicViewModelViewHolder;
import com.dallevex.nftv.list.RecyclerStateImageWrapper;
import com.duowan.HUYA.NFTVListItem;
import com.dallevex.nftv.ui.widget.TvAvatarImageView;
import com.dallevex.nftv.ui.widget.TvCoverImageView;
import com.dallevex.nftv.view.SimpleCornerMarkHelper;

/**
 * @Description 直播卡片 UI, 不带播放效果 ，仅显示封面图
 */
public class LiveCardLargeNoPlayItemHolder extends NFTVDynamicViewModelViewHolder {

    private final TextView mTitle;
    private final RecyclerStateImageWrapper mCoverWrapper;
    private final SimpleCornerMarkHelper mMarkHelper;
    private final int mItemHeight;
    public LiveCardLargeNoPlayItemHolder(View itemView) {
        super(itemView);
        // Fixed card height in pixels, read once from the dph474 dimension and returned by
        // getItemHeight.
        mItemHeight = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dph474);
        TvCoverImageView coverView = itemView.findViewById(R.id.tciv_live_card_large_cover);
        TvAvatarImageView avatarView = itemView.findViewById(R.id.taiv_live_card_large_avatar);
        mTitle = itemView.findViewById(R.id.aptv_live_card_large_title);
        mCoverWrapper = new RecyclerStateImageWrapper(coverView);
        FrameLayout cornerMarkContainer = itemView.findViewById(R.id.corner_mark_container);
        mMarkHelper = new SimpleCornerMarkHelper(cornerMarkContainer, R.layout.layout_corner_mark);
        // Marks sit flush with the bottom edge and are inset from the left by the dpw20 dimension.
        mMarkHelper.setBottomMargin(0);
        mMarkHelper.setBottomLeftMargin(BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw20));
    }

    @Override
    public void reset() {
        mTitle.setText(null);
        itemView.setOnClickListener(null);

    }

    public void bindData(NFTVListItem data) {
        // reset clears the title and the click listener first, so any click listener must be set
        // after bindData returns.
        reset();
        mCoverWrapper.display(data.sCoverUrl);
        mTitle.setText(data.sTitle);
        // Old marks are removed before the empty check, so an item without marks never keeps the
        // marks of the item this holder showed before.
        mMarkHelper.cleanAllCornerMark();
        if(FP.size(data.vCornerMarks) == 0){
            return;
        }
        mMarkHelper.updateCornerMark(data.vCornerMarks);
    }

    @Override
    public int getItemHeight() {
        return mItemHeight;
    }

    @Override
    public void onHolderViewShow(RecyclerView parent) {
        super.onHolderViewShow(parent);
        mCoverWrapper.attach2RecyclerView(parent);
    }

    @Override
    public void onHolderViewHide(RecyclerView parent) {
        super.onHolderViewHide(parent);
        mCoverWrapper.detachFromRecyclerView(parent);
    }
}
