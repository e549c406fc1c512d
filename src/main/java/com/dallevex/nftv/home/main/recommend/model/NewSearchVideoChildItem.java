/*
 * Wraps one moment info record as a row item of type 125.
 */
package com.dallevex.nftv.home.main.recommend.model;

import com.duowan.HUYA.MomentInfo;

/**
 * 类描述：搜索热门视频UI展示
 */
public class NewSearchVideoChildItem extends AbstractLineItem<MomentInfo> {

    public NewSearchVideoChildItem(MomentInfo datas) {
        super(125, datas);
    }
}
