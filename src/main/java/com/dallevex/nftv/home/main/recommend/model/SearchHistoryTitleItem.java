/*
 * Title row of type 113 that holds its text, with top and bottom padding read from dimension
 * resources through the global app context when each instance is created. Clicks do nothing.
 */
package com.dallevex.nftv.home.main.recommend.model;

import android.view.View;

import com.duowan.ark.app.BaseApp;
import com.dallevex.nftv.R;

/**
 * 类描述：推荐搜索历史列表标题
 */
public class SearchHistoryTitleItem extends AbstractLineItem<String> {
    public int mPaddingTop = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph5);
    public int mPaddingBottom = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph20);

    public SearchHistoryTitleItem(String datas) {
        super(113, datas);
    }

    @Override
    public void itemClick(View v) {

    }

}
