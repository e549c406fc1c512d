/*
 * Singleton entry point for starting, stopping and looking up services. initCore must run on the
 * singleton first: it stores the log, env and callback in ServiceContext and builds the
 * ServiceLazyLoader and the ServiceManager that wraps it. Until then callbacks and serviceRegistry
 * are null, so postCallback, startService, stopService and getService all dereference null.
 * getService logs every miss. For an interface key with no registered service it returns a dynamic
 * proxy that answers zero or false for numeric, boolean and char return types and null for
 * anything else; a class key with no service yields null.
 */
package app.core;

import android.os.Bundle;

import com.dallevex.mtp.api.LogApi;
import com.dallevex.oak.componentkit.service.IAbsXServiceCallback;
import com.dallevex.oak.componentkit.service.IEnv;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class ServiceCenter {

    /**
     * Returned by the fallback proxy in getService for both boxed and primitive return types, so a
     * proxied method declared to return a primitive never gets null back.
     */
    public static final Integer defaultIntegerValue = 0;
    public static final Short defaultShortValue = 0;
    public static final Long defaultLongValue = 0L;
    public static final Float defaultFloatValue = 0.0f;
    public static final Double defaultDoubleValue = 0.0;
    public static final Boolean defaultBooleanValue = false;
    public static final Byte defaultByteValue = 0;
    public static final Character defaultCharacterValue = 0;

    /**
     * Created in initCore; postCallback forwards events to it, and the ServiceManager is built
     * around it.
     */
    public ServiceLazyLoader callbacks;
    public ServiceManager serviceRegistry;

    public static Character defaultCharacter() {
        return defaultCharacterValue;
    }

    public static Byte defaultByte() {
        return defaultByteValue;
    }

    public static Boolean defaultBoolean() {
        return defaultBooleanValue;
    }

    public static Double defaultDouble() {
        return defaultDoubleValue;
    }

    public static Float defaultFloat() {
        return defaultFloatValue;
    }

    public static Long defaultLong() {
        return defaultLongValue;
    }

    public static Short defaultShort() {
        return defaultShortValue;
    }

    public static Integer defaultInteger() {
        return defaultIntegerValue;
    }

    public static ServiceCenter getInstance() {
        return InstanceHolder.getInstance();
    }

    public ServiceCenter() {
    }

    /**
     * Routes an event into the lazy loader's init on the singleton, so it needs initCore to have
     * run first.
     */
    public static void postCallback(ServiceCallbackEvent event) {
        ServiceCenter.getInstance().callbacks.init(event);
    }

    /**
     * The ServiceContext values are set before the loader and manager are created. A second call
     * replaces both instances on the singleton.
     */
    public void initCore(LogApi log, IEnv envApi, IAbsXServiceCallback callback) {
        ServiceContext.getInstance().setLogApi(log);
        ServiceContext.getInstance().setEnv(envApi);
        ServiceContext.getInstance().setCallback(callback);
        callbacks = new ServiceLazyLoader();
        serviceRegistry = new ServiceManager(callbacks);
    }

    public static boolean startService(Class<?> clazz) {
        return startService(clazz, null);
    }

    /**
     * args may be null, as the one-argument overload passes; the boolean result comes straight
     * from ServiceManager.
     */
    public static boolean startService(Class<?> clazz, Bundle args) {
        return getInstance().serviceRegistry.startService(clazz, args);
    }

    public static boolean stopService(Class<?> clazz) {
        return getInstance().serviceRegistry.stopService(clazz);
    }

    /**
     * 支持接口返回值为基本数据类型（Integer、Short、Long、Float、Double、Boolean、Byte、Character）
     */
    @SuppressWarnings("unchecked")
    public static <T> T getService(final Class<T> key) {
        // A null key is logged and answered with null, before any registry lookup.
        if (null == key) {
            ServiceContext.getInstance().getLogApi().error("ServiceCenter", "getService null by key " + null);
            return null;
        }

        Object keyObject = ServiceCenter.getInstance().serviceRegistry.getService(key);
        if (keyObject != null) {
            return (T) keyObject;
        }

        ServiceContext.getInstance().getLogApi().error(
                "ServiceCenter",
                "getService null by key "
                        + key.getCanonicalName()
        );
        //临时生成服务库依赖接口的实例对象，以防空指针
        if (key.isInterface()) {//若是接口
            ServiceContext.getInstance().getLogger().log("ServiceCenter", "generate dynamic proxy to cover null ! by key " + key.getCanonicalName());
            //动态代理
            keyObject = Proxy.newProxyInstance(key.getClassLoader(), new Class[]{key}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    // The declared return type decides the answer. For example, int size() yields
                    // 0 and boolean isReady() yields false, while String or void methods get null.
                    // equals, hashCode and toString also arrive here: equals gives false, hashCode
                    // 0 and toString null. The primitive TYPE checks matter because returning null
                    // for a primitive return type makes the proxy call throw NullPointerException.
                    Class<?> objectClass = method.getReturnType();
                    if (objectClass == Integer.class || objectClass == Integer.TYPE) {
                        return defaultInteger();
                    } else if (objectClass == Short.class || objectClass == Short.TYPE) {
                        return defaultShort();
                    } else if (objectClass == Long.class || objectClass == Long.TYPE) {
                        return defaultLong();
                    } else if (objectClass == Float.class || objectClass == Float.TYPE) {
                        return defaultFloat();
                    } else if (objectClass == Double.class || objectClass == Double.TYPE) {
                        return defaultDouble();
                    } else if (objectClass == Boolean.class || objectClass == Boolean.TYPE) {
                        return defaultBoolean();
                    } else if (objectClass == Byte.class || objectClass == Byte.TYPE) {
                        return defaultByte();
                    } else if (objectClass == Character.class || objectClass == Character.TYPE) {
                        return defaultCharacter();
                    }
                    return null;
                }
            });
        }

        return (T) keyObject;
    }

    /**
     * The holder creates the singleton once, when the class initializes. The public constructor
     * still allows other instances, which getInstance never returns.
     */
    public static class InstanceHolder {
        public static final ServiceCenter instance = new ServiceCenter();

        public static ServiceCenter getInstance() {
            return instance;
        }
    }

}
