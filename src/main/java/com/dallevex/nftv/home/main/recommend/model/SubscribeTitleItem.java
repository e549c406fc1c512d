/*
 * Title line item whose type code the caller chooses, with an optional url, small title, resource
 * id and paddings; a click does nothing.
 */
package com.dallevex.nftv.home.main.recommend.model;

import android.view.View;

import com.duowan.ark.app.BaseApp;
import com.dallevex.nftv.R;

public class SubscribeTitleItem extends AbstractLineItem<String> {

    public String mUrl;
    public String mSmallTitle;
    /**
     * The constructor always replaces this default of -1 with the value passed in.
     */
    public int mResId = -1;

    /**
     * Paddings are read in pixels from resources for each new instance; only the left padding has
     * a setter.
     */
    public int mPaddingTop = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph5);
    public int mPaddingBottom = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph20);
    public int mPaddingLeft = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw20);

    public SubscribeTitleItem(String title, int resId, int type) {
        super(type, title);
        this.mResId = resId;
    }
    public void setPaddingLeft(int left) {
        this.mPaddingLeft = left;
    }

    @Override
    public void itemClick(View view) {

    }
}
