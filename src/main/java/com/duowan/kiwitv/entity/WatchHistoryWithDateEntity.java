/*
 * Pairs a date heading with the watch-history entries listed under it; the constructor stores the
 * given list reference as is.
 */
package com.duowan.kiwitv.entity;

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
