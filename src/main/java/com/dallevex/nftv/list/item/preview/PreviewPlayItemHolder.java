/*
 * Binds a preview-play item whose root view is itself the PreviewPlayerView, so clicks and play
 * data go straight to the player. The player reports start and stop through the IPlayHolder
 * callbacks, and those drive an optional live mask next to the title, cover and corner marks. The
 * mask appears at bind time for auto-play items and at play start for the others, is hidden on
 * stop and is released when the holder's view is hidden.
 */
package com.dallevex.nftv.list.item.preview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.HUYA.NFTVListItem;
import com.dallevex.nftv.R;
import com.dallevex.nftv.list.IHost;
import com.dallevex.nftv.list.NFTVDynamicViewModelViewHolder;
import com.dallevex.nftv.livingroom.LiveMaskDecorate;
import com.dallevex.nftv.previewplayer.IPlayHolder;
import com.dallevex.nftv.previewplayer.view.PreviewPlayerView;
import com.dallevex.nftv.ui.corner.CornerFeatureHelper;
import com.dallevex.nftv.ui.widget.TvImageView;

/**
 * Description: 视频预览播放 item item 封装
 * 视频itemView
 */
public class PreviewPlayItemHolder extends NFTVDynamicViewModelViewHolder implements IPlayHolder {

    protected final PreviewPlayerView playerView;
    private LiveMaskDecorate mMaskDecorate = null;
    private final TvImageView mPlayCover;
    private final TextView mTitle;

    private final CornerFeatureHelper mCornerHelper;

    public PreviewPlayItemHolder(View itemView) {
        super(itemView);

        // The layout root has to be a PreviewPlayerView, or this cast throws.
        this.playerView = (PreviewPlayerView) itemView;
        mPlayCover = itemView.findViewById(R.id.iv_auto_play_cover);
        mTitle = itemView.findViewById(R.id.tv_title);
        FrameLayout flDescContainer = itemView.findViewById(R.id.fl_play_mask_decorate);
        // Layouts without the mask container get no mask decorator, which is why every mask call
        // below checks for null.
        if (flDescContainer != null) {
            mMaskDecorate = new LiveMaskDecorate(flDescContainer, false);
        }

        mCornerHelper = new CornerFeatureHelper(itemView, R.id.fl_top_corner_container, R.id.fl_bottom_corner_container);
    }

    @Override
    public void reset() {
        mTitle.setText(null);
        // Clearing the click listener drops any listener set for a previous item on this view.
        itemView.setOnClickListener(null);
    }


    @Override
    public void onClick() {
        playerView.onClick();
    }

    public void bindData(NFTVListItem item) {
        reset();
        mTitle.setText(item.sTitle);
        displayImage(mPlayCover, item.sBigCoverUrl, null);
        playerView.setPlayData(this, item, getPosition());

        if (mMaskDecorate != null) {
            // Auto-play items show the mask right away; for the others it waits for onStartPlay.
            if (showLiveMask() && playerView.isAutoPlay()) {
                mMaskDecorate.showMask(item.lUid);
            } else {
                mMaskDecorate.hideMask();
            }
        }

        mCornerHelper.setCornerMarks(item.vCornerMarks);
    }

    @Override
    public void onStartPlay(NFTVListItem item) {
        // Auto-play items already showed the mask in bindData, so it is shown here only when
        // auto-play is off.
        if (showLiveMask() && mMaskDecorate != null && !playerView.isAutoPlay()) {
            mMaskDecorate.showMask(item.lUid);
        }
    }

    @Override
    public void onStopPlay(NFTVListItem item) {
        if (mMaskDecorate != null) {
            mMaskDecorate.hideMask();
        }
    }

    @Override
    public void onLiveMarkPlayFinish(NFTVListItem item, int reason) {
    }

    @Override
    public IHost<Object> getHost() {
        return mHost;
    }

    /**
     * Subclasses can return false to keep the mask hidden while still getting hideMask on stop.
     */
    protected boolean showLiveMask() {
        return true;
    }

    @Override
    public int getItemHeight() {
        return sItemHeight_598;
    }

    @Override
    public void onHolderViewHide(RecyclerView recyclerView) {
        super.onHolderViewHide(recyclerView);
        if (mMaskDecorate != null) {
            mMaskDecorate.release();
        }
    }
}
