package com.dallevex.nftv.list.item;

import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.dallevex.nftv.list.item.preview.PreviewFocusPlayItemHolder;
import com.dallevex.nftv.ui.tv.list.RecyclerViewHolderItemFactory;

/**
 * Registered as view type 22. It shares layout item_live_pic with LivePicItemHolder but uses
 * a different type.
 */
@HolderDictionary(dictHostClass = RecyclerViewHolderItemFactory.class,
        resourceId = R.layout.item_live_pic,
        type = 22)
public class ListItemRecordHolder extends PreviewFocusPlayItemHolder {

    public ListItemRecordHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getItemHeight() {
        return sItemHeight_277;
    }
}
