/*
 * Binds a large picture card from an NFTVListItem in a single bindData call, which sets the cover,
 * the title and the corner marks, all drawn in one container. The constructor reads the item
 * height and sets the mark helper's margins once. bindData calls reset first, so a recycled holder
 * drops its old title and click listener. The cover wrapper is attached to the RecyclerView while
 * the cell shows and detached when it hides.
 */
package com.duowan.kiwitv.list.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.HolderDictionary;
import com.duowan.ark.app.BaseApp;
import com.duowan.base.widget.TvAvatarImageView;
import com.duowan.base.widget.TvCoverImageView;
import com.duowan.kiwitv.list.NFTVDynamicViewModelViewHolder;
import com.duowan.kiwitv.list.RecyclerStateImageWrapper;
import com.duowan.kiwitv.view.SimpleCornerMarkHelper;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.R;
import com.dallevex.ui.tv.list.RecyclerViewHolderItemFactory;

/**
 * 大图卡片, 和直播的播放界面没什么关联.
 */
@HolderDictionary(dictHostClass = RecyclerViewHolderItemFactory.class,
        resourceId = R.layout.layout_item_live_card_large,
        type = 10
)
public class LiveCardLargeNoPlayItemHolder extends NFTVDynamicViewModelViewHolder {

    /**
     * Pixel height read per instance from a dimension resource through the item view's context.
     */
    private final int mItemHeight;
    private final TvCoverImageView mCover;
    private final TvAvatarImageView mAvatar;
    private final TextView mTitle;
    private final RecyclerStateImageWrapper mCoverWrapper;
    private final SimpleCornerMarkHelper mMarkHelper;

    public LiveCardLargeNoPlayItemHolder(View itemView) {
        super(itemView);

        Context context = itemView.getContext();
        mItemHeight = context.getResources().getDimensionPixelSize(R.dimen.dph474);
        mCover = itemView.findViewById(R.id.tciv_live_card_large_cover);
        mAvatar = itemView.findViewById(R.id.taiv_live_card_large_avatar);
        mTitle = itemView.findViewById(R.id.aptv_live_card_large_title);
        mCoverWrapper = new RecyclerStateImageWrapper(mCover);

        FrameLayout markContainer = itemView.findViewById(R.id.corner_mark_container);
        mMarkHelper = new SimpleCornerMarkHelper(markContainer,
                R.layout.layout_corner_mark);
        // Mark margins are fixed here: no bottom margin, and a bottom-left margin taken from a
        // dimension resource through the application context.
        mMarkHelper.setBottomMargin(0);
        mMarkHelper.setBottomLeftMargin(BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw20));
    }

    @Override
    public void reset() {
        mTitle.setText(null);
        // The click listener is removed on every reset, including the one at the start of
        // bindData, so a listener must be set again after binding.
        itemView.setOnClickListener(null);
    }

    public void bindData(@NonNull NFTVListItem data) {
        reset();
        mCoverWrapper.display(data.sCoverUrl);
        mTitle.setText(data.sTitle);
        // Old marks are cleared before the empty check, so an item with a null or empty mark list
        // shows none.
        mMarkHelper.cleanAllCornerMark();

        if (FP.size(data.vCornerMarks) == 0) {
            return;
        }
        mMarkHelper.updateCornerMark(data.vCornerMarks);
    }

    /**
     * 获取当前viewItem的高度
     *
     * @return 高度
     */
    @Override
    public int getItemHeight() {
        return mItemHeight;
    }


    @Override
    public void onHolderViewShow(@NonNull RecyclerView recyclerView) {
        super.onHolderViewShow(recyclerView);
        mCoverWrapper.attach2RecyclerView(recyclerView);
    }

    @Override
    public void onHolderViewHide(@NonNull RecyclerView recyclerView) {
        super.onHolderViewHide(recyclerView);
        mCoverWrapper.detachFromRecyclerView(recyclerView);
    }
}
