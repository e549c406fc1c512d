/*
 * Wraps one TVRecTheme as a line item, leaving the type code to the caller.
 */
package com.duowan.kiwitv.main.recommend.model;

import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem;
import com.duowan.HUYA.TVRecTheme;

public class LiveThemeItem extends AbstractLineItem<TVRecTheme> {

    public LiveThemeItem(int type, TVRecTheme data) {
        super(type, data);
    }
}
