/*
 * Wraps a list of items as a row of type 162, together with a spacing value and an item count
 * supplied by the caller.
 */
package com.dallevex.nftv.home.main.recommend.model;

import com.duowan.HUYA.NFTVListItem;

import java.util.List;

public class TextLineItem extends AbstractLineItem<List<NFTVListItem >> {
    public final int mSpace;
    public final int mItemCount;

    public TextLineItem(int space, int itemCount,List<NFTVListItem > itemList) {
        super(162, itemList);
        this.mItemCount = itemCount;
        this.mSpace = space;
    }
}
