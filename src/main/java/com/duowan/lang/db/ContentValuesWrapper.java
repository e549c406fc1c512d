package com.duowan.lang.db;

import android.content.ContentValues;

/**
 * 简单封装ContentValues类,增加对应非空判断
 */
public class ContentValuesWrapper {

    private ContentValues values = new ContentValues();

    /**
     * Returns the live internal instance, not a copy. Changes made to it are seen by this wrapper.
     */
    public ContentValues getContentValues() {
        return values;
    }

    /**
     * Adds a value to the set.
     *
     * @param key   the name of the field to put
     * @param value the data for the field
     */
    public void put(String key, Boolean value) {
        if (null != key && null != value) values.put(key, value);
    }

    /**
     * Adds a value to the set.
     *
     * @param key   the name of the field to put
     * @param value the data for the field
     */
    public void put(String key, Long value) {
        if (null != key && null != value) values.put(key, value);
    }

    /**
     * Adds a value to the set.
     *
     * @param key   the name of the field to put
     * @param value the data for the field
     */
    public void put(String key, Short value) {
        if (null != key && null != value) values.put(key, value);
    }

    /**
     * Adds a value to the set.
     *
     * @param key   the name of the field to put
     * @param value the data for the field
     */
    public void put(String key, Integer value) {
        if (null != key && null != value) values.put(key, value);
    }

    /**
     * Adds a value to the set.
     *
     * @param key   the name of the field to put
     * @param value the data for the field
     */
    public void put(String key, Double value) {
        if (null != key && null != value) values.put(key, value);
    }


    /**
     * Adds a value to the set.
     *
     * @param key   the name of the field to put
     * @param value the data for the field
     */
    public void put(String key, String value) {
        if (null != key && null != value) values.put(key, value);
    }

    /**
     * Adds a value to the set.
     *
     * @param key   the name of the field to put
     * @param value the data for the field
     */
    public void put(String key, Byte value) {
        if (null != key && null != value) values.put(key, value);
    }

    /**
     * Adds a value to the set.
     *
     * @param key   the name of the field to put
     * @param value the data for the field
     */
    public void put(String key, byte[] value) {
        if (null != key && null != value) values.put(key, value);
    }

    /**
     * Adds a value to the set.
     *
     * @param key   the name of the field to put
     * @param value the data for the field
     */
    public void put(String key, Float value) {
        if (null != key && null != value) values.put(key, value);
    }

    /**
     * Adds a null value to the set.
     *
     * @param key the name of the field to put
     */
    public void putNull(String key) {
        // A null key is ignored. The column is only written as NULL when the key is non-null.
        if (null != key) values.putNull(key);
    }
}
