/*
 * Drives a recommendation slot that can play a live stream over its cover. Unlike the no-play
 * card, data arrives through separate setters for cover, title and corner marks, plus playLive,
 * rather than one bind call. The ItemHolderLivePlayer gets its lifecycle owner in
 * setLifeCycleComponent. It is notified from onHolderViewShow and onHolderViewHide, which also
 * attach and detach the cover wrapper. The hide path also releases the live mask.
 */
package com.dallevex.nftv.list.item;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.ViewModelProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.ark.app.BaseApp;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.R;
import com.dallevex.nftv.holder.player.AbsItemHolderPlayer;
import com.dallevex.nftv.holder.player.ItemHolderLivePlayer;
import com.dallevex.nftv.list.NFTVDynamicViewModelViewHolder;
import com.dallevex.nftv.list.RecyclerStateImageWrapper;
import com.dallevex.nftv.livingroom.LiveMaskDecorate;
import com.duowan.HUYA.CornerMark;
import com.duowan.HUYA.NFTVListItem;
import com.dallevex.nftv.ui.widget.TvCoverImageView;
import com.dallevex.nftv.view.SimpleCornerMarkHelper;

import java.util.List;

/**
 *
 * @Description  推荐位播放holder
 */
public class RecommendPlayerDynamicItemHolder extends NFTVDynamicViewModelViewHolder {
    private final TvCoverImageView mPlayCover;
    private final TextView mTitle;
    private final RecyclerStateImageWrapper mCoverWrapper;
    private final SimpleCornerMarkHelper mMarkHelper;
    private final LiveMaskDecorate mMaskDecorate;
    private final AbsItemHolderPlayer mHolderPlayer;
    private final int mItemHeight;

    public RecommendPlayerDynamicItemHolder(View itemView) {
        super(itemView);
        // Fixed height in pixels from dph474, returned by getItemHeight.
        mItemHeight = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dph474);
        mPlayCover = itemView.findViewById(R.id.tciv_recommend_play_cover);
        mTitle = itemView.findViewById(R.id.aptv_recommend_play_title);
        FrameLayout markContainer = itemView.findViewById(R.id.corner_mark_container);
        mCoverWrapper = new RecyclerStateImageWrapper(mPlayCover);
        mMarkHelper = new SimpleCornerMarkHelper(markContainer, R.layout.layout_corner_mark);
        mMarkHelper.setBottomMargin(0);
        mMarkHelper.setBottomLeftMargin(BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw20));
        FrameLayout mMaskContainer = itemView.findViewById(R.id.aptv_recommend_play_mask_decorate);
        mMaskDecorate = new LiveMaskDecorate(mMaskContainer, false);
        mHolderPlayer = new ItemHolderLivePlayer(itemView);
    }

    @Override
    public void setLifeCycleComponent(ViewModelProvider viewModelProvider, LifecycleOwner lifecycleOwner) {
        super.setLifeCycleComponent(viewModelProvider, lifecycleOwner);
        // Forwards only the lifecycle owner to the player, after the superclass has handled both
        // arguments.
        mHolderPlayer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void reset() {
        // Clears only the title and the click listener. Cover, marks and player source change only
        // through their own setters.
        mTitle.setText(null);
        itemView.setOnClickListener(null);
    }

    public void setCover(String cover) {
        mCoverWrapper.display(cover);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setCornerMarks(List<CornerMark> cornerMarks) {
        // Clearing before the empty check keeps a reused holder from showing the previous item's
        // marks when the new list is empty.
        mMarkHelper.cleanAllCornerMark();
        if(FP.size(cornerMarks) == 0){
            return;
        }
        mMarkHelper.updateCornerMark(cornerMarks);
    }


    public void playLive(NFTVListItem presenterData) {
        // The item's sAction is passed along with the item itself, and the mask is keyed by the
        // item's lUid.
        mHolderPlayer.setVideoSource(presenterData, presenterData.sAction);
        mMaskDecorate.showMask(presenterData.lUid);
    }

    @Override
    public int getItemHeight() {
        return mItemHeight;
    }

    @Override
    public void onHolderViewShow(RecyclerView parent) {
        super.onHolderViewShow(parent);
        // The cover wrapper is attached to the RecyclerView before the player is told it is shown.
        mCoverWrapper.attach2RecyclerView(parent);
        mHolderPlayer.onShow();
    }

    @Override
    public void onHolderViewHide(RecyclerView parent) {
        super.onHolderViewHide(parent);
        mCoverWrapper.detachFromRecyclerView(parent);
        // After this release, playLive is the only call that shows the mask again.
        mMaskDecorate.release();
        mHolderPlayer.onHide();
    }

    public void setAvatar(String avatar) {
        //不显示头像
    }

    /**
     * Accepts and discards the nickname, the same way setAvatar ignores the avatar.
     */
    public void setNickName(String nickName) {
    }
}
