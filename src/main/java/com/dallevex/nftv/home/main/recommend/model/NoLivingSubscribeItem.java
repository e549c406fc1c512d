/*
 * Line item of type 102 wrapping one offline subscription entry; its position field starts at 1
 * and can be changed later.
 */
package com.dallevex.nftv.home.main.recommend.model;

import com.duowan.HUYA.GetNFTVSubscribeOfflineListItem;

/**
 * desc :
 * 订阅时的未直播
 */
public class NoLivingSubscribeItem extends AbstractLineItem<GetNFTVSubscribeOfflineListItem> {
    //在bannerList中的位置
    public int itsPosition = 1;

    public NoLivingSubscribeItem(GetNFTVSubscribeOfflineListItem item) {
        super(102, item);
    }
}
