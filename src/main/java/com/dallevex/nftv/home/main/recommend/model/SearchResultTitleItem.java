/*
 * Title row of type 112 that holds its text and a caller-given mType, which is separate from the
 * row type. Top and bottom padding come from dimension resources at creation, and clicks do
 * nothing.
 */
package com.dallevex.nftv.home.main.recommend.model;

import android.view.View;

import com.duowan.ark.app.BaseApp;
import com.dallevex.nftv.R;

/**
 * 类描述：搜索结果页面Title
 */
public class SearchResultTitleItem extends AbstractLineItem<String> {
    public int mPaddingTop = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph5);
    public int mPaddingBottom = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph20);
    public int mType;

    public SearchResultTitleItem(String datas, int type) {
        super(112, datas);
        this.mType = type;
    }

    @Override
    public void itemClick(View v) {

    }

}
