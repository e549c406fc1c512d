package com.dallevex.nftv.util.downloadservice.util;

import com.raldavex.collections.MapEx;

import java.util.HashMap;

public class DownloadErrorHelper {
    /**
     * 最大的错误尝试次数
     */
    public static final int MAX_RETRY_TIME = 5;

    /**
     * Shared mutable static state guarded by the class lock; callers on several threads share this
     * one map.
     */
    public static HashMap<String, Integer> mErrorTimesMap = new HashMap<>();

    /**
     * 判断是否继续重试，最多MAX_RETRY_TIME次
     * @param key 下载地址
     * @return 是否继续重试
     */
    public static synchronized boolean isRetry(String key){
        if(MapEx.containsKey(mErrorTimesMap,key,false)) {
            int times = (int) MapEx.get(mErrorTimesMap,key,0) + 1;
            if(times > MAX_RETRY_TIME){
                MapEx.remove(mErrorTimesMap,key);
                return false;
            }
            MapEx.put(mErrorTimesMap,key,times);
            return true;
        }else {
            //加入到map中
            MapEx.put(mErrorTimesMap,key,1);
            return true;
        }
    }

    /**
     * 删除某条的重试记录
     * @param key 下载地址
     */
    public static synchronized void removeRecord(String key){
        if(MapEx.containsKey(mErrorTimesMap,key,false)) {
            MapEx.remove(mErrorTimesMap,key);
        }
    }

}
