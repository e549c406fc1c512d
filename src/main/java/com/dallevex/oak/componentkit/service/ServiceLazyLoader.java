/*
 * Creates service instances on demand for a class key: first it asks the registered
 * AbsServiceRegister for a ready instance, and if that yields null it looks up an implementation
 * class name in the merged service maps and instantiates it by reflection. registerServices must
 * run before lookups can succeed. Until then getServiceByName returns null and both maps are
 * empty, so loadService returns null. Every instance created here gets its key set to the
 * requested class.
 */
package com.dallevex.oak.componentkit.service;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ServiceLazyLoader {

    private static final String TAG = "ServiceLazyLoader";

    /**
     * Running average in milliseconds of the register lookup time, updated as (previous + latest)
     * / 2, so samples of 10 and then 4 give 7.
     */
    private static long sInstanceCount = 0;

    /**
     * Same halving average, kept only for loads that needed reflection. Its sample is measured
     * from the start of loadService, so it also includes the register lookup that returned
     * nothing.
     */
    private static long sInvokCount = 0;

    private AbsServiceRegister mServiceRegister;

    private Map<String, String> mServicesMap = new HashMap<>();
    private Map<String, String> mMockServiceMap = new HashMap<>();

    public synchronized void registerServices(AbsServiceRegister serviceRegister) {
        // Entries from getServicesMap are merged after the auto map is taken, so they override
        // auto entries with the same interface name. The mock maps are combined the same way.
        mServicesMap = serviceRegister.getAutoServicesMap();
        Map<String, String> servicesMap = serviceRegister.getServicesMap();
        if (servicesMap != null) {
            mServicesMap.putAll(servicesMap);
        }

        mMockServiceMap = serviceRegister.getAutoMockServicesMap();
        Map<String, String> mockServiceMap = serviceRegister.getMockServiceMap();
        if (mockServiceMap != null) {
            mMockServiceMap.putAll(mockServiceMap);
        }
        mServiceRegister = serviceRegister;
    }

    public AbsBaseXService loadService(Class<?> cls) {
        Config.getInstance().getLogApi().info(this, "ServiceLazyLoader %s,hash %s", cls, cls.hashCode());
        long start = System.currentTimeMillis();
        AbsBaseXService service = getServiceByName(cls);
        long cost = System.currentTimeMillis() - start;
        sInstanceCount = (sInstanceCount == 0) ? cost : ((sInstanceCount + cost) / 2);

        Config.getInstance().getLogApi().debug(TAG, "loadService instance avg cost:%s,%s", sInstanceCount, cost);

        Config.getInstance().getLogApi().info(this, "ServiceLazyLoader %s,mServiceRegister.getServiceByName bingo : %s", cls, service != null);
        // Reflection is the fallback only when the register returned no instance.
        if (service == null) {
            service = loadServiceByInvoke(cls);

            long costInvoke = System.currentTimeMillis() - start;
            sInvokCount = (sInvokCount == 0) ? costInvoke : ((sInvokCount + costInvoke) / 2);

            Config.getInstance().getLogApi().debug(TAG, "loadService loadServiceByInvoke avg cost:%s,%s", sInvokCount, costInvoke);
        }
        return service;
    }

    private AbsBaseXService getServiceByName(Class<?> cls) {
        if (mServiceRegister == null) {
            return null;
        }
        AbsBaseXService service = mServiceRegister.getServiceByName(cls, null);
        if (service != null) {
            service.setKey(cls);
        }
        Config.getInstance().getLogApi().debug("getServiceByName", "bigon:%s,%s", cls.getName(), service);

        return service;
    }

    public AbsBaseXService loadServiceByInvoke(Class<?> cls) {
        Config.getInstance().getLogApi().info(this, "loadService %s,hash %s", cls, cls.hashCode());
        AbsBaseXService service = null;
        // A null path means neither map names an implementation, and null is returned without a
        // failure log.
        String path = getServicePath(cls);

        if (path != null) {
            try {
                // Needs a no-argument constructor the caller can reach. The three caught failures
                // are logged and leave service null.
                service = (AbsBaseXService) Class.forName(path).newInstance();
                service.setKey(cls);
            } catch (ClassNotFoundException e) {
                Config.getInstance().getEnv().logInfo("load service fail(classNotFound:%s-%s) ", cls, path);
            } catch (InstantiationException e) {
                Config.getInstance().getEnv().logInfo("load service fail(InstantiationException:%s-%s) ", cls, path);
            } catch (IllegalAccessException e) {
                Config.getInstance().getEnv().logInfo("load service fail(IllegalAccessException:%s-%s) ", cls, path);
            }
        }

        return service;
    }

    private String getServicePath(Class<?> cls) {
        String servicePath = mServicesMap.get(cls.getName());
        // The mock map is consulted only when the normal map has no entry, or an empty one, for
        // the class name.
        if (TextUtils.isEmpty(servicePath)){
            servicePath = mMockServiceMap.get(cls.getName());
        }
        return servicePath;
    }

}
