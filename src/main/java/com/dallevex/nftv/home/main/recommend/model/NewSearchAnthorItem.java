/*
 * Wraps a list of presenter info records as a row item of type 118 and stores its line index in
 * mLine.
 */
package com.dallevex.nftv.home.main.recommend.model;

import com.duowan.HUYA.MPresenterInfo;

import java.util.List;

/**
 * 类描述：搜索热门主播UI展示
 */
public class NewSearchAnthorItem extends AbstractLineItem<List<MPresenterInfo>> {

    public static final int MAX_COLUMN = 6;
    int mLine;

    public NewSearchAnthorItem(int mLine, List<MPresenterInfo> itemList) {
        super(118, itemList);
        this.mLine = mLine;
    }
}
