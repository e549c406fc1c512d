package com.duowan.kiwitv.main.recommend.model;

/**
 * Fixed row of type 101 whose content is a constant string.
 */
public class BottomItem extends AbstractLineItem<String>{
    public BottomItem() {
        super(101, "底部！");
    }
}
