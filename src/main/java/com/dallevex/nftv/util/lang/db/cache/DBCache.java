package com.dallevex.nftv.util.lang.db.cache;

import android.text.TextUtils;

import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.nftv.util.lang.utils.TaskExecutor;
import com.raldavex.collections.ArrayEx;
import com.raldavex.collections.MapEx;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 基于数据库的简易缓存类
 * KKV 结构，通过 Key 可以定位一个只有一个值的缓存值, 线程安全
 */
public class DBCache {

    // 缓存实例的集合
    private static final Map<String, SoftReference<DBCache>> instanceMap = new HashMap<>();
    private String category;

    private DBCache(String category){
        this.category = category;
    }

    /**
     * Categories other than "protocol" are stored under "a" + name, so "user" maps to "auser" and
     * the default instance's "common" never collides with a caller's "common" (stored as
     * "acommon"). A caller passing "protocol" always gets the single protocol instance.
     */
    public static DBCache getInstance(String category){
        // protocol 的分类以 protocol 为 key 存放
        // 并且分类名称不能用 protocol
        // 其他的分类，都以 a+分类名 为 key 存放
        if ("protocol".equals(category)){
            return getCacheByCategory(category);
        } else {
            return getCacheByCategory("a" + category);
        }
    }

    /**
     * 根据分类名从缓存里获取 DBCache 的实例
     *
     * @param category 分类名, 不能为空
     * @return DBCache 的实例
     */
    private static DBCache getCacheByCategory(String category) {
        // Lookup and creation happen under one lock on instanceMap, so two threads asking for the
        // same category at once get the same instance.
        synchronized (instanceMap) {
            if (MapEx.get(instanceMap, category, null) == null) {
                return getNewCache(category);
            }
            SoftReference<DBCache> dbCacheSoftReference = MapEx.get(instanceMap, category, null);
            DBCache dbCache = null;
            if (dbCacheSoftReference != null) {
                dbCache = dbCacheSoftReference.get();
            }
            // The soft reference may have been cleared by the collector; a new instance is then
            // built and replaces the stale map entry. Instances hold only their category, so a
            // replacement behaves the same as the one it replaces.
            if (dbCache == null) {
                return getNewCache(category);
            }
            return dbCache;
        }
    }

    /**
     * 获取新建的分类的 DBCache 实例
     */
    private static DBCache getNewCache(String category) {
        // Callers must hold the instanceMap lock; this method writes to the shared map without
        // locking it itself.
        DBCache cache = new DBCache(category);
        SoftReference<DBCache> softReference = new SoftReference<>(cache);
        MapEx.put(instanceMap, category, softReference);
        return cache;
    }

    /**
     * 获取默认分类的缓存实例
     *
     * @return 默认分类的缓存实例
     */
    public static DBCache getInstance() {
        // "common" is passed without the "a" prefix, so this instance is separate from
        // getInstance("common"), which uses "acommon".
        return getCacheByCategory("common");
    }

    /**
     * 内部封装的写值函数
     *
     * @param key 键
     * @param value 值
     * @param dataType 值类型
     * @param ttl 存活时间
     * @return 是否成功
     */
    private boolean setEntity(String key, byte[] value, DataType dataType, long ttl)
    {
        CacheEntity entity = new CacheEntity();
        long curTs = System.currentTimeMillis();
        // Rows are keyed by category + "_" + key. Category "auser" with key "id" is stored as
        // "auser_id", so the same key in different categories never clashes.
        entity.key = category + "_" + key;
        entity.category = category;
        entity.updateTime = curTs;
        // A ttl of zero or less means the row never expires. For example, ttl 5000 written at time
        // 1000 gives an expireTime of 6000.
        entity.expireTime = ttl > 0 ? (curTs + ttl) : Long.MAX_VALUE;
        entity.dataType = dataType.value;
        entity.value = value;
        // insertOrReplace overwrites an existing row with the same key, whatever its earlier data
        // type. A negative row id is reported as failure.
        long rowId = CacheDao.getInstance().insertOrReplace(entity);
        return rowId >= 0;
    }

