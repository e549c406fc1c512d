/*
 * Registers the plain PreviewViewHolder behaviour under type 10 with the
 * item_live_card_large_no_play layout, adding nothing of its own.
 */
package com.dallevex.nftv.list.item.preview;

import android.view.View;

import com.dallevex.nftv.R;
import com.duowan.annotation.HolderDictionary;
import com.dallevex.nftv.ui.tv.list.RecyclerViewHolderItemFactory;

import app.core.PreviewViewHolder;

@HolderDictionary(dictHostClass = RecyclerViewHolderItemFactory.class,
    resourceId = R.layout.item_live_card_large_no_play,
    type = 10
)
public class LiveCardLargeNoPlayItemHolderNew extends PreviewViewHolder {
    public LiveCardLargeNoPlayItemHolderNew(View v) {
        super(v);
    }
}
