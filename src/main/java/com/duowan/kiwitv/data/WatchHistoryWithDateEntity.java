/*
 * Holds watch-history entries under one date title; the constructor keeps the given title and list
 * reference unchanged.
 */
package com.duowan.kiwitv.data;

import com.duowan.db.WatchHistoryEntity;

import java.util.List;

public class WatchHistoryWithDateEntity {
    public String dateTitle;
    public List<WatchHistoryEntity> dataList;

    public WatchHistoryWithDateEntity(String dateTitle, List<WatchHistoryEntity> dataList) {
        this.dateTitle = dateTitle;
        this.dataList = dataList;
    }
}
