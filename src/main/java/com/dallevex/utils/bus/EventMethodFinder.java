/*
 * Uses reflection to find the handler methods of a class: public methods that carry a given
 * runtime method annotation and take exactly one parameter of the event class. The constructor
 * checks that the annotation is declared for methods only with RUNTIME retention.
 * findSubscriberMethods first looks in a per-class cache and otherwise walks from the class up
 * through its superclasses. That walk stops at the first platform class. Non-empty results are
 * stored in the cache, which is locked on the map itself. When strict verification is on, an
 * annotated method with the wrong shape throws instead of being skipped.
 */
package com.dallevex.utils.bus;

import android.util.Log;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Finds the public methods of a class that carry the given annotation and take
 * exactly one parameter of the event type.
 * <p>
 * This class will cache Annotation method in this class
 */
public class EventMethodFinder<T extends Annotation, EVENT> {
    public static final String TAG = "EventMethodFinder";

    public static final int BRIDGE = 0x40;
    public static final int SYNTHETIC = 0x1000;

    /**
     * Public methods whose modifier bits overlap this mask are still skipped; the constants above
     * are tested against the value from Method.getModifiers().
     */
    public static final int MODIFIERS_IGNORE = Modifier.ABSTRACT | BRIDGE | SYNTHETIC;

    /**
     * When true, an annotated method that fails the modifier or parameter checks raises
     * EventException; when false it is silently left out.
     */
    public final boolean strictMethodVerification;
    /**
     * Keyed by fully qualified class name and guarded by synchronizing on this map; only non-empty
     * results are ever put here.
     */
    public final Map<String, List<EventMethod<T>>> METHOD_CACHE = new HashMap<String, List<EventMethod<T>>>();

    public final Class<T> mAnnoClass;
    public final Class<EVENT> mTypeClass;

    public EventMethodFinder(boolean strictMethodVerification, Class<T> annoClass, Class<EVENT> eventClass) {
        this.strictMethodVerification = strictMethodVerification;
        this.mAnnoClass = annoClass;
        this.mTypeClass = eventClass;
        // Validating here makes a badly declared annotation fail when the finder is built rather
        // than on the first scan.
        checkAnnotationClass();
    }

    private void checkAnnotationClass() {
        //check annotation class
        if (mAnnoClass == null || mTypeClass == null) {
            throw new EventException("wtf EventMethodFinder has not declared generic with Annotation and event object type");
        }
    
        Target target = mAnnoClass.getAnnotation(Target.class);
        if (target == null) {
            throw new EventException("custom annotation must declared with Annotation @Target ");
        }
    
        ElementType[] values = target.value();
        // Exactly one target is allowed, so an annotation declared with both METHOD and FIELD is
        // rejected by this length test.
        if (values.length != 1) {
            throw new EventException("custom annotation must only allow be declared with one @Target Annotation ElementType.METHOD ");
        }
    
        if (!ElementType.METHOD.equals(values[0])) {
            throw new EventException("custom annotation must only allow be declared with one @Target Annotation ElementType.METHOD ");
        }
    
        Retention retention = mAnnoClass.getAnnotation(Retention.class);
        if (retention == null) {
            throw new EventException("custom annotation must declared with Annotation @Retention ");
        }
    
        RetentionPolicy policy = retention.value();
        // RUNTIME retention is needed so that Method.getAnnotation can see the annotation during
        // the reflective scan.
        if (!RetentionPolicy.RUNTIME.equals(policy)) {
            throw new EventException("custom annotation must only allow be declared with @Retention Annotation RetentionPolicy.RUNTIME ");
        }
    }

