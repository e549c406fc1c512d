/*
 * Line item of type 300 carrying one text string; a click on it does nothing.
 */
package com.dallevex.nftv.home.main.recommend.model;

import android.view.View;

public class SubscribeDeepNightItem extends AbstractLineItem<String> {

    public SubscribeDeepNightItem(String deepNiehtText) {
        super(300, deepNiehtText);
    }

    @Override
    public void itemClick(View view) {

    }

}
