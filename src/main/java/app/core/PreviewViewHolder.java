/*
 * List item holder that binds an NFTVListItem to a preview player view, showing its title, cover
 * and corner marks, and manages a live mask around playback. bindData resets the view, then hands
 * the item and adapter position to the player view, then picks the mask state. With autoplay the
 * mask shows at bind time; otherwise it waits for onStartPlay. onStopPlay hides the mask, and
 * onHolderViewHide cancels its pending request.
 */
package app.core;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.HUYA.NFTVListItem;
import com.dallevex.nftv.list.IHost;
import com.dallevex.nftv.list.NFTVDynamicViewModelViewHolder;
import com.dallevex.nftv.previewplayer.IPlayHolder;
import com.dallevex.nftv.previewplayer.view.PreviewPlayerView;
import com.dallevex.nftv.ui.corner.CornerFeatureHelper;
import com.dallevex.nftv.ui.widget.TvImageView;

public class PreviewViewHolder extends NFTVDynamicViewModelViewHolder implements IPlayHolder {

    public final PreviewPlayerView playerView;

    public final TvImageView mPlayCover;

    public final TextView mTitle;

    public final CornerFeatureHelper mCornerHelper;

    public LiveMaskDecorate mMaskDecorate = null;


    public PreviewViewHolder(View itemView) {
        super(itemView);
        // The item view itself must be the PreviewPlayerView; any other view type fails this cast.
        playerView = (PreviewPlayerView) itemView;
        mPlayCover = itemView.findViewById(R.id.iv_room_image);
        mTitle = itemView.findViewById(R.id.tv_playtitle);
        FrameLayout flayer = itemView.findViewById(R.id.fl_layer);
        // The mask exists only when the layout has fl_layer, so every later use of the mask checks
        // for null.
        if (flayer != null) {
            mMaskDecorate = new LiveMaskDecorate(flayer, false);
        }
        mCornerHelper = new CornerFeatureHelper(itemView, R.id.right_corner_mark_container, R.id.left_corner_mark_container);
    }

    public void bindData(NFTVListItem data) {
        reset();
        mTitle.setText(data.sTitle);
        displayImage(mPlayCover, data.sBigCoverUrl, null);
        playerView.setPlayData(this, data, getPosition());
        if (mMaskDecorate != null) {
            if (showLiveMask() && playerView.isAutoPlay()) {
                mMaskDecorate.showMask(data.lUid);
            } else {
                mMaskDecorate.hide();
            }
        }
        mCornerHelper.setCornerMarks(data.vCornerMarks);
    }

    @Override
    public int getItemHeight() {
        return sItemHeight_598;
    }


    @Override
    public void onHolderViewHide(@NonNull RecyclerView parent) {
        super.onHolderViewHide(parent);
        if (mMaskDecorate != null) {
            mMaskDecorate.cancelRequest();
        }
    }

    @Override
    public void reset() {
        mTitle.setText(null);
        itemView.setOnClickListener(null);
    }

    /**
     * 控制直播蒙层是否显示
     */
    public boolean showLiveMask() {
        // Subclasses can override this to turn the live mask off; it gates the mask in both
        // bindData and onStartPlay.
        return true;
    }

    @Override
    public void onStartPlay(@NonNull NFTVListItem data) {
        // Only non-autoplay items show the mask here, because autoplay items already got it in
        // bindData.
        if (showLiveMask() && mMaskDecorate != null && !playerView.isAutoPlay()) {
            mMaskDecorate.showMask(data.lUid);
        }
    }

    @Override
    public void onStopPlay(@NonNull NFTVListItem data) {
        if (null != mMaskDecorate) {
            mMaskDecorate.hide();
        }
    }

    @Override
    public void onLiveMarkPlayFinish(@NonNull NFTVListItem data, int appId) {
    }

    @Override
    public void onClick() {
        playerView.onClick();
    }

    @Nullable
    @Override
    public IHost<Object> getHost() {
        return mHost;
    }
}
