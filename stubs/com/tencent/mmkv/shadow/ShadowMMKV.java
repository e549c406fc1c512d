package com.tencent.mmkv.shadow;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Stand-in of MMKV's native library (libmmkv, a memory-mapped key-value store) for runs on the
 * JVM, where the library cannot load: initialize loads nothing, and each store (one per id) keeps
 * its values in memory and, once initialize has named the root directory, in a file of that
 * directory named after the id (written on each change, read when the store is first opened), so
 * they outlast the app's process as the library's files do. The Java side of MMKV
 * (SharedPreferences, editor, import) is the served library's own. Registered in
 * src/test/resources/robolectric.properties.
 */
@Implements(value = MMKV.class, isInAndroidSdk = false)
public class ShadowMMKV {
    private static final Map<String, Long> sHandles = new HashMap<>();
    private static final Map<Long, Map<String, Object>> sStores = new HashMap<>();
    private static File sRoot;

    @RealObject
    private MMKV realMMKV;

    @Resetter
    public static synchronized void reset() {
        sHandles.clear();
        sStores.clear();
        sRoot = null;
    }

    /**
     * Only sets MMKV's rootDir field and records the root for the store files; the cache
     * directory, loader, log level and log redirection are ignored, whereas MMKV loads its native
     * library and passes these to it.
     */
    @Implementation
    protected static String doInitialize(String rootDir, String cacheDir, MMKV.LibLoader loader,
            MMKVLogLevel logLevel, boolean wantLogReDirecting) {
        try {
            Field field = MMKV.class.getDeclaredField("rootDir");
            field.setAccessible(true);
            field.set(null, rootDir);
            sRoot = new File(rootDir);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rootDir;
    }

    @SuppressWarnings("unchecked")
    private static synchronized long handle(String id) {
        Long h = sHandles.get(id);
        if (h == null) {
            h = (long) sHandles.size() + 1;
            sHandles.put(id, h);
            Map<String, Object> values = new HashMap<>();
            File file = file(h);
            if (file != null && file.isFile()) {
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                    values.putAll((Map<String, Object>) in.readObject());
                } catch (IOException | ClassNotFoundException unreadable) {
                    // a store the library could not read starts empty
                }
            }
            sStores.put(h, values);
        }
        return h;
    }

    /** The file of the store with that handle under the root directory, or null before initialize. */
    private static synchronized File file(long handle) {
        for (Map.Entry<String, Long> e : sHandles.entrySet()) {
            if (sRoot != null && e.getValue() == handle) return new File(sRoot, e.getKey().replace('/', '_'));
        }
        return null;
    }