    /**
     * 通过键读取一个字节数组值
     *
     * @param key 键
     * @return 字节数组值
     */
    private byte[] getValue(String key) {
        // An empty or null key is treated as missing rather than queried.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String newKey = category + "_" + key;
        CacheEntity dbCacheEntity = CacheDao.getInstance().loadUnique(newKey);
        // An expired row is treated as absent but is not deleted here. A row is still returned
        // when the current time equals expireTime exactly.
        return dbCacheEntity != null && dbCacheEntity.expireTime >= System.currentTimeMillis() ?
                dbCacheEntity.value : null;
    }

    /**
     * 写入一个布尔值
     *
     * @param key 键
     * @param value 值
     * @param ttl 存活时间
     * @return 是否成功
     */
    public boolean setBoolean(String key, Boolean value, int ttl){
        // A null value is refused instead of written, so null can never be read back as a stored
        // value.
        if (TextUtils.isEmpty(key) || value == null) {
            return false;
        }
        byte[] v = new byte[1];
        v[0] = value ? (byte)1 : (byte)0;
        return setEntity(key, v, DataType.BOOLEAN, ttl);
    }

    /**
     * 写入一个布尔值
     *
     * @param key 键
     * @param value 值
     * @return 是否成功
     */
    public boolean setBoolean(String key, Boolean value){
        return setBoolean(key, value, 0);
    }

    /**
     * 读取一个布尔值
     *
     * @param key 键
     * @param default_value 默认值
     * @return 布尔值
     */
    public boolean getBoolean(String key, boolean default_value) {
        Boolean v = getBoolean(key);
        return v != null ? v : default_value;
    }

    /**
     * 读取一个布尔值
     *
     * @param key 键
     * @return 布尔值
     */
    public Boolean getBoolean(String key) {
        byte[] v = getValue(key);
        if (v == null) {
            return null;
        }
        // Any nonzero byte counts as true, so a row written by another setter with nonzero bytes
        // also reads as true; only all-zero or empty data reads as false.
        for (byte aV : v) {
            if (aV != (byte) 0) return true;
        }
        return false;
    }
    /**
     * 异步写入一个布尔值
     *
     * @param key 键
     * @param value 值
     * @param ttl 存活时间
     * @param callback 结果回调
     */
    public void setBooleanAsync(final String key, final Boolean value, final int ttl, final TaskExecutor.Callback<Boolean> callback) {
        // The write runs off the calling thread and the result is delivered on the UI thread
        // through TaskExecutor.callbackInUI.
        KHandlerThread.runAsync(new Runnable() {
            @Override
            public void run() {
                // Null keys or values are not checked before the task is queued; they only surface
                // as a false result in the callback.
                final boolean result = setBoolean(key, value, ttl);
                TaskExecutor.callbackInUI(callback, result);
            }
        });
    }

    /**
     * 异步写入一个布尔值
     *
     * @param key 键
     * @param value 值
     * @param callback 结果回调
     */
    public void setBooleanAsync(String key, Boolean value, TaskExecutor.Callback<Boolean> callback) {
        setBooleanAsync(key, value, 0, callback);
    }

    /**
     * 异步读取一个布尔值
     *
     * @param key 键
     * @param default_value 默认值
     * @param callback 结果回调
     */
    public void getBooleanAsync(final String key, final boolean default_value, final TaskExecutor.Callback<Boolean> callback) {
        // The default value is applied on the background thread, so the callback always receives a
        // non-null Boolean.
        KHandlerThread.runAsync(new Runnable() {

            @Override
            public void run() {
                final boolean result = getBoolean(key, default_value);
                TaskExecutor.callbackInUI(callback, result);
            }

        });
    }

    /**
     * 异步读取一个布尔值
     *
     * @param key 键
     * @param callback 结果回调
     */
    public void getBooleanAsync(final String key, final TaskExecutor.Callback<Boolean> callback) {
        // The callback may receive null when the key is empty, missing or expired.
        KHandlerThread.runAsync(new Runnable() {

            @Override
            public void run() {
                final Boolean result = getBoolean(key);
                TaskExecutor.callbackInUI(callback, result);
            }

        });
    }

