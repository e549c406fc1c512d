/*
 * Title row of type 126 that holds its text and a resource id in mResId. Its top, bottom and left
 * padding are read from dimension resources through the global app context at creation, and
 * itemClick ignores clicks.
 */
package com.dallevex.nftv.home.main.recommend.model;

import android.view.View;

import com.duowan.ark.app.BaseApp;
import com.dallevex.nftv.R;

/**
 * 类描述：搜索结果页面Title(主播赛事搜索结果)
 */
public class SearchTitleItem extends AbstractLineItem<String> {
    public int mResId = 0;
    public int mPaddingTop = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph5);
    public int mPaddingBottom = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph20);
    public int mPaddingLeft = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw90);

    public SearchTitleItem(String datas, int resId) {
        super(126, datas);
        this.mResId = resId;
    }

    @Override
    public void itemClick(View v) {

    }

}
