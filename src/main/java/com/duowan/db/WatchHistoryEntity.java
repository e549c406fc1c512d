/*
 * Holds one watch-history row: uid, updateTime and historyData are the fields WatchHistoryDao
 * stores and reads.
 */
package com.duowan.db;

import com.duowan.HUYA.SimpleStreamInfo;
import com.duowan.HUYA.UserHistoryData;

import java.util.ArrayList;

/**
 * 直播间历史记录数据
 */
public class WatchHistoryEntity {
    public Long uid;
    public Long updateTime;
    public UserHistoryData historyData;

    /**
     * WatchHistoryDao neither writes nor reads isLiving, isNightDeep or streamList, so a loaded
     * entity has false, false and null here.
     */
    public boolean isLiving = false;
    public boolean isNightDeep = false; //是否是深夜的主播

    //直播流数据列表
    public ArrayList<SimpleStreamInfo> streamList = null;

}