    /**
     * 写入一个整数
     *
     * @param key 键
     * @param value 值
     * @param ttl 存活时间
     * @return 是否成功
     */
    public boolean setInteger(String key, Integer value, int ttl){
        if (TextUtils.isEmpty(key) || value == null) {
            return false;
        }
        byte[] v = new byte[4];

        // Little-endian order: 0x01020304 is stored as bytes 04 03 02 01. The shift is arithmetic,
        // but masking with 0xff keeps each byte exact for negative values too.
        for (int i = 0; i < 4; i++) {
            ArrayEx.set(v, i, (byte) ((value >> (i * 8)) & 0xff));
        }
        return setEntity(key, v, DataType.INTEGER, ttl);
    }

    /**
     * 写入一个整数
     *
     * @param key 键
     * @param value 值
     * @return 是否成功
     */
    public boolean setInteger(String key, Integer value){
        return setInteger(key, value, 0);
    }

    /**
     * 读取一个整数
     *
     * @param key 键
     * @param default_value 默认值
     * @return 整数
     */
    public int getInteger(String key, int default_value) {
        Integer v = getInteger(key);
        return v != null ? v : default_value;
    }

    /**
     * 读取一个整数
     *
     * @param key 键
     * @return 整数
     */
    public Integer getInteger(String key) {
        byte[] v = getValue(key);
        if (v == null) {
            return null;
        }
        int r = 0;
        // Reads at most 4 bytes. Shorter data leaves the high bytes zero, so a 1-byte boolean row
        // reads as 0 or 1, and any extra bytes are ignored.
        for (int i = 0; i < 4 && i < v.length; i++) {
            // The & 0xff stops sign extension of each byte. Without it, byte 0xFF would set all
            // the upper bits.
            r |= ((((int) ArrayEx.get(v, i, (byte) 0)) & 0xff) << (i * 8));
        }
        return r;
    }

    /**
     * 异步写入一个整数
     *
     * @param key 键
     * @param value 值
     * @param ttl 存活时间
     * @param callback 结果回调
     */
    public void setIntegerAsync(final String key, final Integer value, final int ttl, final TaskExecutor.Callback<Boolean> callback) {
        KHandlerThread.runAsync(new Runnable() {
            @Override
            public void run() {
                final boolean result = setInteger(key, value, ttl);
                TaskExecutor.callbackInUI(callback, result);
            }
        });
    }

    /**
     * 异步写入一个整数
     *
     * @param key 键
     * @param value 值
     * @param callback 结果回调
     */
    public void setIntegerAsync(String key, Integer value, TaskExecutor.Callback<Boolean> callback) {
        setIntegerAsync(key, value, 0, callback);
    }

    /**
     * 异步读取一个整数
     *
     * @param key 键
     * @param default_value 默认值
     * @param callback 结果回调
     */
    public void getIntegersync(final String key, final int default_value, final TaskExecutor.Callback<Integer> callback) {
        // Despite its name, this is the asynchronous read with a default value. Renaming it
        // changes the public API.
        KHandlerThread.runAsync(new Runnable() {
            @Override
            public void run() {
                final int result = getInteger(key, default_value);
                TaskExecutor.callbackInUI(callback, result);
            }
        });
    }

    /**
     * 异步读取一个整数
     *
     * @param key 键
     * @param callback 结果回调
     */
    public void getIntegerAsync(final String key, final TaskExecutor.Callback<Integer> callback) {
        KHandlerThread.runAsync(new Runnable() {
            @Override
            public void run() {
                final Integer result = getInteger(key);
                TaskExecutor.callbackInUI(callback, result);
            }
        });
    }

