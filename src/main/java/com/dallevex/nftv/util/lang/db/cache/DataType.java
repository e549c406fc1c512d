/*
 * Maps the kinds of cached value to fixed integer codes and back.
 */
package com.dallevex.nftv.util.lang.db.cache;

public enum DataType {
    NONE(0),
    BOOLEAN(1),
    INTEGER(2),
    LONG(3),
    FLOAT(4),
    DOUBLE(5),
    STRING(6),
    BYTES(7);
    
    public int value;

    private DataType(int _value) {
        this.value = _value;
    }

    /**
     * Scans the constants one by one. An unmatched code such as 9 yields NONE instead of throwing.
     */
    public static DataType valueOf(int value) {
        for (DataType p : values()) {
            if (p.value == value) {
                return p;
            }
        }
        return NONE;
    }
}
