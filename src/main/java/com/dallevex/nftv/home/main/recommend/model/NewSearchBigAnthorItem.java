/*
 * Wraps a single presenter info record as a row item of type 130 and stores its line index in
 * mLine.
 */
package com.dallevex.nftv.home.main.recommend.model;

import com.duowan.HUYA.MPresenterInfo;

/**
 * 类描述：搜索热门主播UI展示
 */
public class NewSearchBigAnthorItem extends AbstractLineItem<MPresenterInfo> {

    public static final int MAX_COLUMN = 5;
    int mLine;

    public NewSearchBigAnthorItem(int mLine, MPresenterInfo itemList) {
        super(130, itemList);
        this.mLine = mLine;
    }
}
