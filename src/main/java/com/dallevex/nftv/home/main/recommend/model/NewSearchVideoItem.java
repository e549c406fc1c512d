/*
 * Wraps a list of moment info records as a row item of type 120 and stores its line index in
 * mLine.
 */
package com.dallevex.nftv.home.main.recommend.model;

import com.duowan.HUYA.MomentInfo;

import java.util.List;

/**
 * 类描述：搜索热门视频UI展示
 */
public class NewSearchVideoItem extends AbstractLineItem<List<MomentInfo>> {

    public static final int MAX_COLUMN = 4;
    int mLine;

    public NewSearchVideoItem(int mLine, List<MomentInfo> itemList) {
        super(120, itemList);
        this.mLine = mLine;
    }
}
