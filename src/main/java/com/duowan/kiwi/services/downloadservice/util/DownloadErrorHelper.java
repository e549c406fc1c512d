/*
 * Counts retries per key in a static map shared by the whole process. Trace of isRetry: the first
 * call stores 1, and calls two to five raise it to 2 through 5, all returning true. The sixth call
 * reaches 6, removes the key and returns false, so the next call starts the cycle again.
 * removeRecord resets a key early.
 */
package com.duowan.kiwi.services.downloadservice.util;

import com.raldavex.collections.MapEx;

import java.util.HashMap;

public class DownloadErrorHelper {

    public static final int MAX_RETRY_TIME = 5;

    public static HashMap<String, Integer> mErrorTimesMap = new HashMap<>();

    public static boolean isRetry(String key) {

        if( MapEx.containsKey( mErrorTimesMap, key, false )){
            int times = MapEx.get( mErrorTimesMap, key , 0);
            times++;
            if (times > MAX_RETRY_TIME) {
                MapEx.remove( mErrorTimesMap, key);
                return false;
            } else {
                MapEx.put( mErrorTimesMap, key, times);
                return true;
            }
        } else {
            MapEx.put( mErrorTimesMap, key, 1);
        }
        return true;
    }

    public static void removeRecord(String key) {
        if( MapEx.containsKey( mErrorTimesMap, key, false )){
            MapEx.remove( mErrorTimesMap, key);
        }
    }
}
