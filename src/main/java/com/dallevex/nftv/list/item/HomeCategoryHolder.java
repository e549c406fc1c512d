package com.dallevex.nftv.list.item;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.dallevex.nftv.list.NFTVDynamicViewModelViewHolder;
import com.dallevex.nftv.ui.tv.list.RecyclerViewHolderItemFactory;
import com.dallevex.nftv.ui.widget.TvImageView;

/**
 * Registered as view type 25. Shows an image and a name, and reset clears both so a recycled
 * holder never shows stale content.
 */
@HolderDictionary(dictHostClass = RecyclerViewHolderItemFactory.class,
        resourceId = 2131493000,
        type = 25)
public class HomeCategoryHolder extends NFTVDynamicViewModelViewHolder {

    public final TvImageView ivImage;

    public final AppCompatTextView mName;

    public final int mItemHeight;

    public HomeCategoryHolder(View itemView) {
        super(itemView);
        ivImage = itemView.findViewById(2131362223);
        mName = itemView.findViewById(2131362780);
        mItemHeight = itemView.getResources().getDimensionPixelSize(2131165494);
    }

    public void displayImage(String url) {
        displayImage(ivImage, url, null);
    }

    @Override
    public int getItemHeight() {
        return mItemHeight;
    }

    /**
     * Clears the bitmap as well as the text, because a reused holder would otherwise keep the
     * previous image until the new load finishes.
     */
    @Override
    public void reset() {
        mName.setText(null);
        ivImage.setImageBitmap(null);
    }

    public void setName(String name) {
        mName.setText(name);
    }
}
