/*
 * Stores small typed values in the dbCache table through CacheDao, grouped by a category string
 * that getInstance derives from its argument. One instance per category is kept in a shared map
 * behind SoftReferences. An instance can be collected and recreated without losing data, because
 * all stored values live in the database. Each typed setter encodes its value to bytes and calls
 * setEntity, which builds the compound key and the absolute expiry. Each getter calls getValue and
 * decodes the bytes, and every Async variant runs the matching synchronous method through
 * KHandlerThread.runAsync and hands its result to TaskExecutor.callbackInUI.
 */
package com.duowan.lang.db.cache;

import android.text.TextUtils;

import com.duowan.ark.util.thread.KHandlerThread;
import com.duowan.lang.utils.TaskExecutor;
import com.raldavex.collections.ArrayEx;
import com.raldavex.collections.MapEx;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 缓存数据库<br>
 * 主要用于用户的一些密度比较大，小文件的存储<br>
 */
public class DBCache {

    /**
     * Maps each category to its cached instance and is guarded by synchronizing on the map itself.
     * Values are SoftReferences, so an unused instance may be reclaimed while its map entry stays
     * in place.
     */
    private static final Map<String, SoftReference<DBCache>> instanceMap = new HashMap<>();
    /**
     * The already-prefixed category, e.g. "afeed"; used both as the category column and as the
     * prefix of every stored key.
     */
    private String category;

    private DBCache(String category) {
        this.category = category;
    }

    /**
     * 按分类获取缓存，除protocol外分类名加前缀"a"
     */
    public static DBCache getInstance(String category) {

        // Example: getInstance("feed") uses category "afeed" and stores key "x" as "afeed_x",
        // while getInstance("protocol") stores it as "protocol_x". getInstance("common") therefore
        // gets "acommon" and never shares rows with the default instance.
        return getInstance1("protocol".equals(category) ? category : "a" + category);
    }

    private static DBCache getInstance1(String category) {
        // Lookup and insertion happen under one lock, so concurrent callers asking for the same
        // category receive the same live instance.
        synchronized(instanceMap) {
            // 不存在的情况，新建缓存配置项
            if(MapEx.get(instanceMap, category, (SoftReference<DBCache>) null) == null) {
                // There is no entry for this category yet.
                return getNewCache(category);
            }
            // 已经存在的情况
            DBCache cache = MapEx.get(instanceMap, category, (SoftReference<DBCache>) null).get();
            // 配置项存在，缓存已经被GC
            if(cache == null) {
                // The entry exists but its referent has been collected; getNewCache overwrites the
                // stale reference.
                return getNewCache(category);
            }
            // 完全存在
            return cache;
        }
    }

    @NotNull
    private static DBCache getNewCache(String category) {
        // Called only while instanceMap is locked. It creates the instance and registers a fresh
        // SoftReference for it, replacing any previous entry for the category.
        DBCache cache = new DBCache(category);
        SoftReference<DBCache> ref = new SoftReference<>(cache);
        MapEx.put(instanceMap, category, ref);
        return cache;
    }

    /**
     * 默认缓存<br>
     * <br>
     * 对外提供方法，请使用getInstance(String category)函数
     */
    public static DBCache getInstance() {

        // Uses "common" as is, bypassing the "a" prefix that getInstance(String) adds.
        return getInstance1("common");

    }

    /**
     * Shared write path of every setter: it builds a row with the compound key, the current time
     * as updateTime and an absolute expiry, then inserts or replaces it. Writing the same key
     * again overwrites the earlier value and its dataType.
     */
    private boolean setEntity(String key, byte[] value, DataType type, long expireTime) {
        CacheEntity entity = new CacheEntity();
        long now = System.currentTimeMillis();
        // Zero or a negative value means the entry never expires and is stored as Long.MAX_VALUE.
        // A positive value is in seconds, converted to milliseconds and added to the current clock.
        if(expireTime > 0) {
            // Example: expireSec 60 at now = 1,000,000 ms gives 1,060,000 ms. The multiplication
            // is done in long because the expireTime parameter is a long.
            expireTime = expireTime * 1000L + now;
        } else {
            expireTime = Long.MAX_VALUE;
        }
        // Must match the compound key built in getValue, or stored entries are never found again.
        entity.key = category + "_" + key;
        entity.category = category;
        entity.updateTime = now;
        entity.expireTime = expireTime;
        entity.dataType = type.value;
        entity.value = value;

        // Success is any non-negative result from insertOrReplace.
        return CacheDao.getInstance().insertOrReplace(entity) >= 0;
    }

