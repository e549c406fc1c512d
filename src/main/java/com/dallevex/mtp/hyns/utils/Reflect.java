/*
 * Wraps an object and the class to search: set writes one named field found there or in a
 * superclass, ignoring access modifiers, and fillNull replaces null reference fields along the
 * object's class chain. Calls return the wrapper, so on(x).fillNull().get() chains.
 */
package com.dallevex.mtp.hyns.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Small reflection helper: set a field by name, or fill the null fields of a decoded struct with
 * empty values of their types.
 */
public class Reflect {
    private final Class<?> type;
    private final Object object;

    private Reflect(Class<?> type, Object object) {
        this.type = type;
        this.object = object;
    }

    public static Reflect on(Object object) {
        return new Reflect(object.getClass(), object);
    }

    public static Reflect on(Class<?> type, Object object) {
        return new Reflect(type, object);
    }

    public Reflect set(String name, Object value) throws ReflectException {
        try {
            Field field = findField(type, name);
            field.setAccessible(true);
            field.set(object, value);
            return this;
        } catch (Exception e) {
            // A missing field, an access error or a value of the wrong type all surface as an
            // unchecked ReflectException with the original as cause.
            throw new ReflectException(e);
        }
    }

    /** Each null instance field gets "" (String) or a new instance of its type when it has one. */
    public Reflect fillNull() {
        if (object == null) {
            return this;
        }
        // Goes from the runtime class up to, but not including, Object, so inherited fields are
        // filled too; primitives are skipped because they cannot be null.
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    if (field.get(object) == null) {
                        // A String field gets ""; other types are built with their no-arg
                        // constructor, and the new object's own null fields are not filled in
                        // turn. Interfaces such as List have no constructor and stay null.
                        field.set(object, field.getType() == String.class ? "" : field.getType().getDeclaredConstructor().newInstance());
                    }
                } catch (Exception ignored) {
                    // a type without a public no-arg constructor stays null
                }
            }
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }

    private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        // Checks from the given type upward, so a subclass field hides a same-named superclass
        // field; after the top class it throws NoSuchFieldException.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                // look in the super class
            }
        }
        throw new NoSuchFieldException(name);
    }

    public static class ReflectException extends RuntimeException {
        public ReflectException(Throwable cause) {
            super(cause);
        }
    }
}
