/*
 * Row item for a live card. The item view itself must be a LivingCardWrapper, which the holder
 * exposes along with its cover image. It reports a fixed height taken from the dph319 dimension.
 */
package com.duowan.kiwitv.main.recommend.holder;

import android.support.annotation.NonNull;
import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.duowan.base.widget.TvCoverImageView;
import com.duowan.kiwitv.main.ItemViewHolderFactory;
import com.duowan.kiwitv.view.LivingCardWrapper;
import com.dallevex.nftv.R;

@HolderDictionary(
        dictHostClass = ItemViewHolderFactory.class,
        resourceId = R.layout.layout_huya_live_card_item,
        type = 5
)
public class LiveCardHolder extends AbsRowItemViewHolder {

    public final LivingCardWrapper mCard;
    public final TvCoverImageView mCover;
    private final int mHeight;

    public LiveCardHolder(@NonNull View itemView) {
        super(itemView);
        // The height is read once here and returned by getItemHeight on every call.
        mHeight = itemView.getResources().getDimensionPixelSize(R.dimen.dph319);
        // Any other item view type is rejected with a NullPointerException, so the registered
        // layout's root must be a LivingCardWrapper.
        if (itemView instanceof LivingCardWrapper) {
            mCard = (LivingCardWrapper) itemView;
        } else {
            throw new NullPointerException("itemView is not LivingCardWrapper for a LiveCardHolder ");
        }
        mCover = itemView.findViewById(R.id.tcvi_live_card_cover);
    }

    @Override
    public int getItemHeight() {
        return mHeight;
    }

    @Override
    public View getItemView() {
        return itemView;
    }
}
