/*
 * Row holder for liveHistory: uid, historyData and updateTime are stored; the other fields carry
 * live state set after loading.
 */
package com.dallevex.nftv.common.db.entity;

import com.duowan.HUYA.SimpleStreamInfo;
import com.duowan.HUYA.UserHistoryData;

import java.util.ArrayList;

public class WatchHistoryEntity {
    public Long uid;
    public UserHistoryData historyData;
    public Long updateTime;
    public boolean isLiving = false;
    public boolean isNightDeep = false;
    public ArrayList<SimpleStreamInfo> streamList = null;
}
