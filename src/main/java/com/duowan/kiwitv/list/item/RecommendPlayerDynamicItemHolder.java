/*
 * Drives one list cell for a recommended live stream: a cover image, a title, corner marks, and an
 * inline live player with a mask overlay. The constructor finds the views and builds one helper
 * for each of these parts, and the setters and playLive fill them in during binding.
 * setLifeCycleComponent passes the lifecycle owner on to the player. The show and hide callbacks
 * attach and detach the cover wrapper from the RecyclerView and pass the same events to the
 * player. Hiding also releases the mask, so the next playLive has to show it again.
 */
package com.duowan.kiwitv.list.item;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.HUYA.CornerMark;
import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.HolderDictionary;
import com.duowan.ark.app.BaseApp;
import com.duowan.base.widget.TvCoverImageView;
import com.duowan.kiwitv.list.NFTVDynamicViewModelViewHolder;
import com.duowan.kiwitv.list.RecyclerStateImageWrapper;
import com.duowan.kiwitv.livingroom.LiveMaskDecorate;
import com.duowan.kiwitv.view.SimpleCornerMarkHelper;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.R;
import com.dallevex.nftv.holder.player.AbsItemHolderPlayer;
import com.dallevex.nftv.holder.player.ItemHolderLivePlayer;
import com.dallevex.ui.tv.list.RecyclerViewHolderItemFactory;

import java.util.List;

@HolderDictionary(dictHostClass = RecyclerViewHolderItemFactory.class, type = 2, resourceId = R.layout.layout_item_recommend_play)
public class RecommendPlayerDynamicItemHolder extends NFTVDynamicViewModelViewHolder {

    private final int mItemHeight;
    private final TvCoverImageView mPlayCover;
    private final TextView mTitle;
    private final RecyclerStateImageWrapper mCoverWrapper;
    private final SimpleCornerMarkHelper mMarkHelper;
    private final LiveMaskDecorate mMaskDecorate;
    private final AbsItemHolderPlayer mHolderPlayer;

    public RecommendPlayerDynamicItemHolder(View itemView) {
        super(itemView);
        // The height is read once from a dimension resource and returned unchanged by
        // getItemHeight for every bind.
        mItemHeight = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dph474);
        mPlayCover = itemView.findViewById(R.id.tciv_recommend_play_cover);
        mTitle = itemView.findViewById(R.id.aptv_recommend_play_title);

        FrameLayout cornerMarkContainer = itemView.findViewById(R.id.corner_mark_container);
        mCoverWrapper = new RecyclerStateImageWrapper(mPlayCover);
        mMarkHelper = new SimpleCornerMarkHelper(cornerMarkContainer, R.layout.layout_corner_mark);
        // Marks sit flush with the bottom edge; the left offset comes from the application
        // context's resources rather than from the item view's context.
        mMarkHelper.setBottomMargin(0);
        mMarkHelper.setBottomLeftMargin(BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw20));

        FrameLayout maskContainer = itemView.findViewById(R.id.aptv_recommend_play_mask_decorate);
        mMaskDecorate = new LiveMaskDecorate(maskContainer);
        // The player is built over the whole item view, not only the cover.
        mHolderPlayer = new ItemHolderLivePlayer(itemView);
    }

    @Override
    protected void setLifeCycleComponent(ViewModelProvider viewModelProvider, LifecycleOwner lifecycleOwner) {
        // The base holder's components are set first; after that, the player gets the same
        // lifecycle owner.
        super.setLifeCycleComponent(viewModelProvider, lifecycleOwner);
        mHolderPlayer.setLifeCycleComponent(lifecycleOwner);
    }

    @Override
    public void reset() {
        // Only the title and the click listener are cleared here, so a recycled cell drops the
        // previous item's text and click action, while the cover, marks and player are left alone.
        mTitle.setText(null);
        itemView.setOnClickListener(null);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setCornerMarks(List<CornerMark> marks) {
        // Old marks are cleared before the size check, so an item with no marks does not keep the
        // previous item's marks.
        mMarkHelper.cleanAllCornerMark();
        if (FP.size(marks) == 0) {
            return;
        }
        mMarkHelper.updateCornerMark(marks);
    }

    public void playLive(NFTVListItem nftvListItem) {
        // Playback uses the item's action string, and the mask is keyed by the item's uid, so both
        // fields must be set on the item.
        mHolderPlayer.doPlay(nftvListItem, nftvListItem.sAction);
        mMaskDecorate.showMask(nftvListItem.lUid);
    }

    @Override
    public int getItemHeight() {
        return mItemHeight;
    }

    public void setCover(String url) {
        mCoverWrapper.display(url);
    }

    public void setAvatar(String url) {
    }

    public void setNickName(String nickName) {
    }

    @Override
    public void onHolderViewShow(@NonNull RecyclerView rv) {
        super.onHolderViewShow(rv);
        // Show and hide come in pairs: attaching here and detaching on hide keeps the wrapper tied
        // to at most the one RecyclerView that is currently showing the cell.
        mCoverWrapper.attach2RecyclerView(rv);
        mHolderPlayer.onHolderViewShow();
    }

    @Override
    public void onHolderViewHide(@NonNull RecyclerView rv) {
        super.onHolderViewHide(rv);
        mCoverWrapper.detachFromRecyclerView(rv);
        // Releasing the mask on hide means a cell that shows again has no mask until playLive
        // runs.
        mMaskDecorate.release();
        mHolderPlayer.onHolderViewHide();
    }
}
