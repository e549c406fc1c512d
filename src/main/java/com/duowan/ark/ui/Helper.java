/*
 * Walks the host's fields by reflection for subclasses to handle. init() visits the concrete class
 * first, then each superclass, and hands every declared field, private or static included, to
 * initField.
 */
package com.duowan.ark.ui;

import java.lang.reflect.Field;

/**
 * Binds the annotated fields of a host object (activity, fragment ...) once its views exist.
 */
public abstract class Helper<T> {
    public final T mAccept;

    public Helper(T accept) {
        mAccept = accept;
    }

    /**
     * Visits the fields of the host's class and its superclasses, stopping at the class named
     * stopClassName (a framework base class whose fields are not the host's).
     */
    public void init(String stopClassName) {
        Class<?> cls = mAccept.getClass();
        // The walk ends before the stop class, so its fields and those of the classes above it are
        // never visited.
        while (cls != null && cls != Object.class && !cls.getName().equals(stopClassName)) {
            for (Field field : cls.getDeclaredFields()) {
                initField(field.getType(), field);
            }
            cls = cls.getSuperclass();
        }
    }

    /** Fields of other types are left as they are. */
    public void initField(Class<?> fieldType, Field field) {
    }
}
