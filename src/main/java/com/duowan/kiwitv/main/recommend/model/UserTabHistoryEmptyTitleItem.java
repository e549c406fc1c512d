/*
 * Line item of type 139, matching UserTabHistoryEmptyResultTitleViewHolder; its string content is
 * the row title, and clicks are ignored.
 */
package com.duowan.kiwitv.main.recommend.model;

import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem;
import android.view.View;

public class UserTabHistoryEmptyTitleItem extends AbstractLineItem<String>{

    public UserTabHistoryEmptyTitleItem(String content) {
        super(139, content);
    }

    //这里重写一下是为了防止原有的逻辑被触发
    @Override
    public void itemClick(View v) {
        return;
    }
}
