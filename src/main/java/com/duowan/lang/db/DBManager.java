/*
 * Keeps a static registry with one DAO instance per DAO class in a shared, unsynchronised HashMap.
 * Registering again under the same class replaces the earlier instance, and removeDao drops it.
 */
package com.duowan.lang.db;

import java.util.HashMap;
import java.util.Map;

public class DBManager {


    private static Map<Class<? extends AbstractDao<?>>, AbstractDao<?>> daoMap =
            new HashMap<Class<? extends AbstractDao<?>>, AbstractDao<?>>();

    /**
     * 添加DAO类
     *
     * @param cl
     */
    public static void addDao(Class<? extends AbstractDao<?>> cl, AbstractDao<?> abstractDao) {
        try {
            daoMap.put(cl, abstractDao);
        } catch (Exception e) {
        }
    }

    /**
     * 删除某个DAO
     *
     * @param cl
     */
    public static void removeDao(Class<? extends AbstractDao<?>> cl) {
        try {
            daoMap.remove(cl);
        } catch (Exception e) {
        }
    }

    /**
     * 获得DAO
     *
     * @param cl
     * @return DAO类对象
     */
    @SuppressWarnings({"unchecked"})
    public static <T extends AbstractDao<?>> T getDao(Class<T> cl) {
        try {
            // The result is cast to the requested type, and null is returned when nothing is
            // registered for the class.
            return (T) daoMap.get(cl);
        } catch (Exception e) {
            return null;
        }
    }


}
