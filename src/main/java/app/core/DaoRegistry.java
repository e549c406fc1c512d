/*
 * Keeps one DAO instance per DAO class in a static map shared across the process. addDao replaces
 * any instance already stored under that class, getDao returns null when none is registered, and
 * removeDao on an absent class changes nothing.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * 按类型缓存 DAO 实例
 */
public class DaoRegistry {
    public static Map<Class<? extends com.dallevex.nftv.util.lang.db.AbstractDao<?>>,
            com.dallevex.nftv.util.lang.db.AbstractDao<?>> daoMap = new HashMap<>();

    public static void addDao(Class<? extends com.dallevex.nftv.util.lang.db.AbstractDao<?>> tClass,
                              com.dallevex.nftv.util.lang.db.AbstractDao<?> data) {
        try {
            daoMap.put(tClass, data);
        } catch (Exception e) {
        }
    }

    public static <T extends com.dallevex.nftv.util.lang.db.AbstractDao<?>> T getDao(Class<T> tClass) {
        T data = null;
        try {
            // The cast is unchecked, so a value stored under a mismatched class fails only where
            // the caller uses it.
            data = (T) daoMap.get(tClass);
        } catch (Exception e) {
        }
        return data;
    }

    public static void removeDao(Class<? extends com.dallevex.nftv.util.lang.db.AbstractDao<?>> tClass) {
        try {
            daoMap.remove(tClass);
        } catch (Exception e) {
        }
    }
}