    /**
     * 写入一个长整数
     *
     * @param key 键
     * @param value 值
     * @param ttl 存活时间
     * @return 是否成功
     */
    public boolean setLong(String key, Long value, int ttl){
        if (TextUtils.isEmpty(key) || value == null) {
            return false;
        }

        // Little-endian, 8 bytes. -1L is stored as eight 0xFF bytes.
        byte[] v = new byte[8];
        for (int i = 0; i < 8; i++) {
            ArrayEx.set(v, i, (byte) ((value >> (i * 8)) & 0xff));
        }

        return setEntity(key, v, DataType.LONG, ttl);
    }

    /**
     * 写入一个长整数
     *
     * @param key 键
     * @param value 值
     * @return 是否成功
     */
    public boolean setLong(String key, Long value){
        return setLong(key, value, 0);
    }

    /**
     * 读取一个长整数
     *
     * @param key 键
     * @param default_value 默认值
     * @return 长整数
     */
    public long getLong(String key, long default_value) {
        Long v = getLong(key);
        return v != null ? v : default_value;
    }

    /**
     * 读取一个长整数
     *
     * @param key 键
     * @return 长整数
     */
    public Long getLong(String key) {
        byte[] v = getValue(key);
        if (v == null) {
            return null;
        }
        long r = 0;
        // Data shorter than 8 bytes is zero-extended, so a 4-byte integer row reads back unsigned.
        // For example, -1 stored by setInteger reads as 4294967295 here.
        for (int i = 0; i < 8 && i < v.length; i++) {
            // The mask must be the long 0xffL so that shifts up to 56 bits act on a long rather
            // than an int.
            r |= ((((long) ArrayEx.get(v, i, (byte) 0)) & 0xffL) << (i * 8));
        }
        return r;
    }

    /**
     * 异步写入一个长整数
     *
     * @param key 键
     * @param value 值
     * @param ttl 存活时间
     * @param callback 结果回调
     */
    public void setLongAsync(final String key, final Long value, final int ttl, final TaskExecutor.Callback<Boolean> callback) {
        KHandlerThread.runAsync(new Runnable() {
            @Override
            public void run() {
                final boolean result = setLong(key, value, ttl);
                TaskExecutor.callbackInUI(callback, result);
            }
        });
    }

    /**
     * 异步写入一个长整数
     *
     * @param key 键
     * @param value 值
     * @param callback 结果回调
     */
    public void setLongAsync(String key, Long value, TaskExecutor.Callback<Boolean> callback) {
        setLongAsync(key, value, 0, callback);
    }

    /**
     * 异步读取一个长整数
     *
     * @param key 键
     * @param default_value 默认值
     * @param callback 结果回调
     */
    public void getLongAsync(final String key, final long default_value, final TaskExecutor.Callback<Long> callback) {
        KHandlerThread.runAsync(new Runnable() {

            @Override
            public void run() {
                final long result = getLong(key, default_value);
                TaskExecutor.callbackInUI(callback, result);
            }

        });
    }

    /**
     * 异步读取一个长整数
     *
     * @param key 键
     * @param callback 结果回调
     */
    public void getLongAsync(final String key, final TaskExecutor.Callback<Long> callback) {
        KHandlerThread.runAsync(new Runnable() {

            @Override
            public void run() {
                final Long result = getLong(key);
                TaskExecutor.callbackInUI(callback, result);
            }

        });
    }

    /**
     * 写入一个单精度浮点数
     *
     * @param key 键
     * @param value 值
     * @param ttl 存活时间
     * @return 是否成功
     */
    public boolean setFloat(String key, Float value, int ttl){
        if (TextUtils.isEmpty(key) || value == null) {
            return false;
        }
        // Stored as the raw IEEE-754 bit pattern, so NaN and the sign of zero survive a round
        // trip. The byte order matches setInteger.
        int nv = Float.floatToIntBits(value);
        byte[] v = new byte[4];
        for (int i = 0; i < 4; i++) {
            ArrayEx.set(v, i, (byte) ((nv >> (i * 8)) & 0xff));
        }
        return setEntity(key, v, DataType.FLOAT, ttl);
    }

    /**
     * 写入一个单精度浮点数
     *
     * @param key 键
     * @param value 值
     * @return 是否成功
     */
    public boolean setFloat(String key, Float value){
        return setFloat(key, value, 0);
    }

