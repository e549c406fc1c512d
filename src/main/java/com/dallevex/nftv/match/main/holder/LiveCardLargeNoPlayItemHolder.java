/*
 * Shows one list item as a large card with a static cover: the cover image, title and corner marks
 * are bound here, while the item view itself, which is the PreviewPlayerView, gets the item, its
 * position and this holder as the play callback target. The play callbacks are empty, so this
 * holder changes none of its own views when play starts or stops. Clicks go straight to the player
 * view, and the height is a fixed dimension resource.
 */
package com.dallevex.nftv.match.main.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.ark.app.BaseApp;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.R;
import com.dallevex.nftv.list.IHost;
import com.dallevex.nftv.list.NFTVDynamicViewModelViewHolder;
import com.dallevex.nftv.previewplayer.IPlayHolder;
import com.dallevex.nftv.previewplayer.view.PreviewPlayerView;
import com.dallevex.nftv.ui.corner.SimpleCornerMarkHelper;
import com.dallevex.nftv.ui.widget.TvImageView;

/**
 * 大屏列表-大卡静态图
 */
public class LiveCardLargeNoPlayItemHolder extends NFTVDynamicViewModelViewHolder implements IPlayHolder {

    private final int mItemHeight;
    private final TvImageView coverImageView;
    private final TextView mTitle;
    private final SimpleCornerMarkHelper mMarkHelper;
    private PreviewPlayerView playerView;

    public LiveCardLargeNoPlayItemHolder(View itemView) {
        super(itemView);

        // The item view must itself be a PreviewPlayerView, or this cast throws; the holder and
        // the player share one view.
        playerView = (PreviewPlayerView) itemView;
        mItemHeight = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dph598);
        coverImageView = itemView.findViewById(R.id.iv_auto_play_cover);
        mTitle = itemView.findViewById(R.id.tv_title);

        FrameLayout markContainer = itemView.findViewById(R.id.corner_mark_container);
        mMarkHelper = new SimpleCornerMarkHelper(markContainer, R.layout.layout_corner_mark);
        // Marks sit flush with the bottom edge and are inset from the left by the dpw20 dimension.
        mMarkHelper.setBottomMargin(0);
        mMarkHelper.setBottomLeftMargin(BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw20));
    }

    @Override
    public void reset() {
        mTitle.setText(null);
        itemView.setOnClickListener(null);
    }

    public void bindData(NFTVListItem listItem) {
        // Clears the old title and click listener first, so a recycled card keeps nothing from its
        // previous item.
        reset();
        displayImage(coverImageView, listItem.sBigCoverUrl, null);
        // Passes this holder as the IPlayHolder, so the player view can call back into the empty
        // play methods and read getItemHeight and getHost.
        playerView.setPlayData(this, listItem, getPosition());
        mTitle.setText(listItem.sTitle);
        // Marks are cleared before the empty check, so an item without marks does not keep the
        // previous item's marks after recycling.
        mMarkHelper.cleanAllCornerMark();
        if (FP.size(listItem.vCornerMarks) == 0) {
            return;
        }
        mMarkHelper.updateCornerMark(listItem.vCornerMarks);
    }

    /**
     * This card takes no action of its own here; it keeps showing the cover bound in bindData.
     */
    @Override
    public void onStartPlay(NFTVListItem listItem) {

    }

    @Override
    public void onStopPlay(NFTVListItem listItem) {

    }

    @Override
    public void onLiveMarkPlayFinish(NFTVListItem item, int position) {

    }

    @Override

    public void onClick() {
        // The player view already holds the item from bindData, so it handles the click with that
        // data.
        playerView.onClick();
    }

    @Override
    public int getItemHeight() {
        return mItemHeight;
    }

    @Override
    public IHost<Object> getHost() {
        return mHost;
    }
}
