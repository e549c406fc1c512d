/*
 * Wraps a list of live channel info records as a row item of type 119 and stores its line index in
 * mLine.
 */
package com.dallevex.nftv.home.main.recommend.model;

import com.duowan.HUYA.LiveChannelInfo;

import java.util.List;

/**
 * 类描述：搜索热门直播UI展示
 */
public class NewSearchLivingItem extends AbstractLineItem<List<LiveChannelInfo>> {

    public static final int MAX_COLUMN = 4;
    int mLine;

    public NewSearchLivingItem(int mLine, List<LiveChannelInfo> itemList) {
        super(119, itemList);
        this.mLine = mLine;
    }
}
