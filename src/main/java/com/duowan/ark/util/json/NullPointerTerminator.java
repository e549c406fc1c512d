/*
 * Replaces null reference fields of an object graph with default values, walking it by reflection.
 * Both terminate methods hand the object to realTerminate, which visits the fields declared on
 * each object's class. For a null field it asks getInitValueForType for a default and fills that
 * default in turn before assigning it. The defaults are an empty array, an empty ArrayList,
 * HashSet or HashMap, a zero or false boxed value, an empty string, or an instance built by
 * newInstanceForClass. Non-null collections, arrays and user-type values are descended into, while
 * the per-thread BUILDING set stops endless nesting when a type contains itself.
 */
package com.duowan.ark.util.json;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class NullPointerTerminator {

    /**
     * Stored into Object slots by getInitValueForType, so these are autoboxed, e.g. DEFAULT_INT
     * becomes Integer 0.
     */
    private static boolean DEFAULT_BOOLEAN = false;
    private static byte DEFAULT_BYTE = 0;
    private static short DEFAULT_SHORT = 0;
    private static int DEFAULT_INT = 0;
    private static long DEFAULT_LONG = 0;
    private static float DEFAULT_FLOAT = 0;
    private static double DEFAULT_DOUBLE = 0;

    /**
     * Holds the field types whose fresh default is being filled on this thread. For class Node {
     * Node next; }, a null next gets n1 and Node is added. Inside n1, next gets n2, but add now
     * returns false, so n2 stays unfilled with a null next. The finally then removes Node again.
     */
    private static final ThreadLocal<Set<Class<?>>> BUILDING = new ThreadLocal<Set<Class<?>>>() {
        @Override
        protected Set<Class<?>> initialValue() {
            return new HashSet<>();
        }
    };

    /**
     * UserType's static t4 is skipped and prints null. Each of the other four fields gets an
     * InnerType built with empty-string arguments.
     */
    public static void main(String[] args) throws InstantiationException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        UserType userType = new UserType();
        System.out.println(terminate(userType, UserType.class));
    }

    /**
     * A null object is first replaced by a default of clazz. The caller then gets that new
     * instance back instead of the null it passed.
     */
    public static <T> T terminate(T object, Class<? extends T> clazz) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        if (object == null) {
            object = getInitValueForType(clazz, false);
        }
        realTerminate(object);
        return object;
    }

    @SuppressWarnings("unchecked")
    public static <T> T terminate(T object) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        if (object == null) {
            return null;
        }
        realTerminate(object);
        return object;
    }

    /**
     * Returns at once for Object, arrays, collections, maps, String and the boxed types that
     * userType excludes. Only fields declared on the object's own class are visited, not those of
     * superclasses.
     */
    private static void realTerminate(Object object) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class clazz = object.getClass();
        if (clazz.equals(Object.class) || !userType(clazz)) {
            return;
        }
        Field[] fields = object.getClass().getDeclaredFields();
        for (Field field : fields) {
            Class<?> fieldType = field.getType();
            // Primitive fields always hold a value, and static or final ones are left as they are.
            if (fieldType == null || fieldType.isPrimitive()) {
                continue;
            }
            int modifier = field.getModifiers();
            if (Modifier.isStatic(modifier) || Modifier.isFinal(modifier)) {
                continue;
            }
            // Needed for private and package-private fields such as UserType.t1, or get and set
            // throw IllegalAccessException.
            field.setAccessible(true);
            Object fieldValue = field.get(object);
            // A null field gets a fresh default and is filled in itself before it is assigned, so
            // nested user types come out with no null reference fields, except those of an
            // interface, enum or abstract type, which have no default and stay null, and where that
            // type is already being filled further up, which keeps self-referencing types finite.
            if (fieldValue == null) {
                Object newFieldValue = getInitValueForType(fieldType, false);
                // A null default, from an interface, enum or abstract type, is still assigned,
                // which leaves the field null.
                if (newFieldValue != null && BUILDING.get().add(fieldType)) {
                    try {
                        realTerminate(newFieldValue);
                    } finally {
                        BUILDING.get().remove(fieldType);
                    }
                }
                field.set(object, newFieldValue);
            } else if (Collection.class.isAssignableFrom(fieldType)) {
                Collection collection = (Collection) fieldValue;
                Iterator iterator = collection.iterator();
                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    if (element != null) {
                        realTerminate(element);
                    }
                }
            } else if (fieldType.isArray()) {
                // Array.get boxes primitive elements, and realTerminate returns early for those
                // boxed types that userType excludes.
                int length = Array.getLength(fieldValue);
                for (int i = 0; i < length; i++) {
                    Object val = Array.get(fieldValue, i);
                    if (val != null) {
                        realTerminate(val);
                    }
                }
            } else if (userType(fieldType)) {
                realTerminate(fieldValue);
            }
        }
    }

    @SuppressWarnings({"unchecked"})
    private static <T> T getInitValueForType(Class<? extends T> type, boolean ignoreError) throws IllegalAccessException, InvocationTargetException, InstantiationException {
        Object value = null;
        // A String[] field, for example, gets new String[0].
        if (type.isArray()) {
            Class<?> componentClz = type.getComponentType();
            if (componentClz != null) {
                value = Array.newInstance(componentClz, 0);
            }
        } else if (Collection.class.isAssignableFrom(type)) {
            // A list or plain collection type gets an ArrayList, a set type a HashSet, and any
            // other concrete type is built through its no-argument constructor.
            if (type.isAssignableFrom(ArrayList.class)) {
                value = new ArrayList<>();
            } else if (type.isAssignableFrom(HashSet.class)) {
                value = new HashSet<>();
            } else {
                // Needs an accessible no-argument constructor, e.g. for LinkedList; otherwise
                // Class.newInstance throws.
                value = type.newInstance();
            }
        } else if (type.equals(Byte.class) || type.equals(byte.class)) {
            value = DEFAULT_BYTE;
        } else if (Map.class.isAssignableFrom(type)) {
            value = type.isAssignableFrom(HashMap.class) ? new HashMap() : type.newInstance();
        } else if (type.equals(Short.class) || type.equals(short.class)) {
            value = DEFAULT_SHORT;
        } else if (type.equals(Integer.class) || type.equals(int.class)) {
            value = DEFAULT_INT;
        } else if (type.equals(Long.class) || type.equals(long.class)) {
            value = DEFAULT_LONG;
        } else if (type.equals(Boolean.class) || type.equals(boolean.class)) {
            value = DEFAULT_BOOLEAN;
        } else if (type.equals(Double.class) || type.equals(double.class)) {
            value = DEFAULT_DOUBLE;
        } else if (type.equals(Float.class) || type.equals(float.class)) {
            value = DEFAULT_FLOAT;
        } else if (type.equals(String.class)) {
            value = "";
        } else if (userType(type) && !type.isInterface() && !type.isEnum() && !Modifier.isAbstract(type.getModifiers())) {
            value = newInstanceForClass(type, ignoreError);
        }
        return (T) value;
    }

    /**
     * Builds an instance through the first declared constructor, passing default values.
     * When ignoreError is true, a parameter whose default cannot be built is passed as null.
     */
    @NotNull
    public static <T> Object newInstanceForClass(Class<? extends T> type, boolean ignoreError) throws IllegalAccessException, InvocationTargetException, InstantiationException {
        // getDeclaredConstructors returns constructors in no particular order. For InnerType this
        // yields either k1="" and k2="123", or k1="" and k2="".
        Constructor<?> constructor = type.getDeclaredConstructors()[0];
        Class[] parameterTypes = constructor.getParameterTypes();
        Object[] arg = new Object[parameterTypes.length];
        for (int i = 0; i < parameterTypes.length; i++) {
            Class parameterType = parameterTypes[i];
            try {
                // Parameters that are user types are built through this same method, so they
                // recurse through their own first constructors. Every call inside this class
                // passes ignoreError as false, so failures propagate.
                Object value = getInitValueForType(parameterType, ignoreError);
                arg[i] = value;
            } catch (Exception e) {
                if (!ignoreError) {
                    throw e;
                }
            }
        }
        // Required for private constructors such as those of the nested classes here. An exception
        // thrown by the constructor arrives wrapped in InvocationTargetException.
        constructor.setAccessible(true);
        return constructor.newInstance(arg);
    }

    /**
     * Any class not in this list counts as a user type, including Object, interfaces and enums.
     * realTerminate rules out Object and getInitValueForType rules out the others.
     */
    private static boolean userType(Class clazz) {
        if (clazz == null) {
            return false;
        }
        return !clazz.isArray() &&
                !Collection.class.isAssignableFrom(clazz) &&
                !clazz.equals(Byte.class) &&
                !Map.class.isAssignableFrom(clazz) &&
                !clazz.equals(Integer.class) &&
                !clazz.equals(Long.class) &&
                !clazz.equals(Boolean.class) &&
                !clazz.equals(Double.class) &&
                !clazz.equals(Float.class) &&
                !clazz.equals(String.class);
    }

    /**
     * Sample data for main, with one field per access level plus a static field that the walk
     * skips.
     */
    private static class UserType {

        private InnerType t1;
        public static InnerType t4;
        InnerType t2;
        public InnerType t3;
        protected InnerType t5;

        @Override
        public String toString() {
            return "UserType{" +
                    "t1=" + t1 +
                    ", t4=" + t4 +
                    ", t3=" + t3 +
                    ", t2=" + t2 +
                    ", t5=" + t5 +
                    '}';
        }
    }

    /**
     * Has no no-argument constructor, so newInstanceForClass supplies an empty string for each
     * String parameter.
     */
    private static class InnerType {
        String k1;
        String k2;

        public InnerType(String k1) {
            this.k1 = k1;
            this.k2 = "123";
        }

        public InnerType(String k1, String k2) {
            this.k1 = k1;
            this.k2 = k2;
        }

        @Override
        public String toString() {
            return "InnerType{" +
                    "k1='" + k1 + '\'' +
                    ", k2='" + k2 + '\'' +
                    '}';
        }
    }
}