    /**
     * 读取一个单精度浮点数
     *
     * @param key 键
     * @param default_value 默认值
     * @return 单精度浮点数
     */
    public float getFloat(String key, float default_value) {
        Float v = getFloat(key);
        return v != null ? v : default_value;
    }

    /**
     * 读取一个单精度浮点数
     *
     * @param key 键
     * @return 单精度浮点数
     */
    public Float getFloat(String key) {
        byte[] v = getValue(key);
        if (v == null) {
            return null;
        }
        // The four bytes are rebuilt the same way as in getInteger and then reinterpreted as float
        // bits. Bytes written by another setter produce an unrelated float.
        int r = 0;
        for (int i = 0; i < 4 && i < v.length; i++) {
            r |= ((((int) ArrayEx.get(v, i, (byte) 0)) & 0xff) << (i * 8));
        }
        return Float.intBitsToFloat(r);
    }

    /**
     * 异步写入一个单精度浮点数
     *
     * @param key 键
     * @param value 值
     * @param ttl 存活时间
     * @param callback 结果回调
     */
    public void setFloatAsync(final String key, final Float value, final int ttl, final TaskExecutor.Callback<Boolean> callback) {
        KHandlerThread.runAsync(new Runnable() {
            @Override
            public void run() {
                final boolean result = setFloat(key, value, ttl);
                TaskExecutor.callbackInUI(callback, result);
            }
        });
    }

    /**
     * 异步写入一个单精度浮点数
     *
     * @param key 键
     * @param value 值
     * @param callback 结果回调
     */
    public void setFloatAsync(String key, Float value, TaskExecutor.Callback<Boolean> callback) {
        setFloatAsync(key, value, 0, callback);
    }

    /**
     * 异步读取一个单精度浮点数
     *
     * @param key 键
     * @param default_value 默认值
     * @param callback 结果回调。
     */
    public void getFloatAsync(final String key, final float default_value, final TaskExecutor.Callback<Float> callback) {
        KHandlerThread.runAsync(new Runnable() {

            @Override
            public void run() {
                final float result = getFloat(key, default_value);
                TaskExecutor.callbackInUI(callback, result);
            }

        });
    }

    /**
     * 异步读取一个单精度浮点数
     *
     * @param key 键
     * @param callback 结果回调
     */
    public void getFloatAsync(final String key, final TaskExecutor.Callback<Float> callback) {
        KHandlerThread.runAsync(new Runnable() {

            @Override
            public void run() {
                final Float result = getFloat(key);
                TaskExecutor.callbackInUI(callback, result);
            }

        });
    }

    /**
     * 写入一个双精度浮点数
     *
     * @param key 键
     * @param value 值
     * @param ttl 存活时间
     * @return 是否成功
     */
    public boolean setDouble(String key, Double value, int ttl){
        if (TextUtils.isEmpty(key) || value == null) {
            return false;
        }

        byte[] v = new byte[8];
        // doubleToLongBits folds every NaN into one canonical NaN, so only that NaN pattern is
        // stored.
        long nv = Double.doubleToLongBits(value);
        for (int i = 0; i < 8; i++) {
            ArrayEx.set(v, i, (byte) ((nv >> (i * 8)) & 0xff));
        }

        return setEntity(key, v, DataType.DOUBLE, ttl);
    }

    /**
     * 写入一个双精度浮点数
     *
     * @param key 键
     * @param value 值
     * @return 是否成功
     */
    public boolean setDouble(String key, Double value){
        return setDouble(key, value, 0);
    }

    /**
     * 读取一个双精度浮点数
     *
     * @param key 键
     * @param default_value 默认值
     * @return 双精度浮点数
     */
    public double getDouble(String key, double default_value) {
        Double v = getDouble(key);
        return v != null ? v : default_value;
    }

