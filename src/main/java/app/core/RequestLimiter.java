/*
 * Counts calls per request code in one shared static map. Calls one to five for a code are
 * allowed. The sixth is refused and removes the entry, so the seventh counts as one again.
 * clearCount resets a code early.
 */
package app.core;

import java.util.HashMap;

/**
 * 限制请求次数：同一请求码最多连续允许5次，第6次拒绝并重新计次。
 */
public class RequestLimiter {

    /**
     * Map<>存储requestCode以及当前的请求次数
     */
    public static HashMap<String, Integer> counts = new HashMap<>();

    /**
     * 在allowRequest中算次数
     */
    public static boolean allowRequest(String reqCode) {

        // A code with no entry starts at 1 and is allowed.
        if (SafeMaps.containsKey(counts, reqCode, false)) {
            int count = (int) SafeMaps.get(counts, reqCode, 0);
            count = count + 1;

            // Example: with 5 stored, the count becomes 6, the entry is removed and false is
            // returned.
            if (count > 5) {

                SafeMaps.remove(counts, reqCode);

                return false;
            } else {

                SafeMaps.put(counts, reqCode, count);

                return true;
            }
        } else {

            SafeMaps.put(counts, reqCode, 1);

            return true;
        }
    }

    /**
     * 清除requestCode对应的计数
     */
    public static void clearCount(String reqCode) {
        if (SafeMaps.containsKey(counts, reqCode, false)) {
            SafeMaps.remove(counts, reqCode);
        }
    }

}
