/*
 * Registers the item_live_card_dynamic layout as view type 1, keeping everything from
 * PreviewFocusPlayItemHolder and overriding only the row height.
 */
package com.dallevex.nftv.list.item;

import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.dallevex.nftv.list.item.preview.PreviewFocusPlayItemHolder;
import com.dallevex.nftv.ui.tv.list.RecyclerViewHolderItemFactory;

@HolderDictionary(dictHostClass = RecyclerViewHolderItemFactory.class,
        resourceId = R.layout.item_live_card_dynamic,
        type = 1)
public class LiveCardDynamicItemHolder extends PreviewFocusPlayItemHolder {

    public LiveCardDynamicItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getItemHeight() {
        // Uses the base sItemHeight_302 constant, where the picture holders use sItemHeight_277.
        return sItemHeight_302;
    }

}
