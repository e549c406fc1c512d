/*
 * Line item with type number 101 and a fixed string as its content.
 */
package com.duowan.kiwitv.main.recommend.model;

import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem;

public class BottomItem extends AbstractLineItem<String>{
    public BottomItem() {
        super(101, "底部！");
    }
}
