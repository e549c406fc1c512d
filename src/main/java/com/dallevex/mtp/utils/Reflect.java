/*
 * Each Reflect pairs a Class with an optional instance. on gives a class-only wrapper for static
 * calls, and createAuto builds an instance through the no-argument constructor. call finds a
 * method by name and argument types and wraps its result in a new Reflect so calls can chain, and
 * get unwraps it. Lookup, construction and invocation failures all come out as the unchecked
 * ReflectException carrying the cause.
 */
package com.dallevex.mtp.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Reflection helper: wraps a class (static calls) or an object, calls methods by name, and makes
 * an instance of a class with its empty fields filled (createAuto).
 */
public class Reflect {
    /**
     * The class whose hierarchy call searches; object is null when only static methods can be
     * called.
     */
    private final Class<?> type;
    private final Object object;

    private Reflect(Class<?> type, Object object) {
        this.type = type;
        this.object = object;
    }

    public static Reflect on(String className) throws ReflectException {
        try {
            // Class.forName(String) loads with the caller's class loader and initializes the
            // class.
            return on(Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new ReflectException(e);
        }
    }

    public static Reflect on(Class<?> type) {
        return new Reflect(type, null);
    }

    /** A new instance of the class; with fill, null fields get "" or a new instance of their type. */
    public Reflect createAuto(boolean fill) throws ReflectException {
        Object instance = newInstance(type);
        if (fill) {
            // Walks superclasses up to, but not including, Object so inherited fields are filled
            // too.
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    // Primitive fields already hold 0 or false, and static fields belong to the
                    // class, so both are skipped.
                    if (Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive()) {
                        continue;
                    }
                    try {
                        field.setAccessible(true);
                        // Only null fields are set, so values from constructors or initializers
                        // stay; filling is one level deep, and the new field instances are not
                        // filled in turn.
                        if (field.get(instance) == null) {
                            // newInstance needs a no-argument constructor, so interfaces, abstract
                            // classes and such types throw here.
                            field.set(instance, field.getType() == String.class ? "" : newInstance(field.getType()));
                        }
                    } catch (Exception ignored) {
                        // a type that can't be made stays null
                    }
                }
            }
        }
        return new Reflect(type, instance);
    }

    /** Calls the method of that name whose parameters take the arguments; static when no object is held. */
    public Reflect call(String name, Object... args) throws ReflectException {
        // Searches from the wrapped type up through superclasses, first match wins; when two
        // overloads both accept the arguments, the one getDeclaredMethods lists first is used, and
        // that order is not specified.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)) {
                    try {
                        method.setAccessible(true);
                        // With object null only static methods can succeed; invoking an instance
                        // method on null throws and is wrapped below.
                        Object result = method.invoke(object, args);
                        // The result's runtime class becomes the type for the next call; a null or
                        // void result gives an Object wrapper holding null.
                        return new Reflect(result == null ? Object.class : result.getClass(), result);
                    } catch (Exception e) {
                        throw new ReflectException(e);
                    }
                }
            }
        }
        // Reached when no method of that name accepts the arguments anywhere in the chain.
        throw new ReflectException(new NoSuchMethodException(type.getName() + "." + name));
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }

    /**
     * Matches on argument count and an instance test per position; a null argument is accepted for
     * any parameter type.
     */
    private static boolean accepts(Class<?>[] params, Object[] args) {
        if (params.length != args.length) {
            return false;
        }
        for (int i = 0; i < params.length; i++) {
            // wrap lets a boxed argument match a primitive parameter, e.g. Integer 5 for int;
            // there is no widening, so an Integer does not match a long parameter.
            if (args[i] != null && !wrap(params[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> wrap(Class<?> c) {
        if (!c.isPrimitive()) return c;
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        if (c == boolean.class) return Boolean.class;
        if (c == double.class) return Double.class;
        if (c == float.class) return Float.class;
        if (c == short.class) return Short.class;
        if (c == byte.class) return Byte.class;
        // char is the only primitive left here, since void never appears as a parameter type.
        return Character.class;
    }

    private static Object newInstance(Class<?> c) throws ReflectException {
        try {
            // getDeclaredConstructor() finds the no-argument constructor even when it is private,
            // and setAccessible allows calling it.
            Constructor<?> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    /**
     * Unchecked, so callers need no throws clause; getCause holds the original failure.
     */
    public static class ReflectException extends RuntimeException {
        public ReflectException(Throwable cause) {
            super(cause);
        }
    }
}