    private byte[] getValue(String key) {
        // An empty or null key reads as absent without touching the database.
        if(TextUtils.isEmpty(key)) {
            return null;
        }
        String compoundKey = category + "_" + key;

        CacheEntity cache = CacheDao.getInstance().loadUnique(compoundKey);
        // A row counts as live while expireTime is at or after the current time, so Long.MAX_VALUE
        // rows never expire. Expired rows are reported as absent but are left in the table.
        if(cache != null && cache.expireTime >= System.currentTimeMillis()) {
            return cache.value;
        }
        return null;
    }

    public boolean setBoolean(String key, Boolean value, int expireSec) {
        if(!TextUtils.isEmpty(key) && value != null) {
            // Encoded as a single byte, 1 for true and 0 for false. A null value or an empty key
            // writes nothing and returns false.
            return setEntity(key, new byte[] { value ? (byte) 1 : (byte) 0 }, DataType.BOOLEAN, expireSec);
        }
        return false;
    }

    /**
     * Expiry 0 stores the entry as never expiring; every two-argument setter below does the same.
     */
    public boolean setBoolean(String key, Boolean value) {
        return setBoolean(key, value, 0);
    }

    public boolean getBoolean(String key, boolean defValue) {
        Boolean value = getBoolean(key);
        // defValue is returned when the key is empty, missing or expired.
        return value != null ? value : defValue;
    }

    public Boolean getBoolean(String key) {
        byte[] value = getValue(key);
        if(value == null) {
            return null;
        }
        // Any non-zero byte reads as true, so an empty stored array reads as false.
        for(byte b : value) {
            if(b != 0) {
                return true;
            }
        }
        return false;
    }

