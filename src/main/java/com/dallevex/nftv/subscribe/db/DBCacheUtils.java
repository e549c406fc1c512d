/*
 * Stores and loads serialized objects in the DBCache singleton under string keys, converting with
 * CommonUtils. Every failure is swallowed: saving returns false and loading returns null. A null
 * result can therefore mean a missing entry, an empty entry or a failed read.
 */
package com.dallevex.nftv.subscribe.db;

import com.dallevex.nftv.util.CommonUtils;
import com.dallevex.nftv.util.lang.db.cache.DBCache;

public class DBCacheUtils {
    public static boolean saveSerializable(String key, Object object) {
        try {
            return DBCache.getInstance().setBytes(key, CommonUtils.objectToByte(object));
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public static Object getSerializable(String key) {
        try {
            byte[] buffer = DBCache.getInstance().getBytes(key);
            if (buffer == null || buffer.length == 0) {
                return null;
            }
            return CommonUtils.byteToObject(buffer);
        } catch (Throwable e) {
            return null;
        }
    }
}
