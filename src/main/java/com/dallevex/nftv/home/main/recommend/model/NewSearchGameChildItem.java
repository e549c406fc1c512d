/*
 * Wraps one game info record as a row item of type 122.
 */
package com.dallevex.nftv.home.main.recommend.model;

import com.duowan.HUYA.SSGameInfo;

/**
 * 类描述：搜索热门游戏UI展示
 */
public class NewSearchGameChildItem extends AbstractLineItem<SSGameInfo> {

    public NewSearchGameChildItem(SSGameInfo datas) {
        super(122, datas);
    }
}
