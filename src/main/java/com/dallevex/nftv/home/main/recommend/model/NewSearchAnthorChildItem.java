/*
 * Wraps one presenter info record as a row item of type 123.
 */
package com.dallevex.nftv.home.main.recommend.model;

import com.duowan.HUYA.MPresenterInfo;

/**
 * 类描述：搜索热门主播UI展示
 */
public class NewSearchAnthorChildItem extends AbstractLineItem<MPresenterInfo> {

    public NewSearchAnthorChildItem(MPresenterInfo datas) {
        super(123, datas);
    }
}
