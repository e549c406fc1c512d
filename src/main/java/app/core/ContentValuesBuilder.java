package app.core;

import android.content.ContentValues;

/**
 * Collects the column values of one row for the DAOs of com.dallevex.nftv.util.lang.db.
 */
public class ContentValuesBuilder {

    private final ContentValues values = new ContentValues();

    public ContentValues getValues() {
        return values;
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public void putBlob(String key, byte[] value) {
        values.put(key, value);
    }
}
