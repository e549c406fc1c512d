/*
 * Maps each cached value kind to the integer stored in dataType; valueOf(int) scans all constants
 * and returns NONE for unknown codes.
 */
package com.duowan.lang.db.cache;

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

    private DataType(int value) {
        this.value = value;
    }

    public static DataType valueOf(int value) {
        for(DataType type : DataType.values()) {
            if(type.value == value)
                return type;
        }
        return NONE;
    }
}
