/*
 * Line item of type 135, matching MainHistoryEmptyResultTitleViewHolder; its string content
 * becomes that row's title, and a click does nothing.
 */
package com.duowan.kiwitv.main.recommend.model;

import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem;
import android.view.View;

public class MianHistoryEmptyTitleItem extends AbstractLineItem<String>{

    public MianHistoryEmptyTitleItem(String content) {
        super(135, content);
    }

    //这里重写一下是为了防止原有的逻辑被触发
    @Override
    public void itemClick(View v) {
        return;
    }
}
