/*
 * Large preview card for type 23 that never shows the live mask, reports a fixed height and turns
 * off player autoplay on every bind.
 */
package com.dallevex.nftv.list.item.preview;

import android.view.View;

import com.dallevex.nftv.R;
import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.HolderDictionary;
import com.duowan.ark.app.BaseApp;
import com.dallevex.nftv.ui.tv.list.RecyclerViewHolderItemFactory;

import app.core.PreviewViewHolder;

@HolderDictionary(dictHostClass = RecyclerViewHolderItemFactory.class,
    resourceId = R.layout.item_list_preview_large_two,
    type = 23
)
public class ListItemPreviewLargeTwoHolder extends PreviewViewHolder {
    /**
     * Static, so the height is read once from the application context when the class loads and is
     * shared by all instances.
     */
    public static final int sItemHeight = BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph_preview_large_two_height);

    public ListItemPreviewLargeTwoHolder(View v) {
        super(v);
    }

    @Override
    public boolean showLiveMask() {
        return false;
    }

    @Override
    public int getItemHeight() {
        return sItemHeight;
    }

    @Override
    public void bindData(NFTVListItem listItem) {
        // Runs before the parent binding on each bind, so autoplay is already disabled when the
        // parent handles the item.
        playerView.forceDisableAutoPlay();
        super.bindData(listItem);
    }
}