    public void setBooleanAsync(final String key, final Boolean value, final int expireSec, final TaskExecutor.Callback<Boolean> callback) {
        // This pattern is shared by every Async method: the synchronous call runs through
        // KHandlerThread.runAsync, and its result, including false or null, goes to the callback
        // through TaskExecutor.callbackInUI.
        KHandlerThread.runAsync(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.callbackInUI(callback, setBoolean(key, value, expireSec));
            }
        });
    }

    public void setBooleanAsync(String key, Boolean value, TaskExecutor.Callback<Boolean> callback) {
        setBooleanAsync(key, value, 0, callback);
    }

    public void getBooleanAsync(final String key, final boolean defValue, final TaskExecutor.Callback<Boolean> callback) {
        KHandlerThread.runAsync(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.callbackInUI(callback, getBoolean(key, defValue));
            }
        });
    }

    public void getBooleanAsync(final String key, final TaskExecutor.Callback<Boolean> callback) {
        KHandlerThread.runAsync(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.callbackInUI(callback, getBoolean(key));
            }
        });
    }

    public boolean setInteger(String key, Integer value, int expireSec) {
        if(!TextUtils.isEmpty(key) && value != null) {
            // Stored little-endian: 0x12345678 becomes the bytes 0x78, 0x56, 0x34, 0x12.
            byte[] data = new byte[4];
            for(int i = 0; i < 4; i++) {
                ArrayEx.set(data, i, (byte) ((value >> (i * 8)) & 0xFF));
            }
            return setEntity(key, data, DataType.INTEGER, expireSec);
        }
        return false;
    }

    public boolean setInteger(String key, Integer value) {
        return setInteger(key, value, 0);
    }

    public int getInteger(String key, int defValue) {
        Integer value = getInteger(key);
        return value != null ? value : defValue;
    }

    public Integer getInteger(String key) {
        byte[] value = getValue(key);
        if(value == null) {
            return null;
        }
        int val = 0;
        // Reads at most four bytes, low byte first; a shorter array leaves the high bytes zero and
        // a longer one is truncated. The stored dataType is not consulted, so a value written by
        // setLong yields its low 32 bits here.
        for(int i = 0; i < 4 && i < value.length; i++) {
            val |= ((ArrayEx.get(value, i, (byte) 0) & 0xFF) << (i * 8));
        }
        return val;
    }

    public void setIntegerAsync(final String key, final Integer value, final int expireSec, final TaskExecutor.Callback<Boolean> callback) {
        KHandlerThread.runAsync(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.callbackInUI(callback, setInteger(key, value, expireSec));
            }
        });
    }

    public void setIntegerAsync(String key, Integer value, TaskExecutor.Callback<Boolean> callback) {
        setIntegerAsync(key, value, 0, callback);
    }

    /**
     * Missing or expired keys deliver defValue to the callback.
     */
    public void getIntegersync(final String key, final int defValue, final TaskExecutor.Callback<Integer> callback) {
        KHandlerThread.runAsync(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.callbackInUI(callback, getInteger(key, defValue));
            }
        });
    }

    public void getIntegerAsync(final String key, final TaskExecutor.Callback<Integer> callback) {
        KHandlerThread.runAsync(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.callbackInUI(callback, getInteger(key));
            }
        });
    }

    public boolean setLong(String key, Long value, int expireSec) {
        if (!TextUtils.isEmpty(key) && value != null) {
            byte[] data = new byte[8];
            for (int i = 0; i < 8; i++) {
                // Eight bytes are taken from the long value, low byte first.
                ArrayEx.set(data, i, (byte) ((value >> (i * 8)) & 0xFF));
            }
            return setEntity(key, data, DataType.LONG, expireSec);
        }
        return false;
    }

    public boolean setLong(String key, Long value) {
        return setLong(key, value, 0);
    }

    public long getLong(String key, long defValue) {
        Long value = getLong(key);
        return value != null ? value : defValue;
    }

    public Long getLong(String key) {
        byte[] value = getValue(key);
        if (value == null) {
            return null;
        }
        long val = 0L;
        for (int i = 0; i < 8 && i < value.length; i++) {
            // The byte is widened to long before shifting; an int shifted by 32 or more would
            // wrap, because Java masks int shift counts to five bits.
            val |= ((long) (ArrayEx.get(value, i, (byte) 0) & 0xFF) << (i * 8));
        }
        return val;
    }

    public void setLongAsync(final String key, final Long value, final int expireSec, final TaskExecutor.Callback<Boolean> callback) {
        KHandlerThread.runAsync(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.callbackInUI(callback, setLong(key, value, expireSec));
            }
        });
    }

    public void setLongAsync(String key, Long value, TaskExecutor.Callback<Boolean> callback) {
        setLongAsync(key, value, 0, callback);
    }

    public void getLongAsync(final String key, final long defValue, final TaskExecutor.Callback<Long> callback) {
        KHandlerThread.runAsync(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.callbackInUI(callback, getLong(key, defValue));
            }
        });
    }

    public void getLongAsync(final String key, final TaskExecutor.Callback<Long> callback) {
        KHandlerThread.runAsync(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.callbackInUI(callback, getLong(key));
            }
        });
    }

    public boolean setFloat(String key, Float value, int expireSec) {
        if(!TextUtils.isEmpty(key) && value != null) {
            // The float is stored as its IEEE 754 bit pattern in 4 little-endian bytes, so -0.0
            // keeps its sign when read back.
            int val = Float.floatToIntBits(value);
            byte[] data = new byte[4];
            for (int i = 0; i < 4; i++) {
                ArrayEx.set(data, i, (byte) ((val >> (i * 8)) & 0xFF));
            }
            return setEntity(key, data, DataType.FLOAT, expireSec);
        }
        return false;
    }

    public boolean setFloat(String key, Float value) {
        return setFloat(key, value, 0);
    }

    public float getFloat(String key, float defValue) {
        Float value = getFloat(key);
        return value != null ? value : defValue;
    }

    public Float getFloat(String key) {
        byte[] value = getValue(key);
        if(value == null) {
            return null;
        }
        int val = 0;
        for(int i = 0; i < 4 && i < value.length; i++) {
            val |= ((ArrayEx.get(value, i, (byte) 0) & 0xFF) << (i * 8));
        }
        // Rebuilds the bit pattern as getInteger does and reinterprets it; e.g. the bytes 0x00,
        // 0x00, 0x80, 0x3F give 1.0f.
        return Float.intBitsToFloat(val);
    }

    public void setFloatAsync(final String key, final Float value, final int expireSec, final TaskExecutor.Callback<Boolean> callback) {
        KHandlerThread.runAsync(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.callbackInUI(callback, setFloat(key, value, expireSec));
            }
        });
    }

    public void setFloatAsync(String key, Float value, TaskExecutor.Callback<Boolean> callback) {
        setFloatAsync(key, value, 0, callback);
    }

    public void getFloatAsync(final String key, final float defValue, final TaskExecutor.Callback<Float> callback) {
        KHandlerThread.runAsync(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.callbackInUI(callback, getFloat(key, defValue));
            }
        });
    }

    public void getFloatAsync(final String key, final TaskExecutor.Callback<Float> callback) {
        KHandlerThread.runAsync(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.callbackInUI(callback, getFloat(key));
            }
        });
    }

    public boolean setDouble(String key, Double value, int expireSec) {
        if(!TextUtils.isEmpty(key) && value != null) {
            byte[] data = new byte[8];
            // Uses the same scheme as setFloat, with 8 bytes taken from doubleToLongBits.
            long val = Double.doubleToLongBits(value);
            for(int i = 0; i < 8; i++) {
                ArrayEx.set(data, i, (byte) ((val >> (i * 8)) & 0xFF));
            }
            return setEntity(key, data, DataType.DOUBLE, expireSec);
        }
        return false;
    }

    public boolean setDouble(String key, Double value) {
        return setDouble(key, value, 0);
    }

    public double getDouble(String key, double defValue) {
        Double value = getDouble(key);
        return value != null ? value : defValue;
    }

    public Double getDouble(String key) {
        byte[] value = getValue(key);
        if(value == null) {
            return null;
        }
        long val = 0L;
        for(int i = 0; i < 8 && i < value.length; i++) {
            val |= ((long) (ArrayEx.get(value, i, (byte) 0) & 0xFF) << (i * 8));
        }
        // Fewer than eight stored bytes leave the high bits zero before the bits are reinterpreted
        // as a double.
        return Double.longBitsToDouble(val);
    }

    public void setDoubleAsync(final String key, final Double value, final int expireSec, final TaskExecutor.Callback<Boolean> callback) {
        KHandlerThread.runAsync(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.callbackInUI(callback, setDouble(key, value, expireSec));
            }
        });
    }

    public void setDoubleAsync(String key, Double value, TaskExecutor.Callback<Boolean> callback) {
        setDoubleAsync(key, value, 0, callback);
    }

    public void getDoubleAsync(final String key, final double defValue, final TaskExecutor.Callback<Double> callback) {
        KHandlerThread.runAsync(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.callbackInUI(callback, getDouble(key, defValue));
            }
        });
    }

    public void getDoubleAsync(final String key, final TaskExecutor.Callback<Double> callback) {
        KHandlerThread.runAsync(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.callbackInUI(callback, getDouble(key));
            }
        });
    }

    public boolean setString(String key, String value, int expireSec) {
        if(!TextUtils.isEmpty(key) && value != null) {
            // String.getBytes uses the platform default charset, and getString decodes with the
            // same default.
            return setEntity(key, value.getBytes(), DataType.STRING, expireSec);
        }
        return false;
    }

    public boolean setString(String key, String value) {
        return setString(key, value, 0);
    }

    public String getString(String key, String defValue) {
        String value = getString(key);
        return value != null ? value : defValue;
    }

    public String getString(String key) {
        byte[] value = getValue(key);
        if(value == null) {
            return null;
        }
        return new String(value);
    }

    public void setStringAsync(final String key, final String value, final int expireSec, final TaskExecutor.Callback<Boolean> callback) {
        KHandlerThread.runAsync(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.callbackInUI(callback, setString(key, value, expireSec));
            }
        });
    }

    public void setStringAsync(String key, String value, TaskExecutor.Callback<Boolean> callback) {
        setStringAsync(key, value, 0, callback);
    }

    public void getStringAsync(final String key, final String defValue, final TaskExecutor.Callback<String> callback) {
        KHandlerThread.runAsync(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.callbackInUI(callback, getString(key, defValue));
            }
        });
    }

    public void getStringAsync(final String key, final TaskExecutor.Callback<String> callback) {
        KHandlerThread.runAsync(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.callbackInUI(callback, getString(key));
            }
        });
    }

    public boolean setBytes(String key, byte[] value, int expireSec) {
        if(!TextUtils.isEmpty(key) && value != null) {
            // The caller's array is handed to the entity as is, with no encoding.
            return setEntity(key, value, DataType.BYTES, expireSec);
        }
        return false;
    }

    public boolean setBytes(String key, byte[] value) {
        return setBytes(key, value, 0);
    }

    public byte[] getBytes(String key, byte[] defValue) {
        byte[] value = getBytes(key);
        return value != null ? value : defValue;
    }

    public byte[] getBytes(String key) {
        // Returns the stored blob directly without decoding; an empty stored array is returned as
        // a value, distinct from null.
        return getValue(key);
    }

    public void setBytesAsync(final String key, final byte[] value, final int expireSec, final TaskExecutor.Callback<Boolean> callback) {
        KHandlerThread.runAsync(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.callbackInUI(callback, setBytes(key, value, expireSec));
            }
        });
    }

    public void setBytesAsync(String key, byte[] value, TaskExecutor.Callback<Boolean> callback) {
        setBytesAsync(key, value, 0, callback);
    }

    public void getBytesAsync(final String key, final byte[] defValue, final TaskExecutor.Callback<byte[]> callback) {
        KHandlerThread.runAsync(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.callbackInUI(callback, getBytes(key, defValue));
            }
        });
    }

    /**
     * Without a default, the callback receives null for missing or expired keys.
     */
    public void getBytesAsnyc(final String key, final TaskExecutor.Callback<byte[]> callback) {
        KHandlerThread.runAsync(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.callbackInUI(callback, getBytes(key));
            }
        });
    }
}