    /**
     * 读取一个双精度浮点数
     *
     * @param key 键
     * @return 双精度浮点数
     */
    public Double getDouble(String key) {
        byte[] v = getValue(key);
        if (v == null) {
            return null;
        }
        long r = 0;
        // Bytes are combined as in getLong before being turned back into a double. A short row
        // leaves the high bytes zero, which gives a tiny or zero double.
        for (int i = 0; i < 8 && i < v.length; i++) {
            r |= ((((long) ArrayEx.get(v, i, (byte) 0)) & 0xffL) << (i * 8));
        }
        return Double.longBitsToDouble(r);
    }

    /**
     * 异步写入一个双精度浮点数
     *
     * @param key 键
     * @param value 值
     * @param ttl 存活时间
     * @param callback 结果回调
     */
    public void setDoubleAsync(final String key, final Double value
            , final int ttl, final TaskExecutor.Callback<Boolean> callback) {
        KHandlerThread.runAsync(new Runnable() {
            @Override
            public void run() {
                final boolean result = setDouble(key, value, ttl);
                TaskExecutor.callbackInUI(callback, result);
            }
        });
    }

    /**
     * 异步写入一个双精度浮点数
     *
     * @param key 键
     * @param value 值
     * @param callback 结果回调
     */
    public void setDoubleAsync(String key, Double value, TaskExecutor.Callback<Boolean> callback) {
        setDoubleAsync(key, value, 0, callback);
    }

    /**
     * 异步读取一个双精度浮点数
     *
     * @param key 键
     * @param default_value 默认值
     * @param callback 结果回调
     */
    public void getDoubleAsync(final String key, final double default_value
            , final TaskExecutor.Callback<Double> callback) {
        KHandlerThread.runAsync(new Runnable() {

            @Override
            public void run() {
                final double result = getDouble(key, default_value);
                TaskExecutor.callbackInUI(callback, result);
            }

        });
    }

    /**
     * 异步读取一个双精度浮点数
     *
     * @param key 键
     * @param callback 结果回调
     */
    public void getDoubleAsync(final String key, final TaskExecutor.Callback<Double> callback) {
        KHandlerThread.runAsync(new Runnable() {

            @Override
            public void run() {
                final Double result = getDouble(key);
                TaskExecutor.callbackInUI(callback, result);
            }

        });
    }

    /**
     * 写入一个字符串
     *
     * @param key 键
     * @param value 值
     * @param ttl 存活时间
     * @return 是否成功
     */
    public boolean setString(String key, String value, int ttl){
        if (TextUtils.isEmpty(key) || value == null) {
            return false;
        }
        // getBytes() and new String(v) both use the platform default charset. Reading and writing
        // must use the same charset, or non-ASCII text will not round-trip.
        return setEntity(key, value.getBytes(), DataType.STRING, ttl);
    }

    /**
     * 写入一个字符串
     *
     * @param key 键
     * @param value 值
     * @return 是否成功
     */
    public boolean setString(String key, String value){
        return setString(key, value, 0);
    }

    /**
     * 读取一个字符串
     *
     * @param key 键
     * @param default_value 默认值
     * @return 字符串
     */
    public String getString(String key, String default_value) {
        String v = getString(key);
        return v != null ? v : default_value;
    }

    /**
     * 读取一个字符串
     *
     * @param key 键
     * @return 字符串
     */
    public String getString(String key) {
        byte[] v = getValue(key);
        if (v == null) {
            return null;
        }
        // Any stored bytes are decoded as text, including numeric rows written by other setters.
        return new String(v);
    }

    /**
     * 异步写入一个字符串
     *
     * @param key 键
     * @param value 值
     * @param ttl 存活时间
     * @param callback 结果回调
     */
    public void setStringAsync(final String key, final String value
            , final int ttl, final TaskExecutor.Callback<Boolean> callback) {
        KHandlerThread.runAsync(new Runnable() {
            @Override
            public void run() {
                final boolean result = setString(key, value, ttl);
                TaskExecutor.callbackInUI(callback, result);
            }
        });
    }

    /**
     * 异步写入一个字符串
     *
     * @param key 键
     * @param value 值
     * @param callback 结果回调
     */
    public void setStringAsync(String key, String value, TaskExecutor.Callback<Boolean> callback) {
        setStringAsync(key, value, 0, callback);
    }

