/*
 * Wraps one live channel info record as a row item of type 124.
 */
package com.dallevex.nftv.home.main.recommend.model;

import com.duowan.HUYA.LiveChannelInfo;

/**
 * 类描述：搜索热门直播UI展示
 */
public class NewSearchLivingChildItem extends AbstractLineItem<LiveChannelInfo> {

    public NewSearchLivingChildItem(LiveChannelInfo datas) {
        super(124, datas);
    }
}