    private static synchronized void save(long handle) {
        File file = file(handle);
        if (file == null) return;
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(new HashMap<>(store(handle)));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized Map<String, Object> store(long handle) {
        Map<String, Object> store = sStores.get(handle);
        return store != null ? store : new HashMap<>();
    }

    private static synchronized boolean put(long handle, String key, Object value) {
        store(handle).put(key, value);
        save(handle);
        return true;
    }

    @SuppressWarnings("unchecked")
    private static synchronized <T> T get(long handle, String key, T defaultValue) {
        Object value = store(handle).get(key);
        // A value stored under another type gives the default, whereas MMKV's native store would
        // read the stored bytes as the type asked for.
        return defaultValue.getClass().isInstance(value) ? (T) value : defaultValue;
    }

    /**
     * The mode, cryptKey, rootPath and capacity are ignored, so every store lives unencrypted
     * under the initialize root; MMKV honours multi-process mode, encryption with cryptKey and a
     * custom root path.
     */
    @Implementation
    protected static long getMMKVWithID(String mmapID, int mode, String cryptKey, String rootPath, long capacity) {
        return handle(mmapID);
    }

    @Implementation
    protected static long getMMKVWithIDAndSize(String mmapID, int size, int mode, String cryptKey) {
        return handle(mmapID);
    }

    @Implementation
    protected static long getDefaultMMKV(int mode, String cryptKey) {
        return handle("mmkv.default");
    }

    /**
     * Always true, whereas MMKV gives false when a store is opened in a process mode other than
     * the one it was first opened with.
     */
    @Implementation
    protected static boolean checkProcessMode(long handle) {
        return true;
    }

    @Implementation
    protected boolean encodeBool(long handle, String key, boolean value) {
        return put(handle, key, value);
    }

    /**
     * The expire argument is dropped, so values never expire here, unlike MMKV's per-key
     * expiration; the other _2 encoders and the filterExpire flags below ignore it too.
     */
    @Implementation
    protected boolean encodeBool_2(long handle, String key, boolean value, int expire) {
        return put(handle, key, value);
    }

    @Implementation
    protected boolean decodeBool(long handle, String key, boolean defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeInt(long handle, String key, int value) {
        return put(handle, key, value);
    }

    @Implementation
    protected boolean encodeInt_2(long handle, String key, int value, int expire) {
        return put(handle, key, value);
    }

    @Implementation
    protected int decodeInt(long handle, String key, int defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeLong(long handle, String key, long value) {
        return put(handle, key, value);
    }

    @Implementation
    protected boolean encodeLong_2(long handle, String key, long value, int expire) {
        return put(handle, key, value);
    }

    @Implementation
    protected long decodeLong(long handle, String key, long defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeFloat(long handle, String key, float value) {
        return put(handle, key, value);
    }

    @Implementation
    protected boolean encodeFloat_2(long handle, String key, float value, int expire) {
        return put(handle, key, value);
    }

    @Implementation
    protected float decodeFloat(long handle, String key, float defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeDouble(long handle, String key, double value) {
        return put(handle, key, value);
    }

    @Implementation
    protected boolean encodeDouble_2(long handle, String key, double value, int expire) {
        return put(handle, key, value);
    }

    @Implementation
    protected double decodeDouble(long handle, String key, double defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeString(long handle, String key, String value) {
        if (value == null) {
            removeValueForKey(handle, key);
            return true;
        }
        return put(handle, key, value);
    }

    @Implementation
    protected boolean encodeString_2(long handle, String key, String value, int expire) {
        return encodeString(handle, key, value);
    }

    @Implementation
    protected String decodeString(long handle, String key, String defaultValue) {
        Object value = store(handle).get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    @Implementation
    protected boolean encodeSet(long handle, String key, String[] value) {
        if (value == null) {
            removeValueForKey(handle, key);
            return true;
        }
        return put(handle, key, new HashSet<>(Arrays.asList(value)));
    }

    @Implementation
    protected boolean encodeSet_2(long handle, String key, String[] value, int expire) {
        return encodeSet(handle, key, value);
    }

    @Implementation
    protected String[] decodeStringSet(long handle, String key) {
        Object value = store(handle).get(key);
        return value instanceof HashSet ? ((HashSet<?>) value).toArray(new String[0]) : null;
    }

    @Implementation
    protected boolean encodeBytes(long handle, String key, byte[] value) {
        if (value == null) {
            removeValueForKey(handle, key);
            return true;
        }
        return put(handle, key, value.clone());
    }

    @Implementation
    protected boolean encodeBytes_2(long handle, String key, byte[] value, int expire) {
        return encodeBytes(handle, key, value);
    }

    @Implementation
    protected byte[] decodeBytes(long handle, String key) {
        Object value = store(handle).get(key);
        return value instanceof byte[] ? ((byte[]) value).clone() : null;
    }

    @Implementation
    protected boolean containsKey(long handle, String key) {
        return store(handle).containsKey(key);
    }

    @Implementation
    protected String[] allKeys(long handle, boolean filterExpire) {
        return store(handle).keySet().toArray(new String[0]);
    }

    @Implementation
    protected long count(long handle, boolean filterExpire) {
        return store(handle).size();
    }

    @Implementation
    protected synchronized void removeValueForKey(long handle, String key) {
        store(handle).remove(key);
        save(handle);
    }

    @Implementation
    protected void removeValuesForKeys(String[] keys) {
        for (String key : keys) {
            removeValueForKey(nativeHandle(), key);
        }
    }

    @Implementation
    protected void clearAll() {
        store(nativeHandle()).clear();
        save(nativeHandle());
    }

    private long nativeHandle() {
        try {
            Field field = MMKV.class.getDeclaredField("nativeHandle");
            field.setAccessible(true);
            return field.getLong(realMMKV);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
