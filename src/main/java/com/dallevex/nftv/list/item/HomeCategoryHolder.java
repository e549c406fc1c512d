/*
 * Shows a category tile with an image and a name for view type 25. Callers fill it through setName
 * and displayImage, and reset clears both views so nothing from an earlier bind is left behind.
 */
package com.dallevex.nftv.list.item;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.dallevex.nftv.list.NFTVDynamicViewModelViewHolder;
import com.dallevex.nftv.ui.tv.list.RecyclerViewHolderItemFactory;
import com.dallevex.nftv.ui.widget.TvImageView;

@HolderDictionary(dictHostClass = RecyclerViewHolderItemFactory.class,
        resourceId = R.layout.item_home_category,
        type = 25)
public class HomeCategoryHolder extends NFTVDynamicViewModelViewHolder {

    public final TvImageView ivImage;

    public final AppCompatTextView mName;

    public final int mItemHeight;

    public HomeCategoryHolder(View itemView) {
        super(itemView);
        ivImage = itemView.findViewById(R.id.iv_category);
        mName = itemView.findViewById(R.id.tv_category_name);
        mItemHeight = itemView.getResources().getDimensionPixelSize(R.dimen.dph_category_item_height);
    }

    public void displayImage(String url) {
        // Delegates to the inherited three-argument displayImage, passing null as the third
        // argument.
        displayImage(ivImage, url, null);
    }

    @Override
    public int getItemHeight() {
        return mItemHeight;
    }

    @Override
    public void reset() {
        mName.setText(null);
        // Clearing the bitmap leaves the image blank until displayImage loads the next url.
        ivImage.setImageBitmap(null);
    }

    public void setName(String name) {
        mName.setText(name);
    }
}
