/*
 * Wraps one TVRecTheme as a line item with fixed type code 4, optionally with ListParams, and
 * overrides itemClick so clicks on the item do nothing.
 */
package com.duowan.kiwitv.main.recommend.model;

import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem;
import android.support.annotation.NonNull;
import android.view.View;

import com.duowan.HUYA.TVRecTheme;

public class TopicThemeItem extends AbstractLineItem<TVRecTheme> {
    /**
     * Public and never assigned here, so it starts at 0.
     */
    public int mHorizontalScrolled ;
    public TopicThemeItem(TVRecTheme data) {
        super(4, data);
    }
    public TopicThemeItem(@NonNull TVRecTheme data,ListParams params) {
        super(4, data,params);
    }
    @Override
    public void itemClick(View view){

    }
}
