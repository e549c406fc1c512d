/*
 * Row item for the more card. It returns its own item view and a fixed height from the dph319
 * dimension, the same value LiveCardHolder uses, read once at construction.
 */
package com.duowan.kiwitv.main.recommend.holder;

import android.support.annotation.NonNull;
import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.duowan.kiwitv.main.ItemViewHolderFactory;
import com.dallevex.nftv.R;

@HolderDictionary(
        dictHostClass = ItemViewHolderFactory.class,
        resourceId = R.layout.huya_more_item,
        type = 3
)
public class MoreCardHolder extends AbsRowItemViewHolder {
    private final int mHeight;

    public MoreCardHolder(@NonNull View itemView) {
        super(itemView);
        mHeight = itemView.getResources().getDimensionPixelSize(R.dimen.dph319);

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
