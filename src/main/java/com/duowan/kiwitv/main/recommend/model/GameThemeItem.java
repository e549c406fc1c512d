/*
 * Wraps one TVRecTheme as a line item whose type code is fixed at 2 for every instance.
 */
package com.duowan.kiwitv.main.recommend.model;

import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem;
import android.support.annotation.NonNull;

import com.duowan.HUYA.TVRecTheme;

public class GameThemeItem extends AbstractLineItem<TVRecTheme> {

    public GameThemeItem(@NonNull TVRecTheme data) {
        super(2, data);
    }
}
