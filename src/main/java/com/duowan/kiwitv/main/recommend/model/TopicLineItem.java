/*
 * Line item of type 111 holding a TVListItem list plus the start and end bounds and current index
 * given at construction. All three default to -1, and MAX_CELL_COUND is the constant four.
 */
package com.duowan.kiwitv.main.recommend.model;

import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem;
import com.duowan.HUYA.TVListItem;

import java.util.List;

public class TopicLineItem extends AbstractLineItem<List<TVListItem>> {
    public static final int MAX_CELL_COUND = 4;
    public int start = -1;
    public int end = -1;
    public int currentIndex = -1;//列表当前角标

    public TopicLineItem(List<TVListItem> listItem, int start, int end , int index) {
        super(111, listItem);
        this.start = start;
        this.end = end;
        currentIndex = index;
    }
}
