/*
 * Wraps a list of game info records as a row item of type 117 and stores its line index in mLine.
 */
package com.dallevex.nftv.home.main.recommend.model;

import com.duowan.HUYA.SSGameInfo;

import java.util.List;

/**
 * 类描述：搜索热门游戏UI展示
 */
public class NewSearchGameItem extends AbstractLineItem<List<SSGameInfo>> {

    public static final int MAX_COLUMN = 6;
    int mLine;

    public NewSearchGameItem(int mLine, List<SSGameInfo> itemList) {
        super(117, itemList);
        this.mLine = mLine;
    }
}
