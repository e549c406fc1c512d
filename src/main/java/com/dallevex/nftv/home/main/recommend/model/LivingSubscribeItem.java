/*
 * Line item of type 103 wrapping the list of live subscribed channels, with a mutable position
 * field that starts at 1.
 */
package com.dallevex.nftv.home.main.recommend.model;

import com.duowan.HUYA.TVListItem;

import java.util.List;

/**
 * desc :
 * 订阅时的正在直播 model
 */
public class LivingSubscribeItem extends AbstractLineItem<List<TVListItem>> {
    //在bannerList中的位置
    public int itsPosition = 1;

    public LivingSubscribeItem(List<TVListItem> listItems) {
        super(103, listItems);
    }
}
