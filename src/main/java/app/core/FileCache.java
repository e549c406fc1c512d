package app.core;

import com.duowan.ark.http.Cache;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Disk store of response cache entries: one file per key under the cache directory.
 */
public class FileCache {

    /** Runs the asynchronous reads and writes, one at a time. */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "FileCache");
        thread.setDaemon(true);
        return thread;
    });

    private static File fileOf(String dir, String key) {
        return new File(dir, "c" + Integer.toHexString(key.hashCode()) + "_" + key.length());
    }

    /** The entry stored under key, or null when there is none or it can't be read. */
    public static synchronized Cache.Entry readEntry(String dir, String key) {
        if (dir == null || key == null) {
            return null;
        }
        File file = fileOf(dir, key);
        if (!file.isFile()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            if (!key.equals(in.readUTF())) {
                return null;
            }
            Cache.Entry entry = new Cache.Entry();
            entry.expireTime = in.readLong();
            entry.refreshTime = in.readLong();
            entry.serverDate = in.readLong();
            entry.etag = in.readBoolean() ? in.readUTF() : null;
            int headers = in.readInt();
            Map<String, String> map = new HashMap<>();
            for (int i = 0; i < headers; i++) {
                map.put(in.readUTF(), in.readUTF());
            }
            entry.responseHeaders = map;
            entry.data = new byte[in.readInt()];
            in.readFully(entry.data);
            return entry;
        } catch (IOException e) {
            file.delete();
            return null;
        }
    }

    /** Stores entry under key; a null entry removes what is stored. */
    public static synchronized void writeEntry(String dir, String key, Cache.Entry entry) {
        if (dir == null || key == null) {
            return;
        }
        File file = fileOf(dir, key);
        if (entry == null || entry.data == null) {
            file.delete();
            return;
        }
        file.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeUTF(key);
            out.writeLong(entry.expireTime);
            out.writeLong(entry.refreshTime);
            out.writeLong(entry.serverDate);
            out.writeBoolean(entry.etag != null);
            if (entry.etag != null) {
                out.writeUTF(entry.etag);
            }
            Map<String, String> headers = entry.responseHeaders == null ? new HashMap<>() : entry.responseHeaders;
            out.writeInt(headers.size());
            for (Map.Entry<String, String> header : headers.entrySet()) {
                out.writeUTF(String.valueOf(header.getKey()));
                out.writeUTF(String.valueOf(header.getValue()));
            }
            out.writeInt(entry.data.length);
            out.write(entry.data);
        } catch (IOException e) {
            file.delete();
        }
    }

    /** Writes on the cache thread; the caller reports success itself. */
    public static void writeEntryAndNotify(final String dir, final String key, final Cache.Entry entry) {
        executor.execute(() -> writeEntry(dir, key, entry));
    }
}
