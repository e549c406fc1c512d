/*
 * Groups watch history entities under one date title string; both fields are public and mutable,
 * and the list is stored as passed in.
 */
package com.dallevex.nftv.history.entity;

import com.dallevex.nftv.common.db.entity.WatchHistoryEntity;

import java.util.List;

/**
 * desc :
 * 同一个日期分组，区分对应的数据
 */
public class WatchHistoryWithDateEntity {

    public String dateTitle;
    public List<WatchHistoryEntity> dataList; // 对应同一组的一个或多个数据

    public WatchHistoryWithDateEntity(String dateTitle, List<WatchHistoryEntity> dataList) {
        this.dateTitle = dateTitle;
        this.dataList = dataList;
    }
}
