/*
 * Saves and loads Java-serialized objects in the DBCache byte store by key, using the
 * serialization helpers in CommonUtils. Both methods catch errors and report failure as false or
 * null.
 */
package com.duowan.base.utils;

import com.duowan.lang.db.cache.DBCache;

public class DBCacheUtils {
    public static boolean saveSerializable(final String key, final Object obj) {
        try {
            return DBCache.getInstance().setBytes(key, CommonUtils.objectToByte(obj));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static Object getSerializable(final String key) {
        try {
            byte[] buff = DBCache.getInstance().getBytes(key);
            // A missing or empty entry returns null, the same as a failed read.
            if (buff == null || buff.length == 0)
                return null;
            return CommonUtils.byteToObject(buff);
        } catch (Throwable e) {
        }
        return null;
    }
}