    /**
     * Builds the parameter list for error messages, e.g. {String.class, int.class} gives
     * "java.lang.String ,int"; an empty array gives an empty string.
     */
    public static String classArrayToString(Class<?>[] seq) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < seq.length; ++i) {
            if (i != 0) {
                sb.append(" ,");
            }
            sb.append(seq[i].getName());
        }
        return sb.toString();
    }

    /**
     * Scan the given class find all the public methods which has been annotated with given annotation
     * 
     * @param clz this method will search the given class and its parents
     * @return a collection of all the annotated methods
     */
    private List<EventMethod<T>> findSubscriberMethodsWithReflection(final Class<?> clz) {
        List<EventMethod<T>> subscriberMethods = new ArrayList<EventMethod<T>>();

        // Keys have the form name>eventType, and the walk starts at the given class, so a subclass
        // override is recorded first. For example, B.onEvent(E) is kept and the inherited
        // A.onEvent(E) is then dropped.
        HashSet<String> eventTypesFound = new HashSet<String>();
        StringBuilder methodKeyBuilder = new StringBuilder();
        Class<?> searchClazz = clz;
        while (searchClazz != null) {
            String name = searchClazz.getName();
            // The whole walk ends at the first platform class, so that class and every class above
            // it, including Object, are never scanned.
            if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")) {
                // Skip system classes
                break;
            }

            // getDeclaredMethods lists methods of every access level declared in this class but
            // none inherited, which is why the loop climbs through superclasses.
            Method[] methods = searchClazz.getDeclaredMethods();
            for (Method method : methods) {
                int modifiers = method.getModifiers();
                // ignore abstract, bridge and synthetic methods
                if ((modifiers & Modifier.PUBLIC) != 0 && (modifiers & MODIFIERS_IGNORE) == 0) {
                    Class<?>[] parameterTypes = method.getParameterTypes();
                    // This is an exact class match: a method taking a subtype or a supertype of
                    // the event class does not qualify.
                    if (parameterTypes.length == 1 && parameterTypes[0] == mTypeClass) {
                        T annotation = method.getAnnotation(mAnnoClass);
                        if (annotation != null) {
                            String methodKey = method.getName();
                            Class<?> eventType = parameterTypes[0];
                            methodKeyBuilder.setLength(0);
                            methodKeyBuilder.append(methodKey).append('>').append(eventType.getName());
                            // only the first method with the same name and event type is kept
                            if (eventTypesFound.add(methodKeyBuilder.toString())) {
                                subscriberMethods.add(new EventMethod<T>(method, annotation));
                            }
                        }
                    } else if (strictMethodVerification && method.isAnnotationPresent(mAnnoClass)) {
                        String methodName = name + "." + method.getName();
                        throw new EventException("@%s method %s must have exactly 1 parameter %s" +
                            " but has %d parameter %s ", mAnnoClass.getSimpleName(), 
                            methodName, mTypeClass.getSimpleName(), parameterTypes.length, classArrayToString(parameterTypes));
                    }
                } else if (strictMethodVerification && method.isAnnotationPresent(mAnnoClass)) {
                    String methodName = name + "." + method.getName();
                    throw new EventException("%s is a illegal @%s method: must be public, non-abstract and has one parameter ",
                        methodName, mAnnoClass.getSimpleName());
                }
            }
            searchClazz = searchClazz.getSuperclass();
        }
        return subscriberMethods;
    }

    public void clearCaches() {
        // Locking on the same map that findSubscriberMethods uses keeps clearing from interleaving
        // with its reads and puts.
        synchronized (METHOD_CACHE) {
            METHOD_CACHE.clear();
        }
    }

    /**
     * @param clz the class contains router methods
     * @return the collection of router methods
     */
    public List<EventMethod<T>> findSubscriberMethods(Class<?> clz) {
        String className = clz.getName();
        List<EventMethod<T>> subscriberMethods;
        synchronized (METHOD_CACHE) {
            subscriberMethods = METHOD_CACHE.get(className);
        }
        if (null != subscriberMethods) {
            return subscriberMethods;
        }
        // The scan runs outside the lock; only the cache read and the later put are synchronized.
        subscriberMethods = findSubscriberMethodsWithReflection(clz);
        // An empty result is returned without being cached, so a class with no handlers is scanned
        // again on every call.
        if (subscriberMethods.isEmpty()) {
            Log.e(TAG, "router  " + clz + " have no public methods with the @Router annotation");
            return subscriberMethods;
        }
        synchronized (METHOD_CACHE) {
            METHOD_CACHE.put(className, subscriberMethods);
        }
        return subscriberMethods;
    }
}