    /**
     * 异步读取一个字符串
     *
     * @param key 键
     * @param default_value 默认值
     * @param callback 结果回调
     */
    public void getStringAsync(final String key, final String default_value
            , final TaskExecutor.Callback<String> callback) {
        KHandlerThread.runAsync(new Runnable() {

            @Override
            public void run() {
                final String result = getString(key, default_value);
                TaskExecutor.callbackInUI(callback, result);
            }

        });
    }

    /**
     * 异步读取一个字符串
     *
     * @param key 键
     * @param callback 结果回调
     */
    public void getStringAsync(final String key, final TaskExecutor.Callback<String> callback) {
        KHandlerThread.runAsync(new Runnable() {

            @Override
            public void run() {
                final String result = getString(key);
                TaskExecutor.callbackInUI(callback, result);
            }

        });
    }

    /**
     * 写入一个字节数组
     *
     * @param key 键
     * @param value 值（字节数组）
     * @param ttl 存活时间
     * @return 是否成功
     */
    public boolean setBytes(String key, byte[] value, int ttl){
        if (TextUtils.isEmpty(key) || value == null) {
            return false;
        }
        // The array is passed on as is, without a copy made here. Changing it before the write
        // finishes may change what is stored.
        return setEntity(key, value, DataType.BYTES, ttl);
    }

    /**
     * 写入一个字节数组
     *
     * @param key 键
     * @param value 值（字节数组）
     * @return 是否成功
     */
    public boolean setBytes(String key, byte[] value) {
        return setBytes(key, value, 0);
    }

    /**
     * 读取一个字节数组
     *
     * @param key 键
     * @param default_value 默认值（字节数组）
     * @return 字节数组
     */
    public byte[] getBytes(String key, byte[] default_value) {
        byte[] v = getBytes(key);
        return v != null ? v : default_value;
    }

    /**
     * 读取一个字节数组
     *
     * @param key 键
     * @return 字节数组
     */
    public byte[] getBytes(String key) {
        // No type check is made, so this returns the raw bytes of a row written by any setter.
        return getValue(key);
    }

    /**
     * 异步写入一个字节数组
     *
     * @param key 键
     * @param value 值（字节数组）
     * @param ttl 存活时间
     * @param callback 结果回调
     */
    public void setBytesAsync(final String key, final byte[] value
            , final int ttl, final TaskExecutor.Callback<Boolean> callback) {
        KHandlerThread.runAsync(new Runnable() {
            @Override
            public void run() {
                final boolean result = setBytes(key, value, ttl);
                TaskExecutor.callbackInUI(callback, result);
            }
        });
    }

    /**
     * 异步写入一个字节数组
     *
     * @param key 键
     * @param value 值（字节数组）
     * @param callback 结果回调
     */
    public void setBytesAsync(String key, byte[] value, TaskExecutor.Callback<Boolean> callback) {
        setBytesAsync(key, value, 0, callback);
    }

    /**
     * 异步读取一个字节数组
     *
     * @param key 键
     * @param default_value 默认值（字节数组）
     * @param callback 结果回调
     */
    public void getBytesAsync(final String key, final byte[] default_value
            , final TaskExecutor.Callback<byte[]> callback) {
        KHandlerThread.runAsync(new Runnable() {

            @Override
            public void run() {
                final byte[] result = getBytes(key, default_value);
                TaskExecutor.callbackInUI(callback, result);
            }

        });
    }

    /**
     * 异步读取一个字节数组
     *
     * @param key 键
     * @param callback 结果回调
     */
    public void getBytesAsnyc(final String key, final TaskExecutor.Callback<byte[]> callback) {
        // The method name is spelled "Asnyc". Callers depend on this exact name, so it is part of
        // the public API.
        KHandlerThread.runAsync(new Runnable() {

            @Override
            public void run() {
                byte[] result = getBytes(key);
                TaskExecutor.callbackInUI(callback, result);
            }

        });
    }
}
