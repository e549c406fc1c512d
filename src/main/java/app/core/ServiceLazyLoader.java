/*
 * Resolves a service instance for a class key in two stages. init stores the registration object
 * and merges its regular and mock maps from name to class path. Before init, loadService yields
 * null, because the registration object is missing and the maps are empty. loadService first asks
 * the registration object for a ready instance. If that gives null, it falls back to
 * loadServiceByInvoke, which finds a class path by the key's name and instantiates it
 * reflectively. Both stages set the key on the instance and feed static running averages of their
 * cost.
 */
package app.core;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务加载器
 */
public class ServiceLazyLoader {

    public ServiceCallbackEvent serviceRegister;
    /**
     * Each new sample is averaged with the previous value, with 0 meaning unset: costs 4, 8 then 2
     * give 4, 6, then 4.
     */
    public static long avgLoadCost = 0;
    public static long avgInvokeCost = 0;
    public Map<String, String> autoServices = new HashMap<String, String>();//serviceName~serviceRefPath
    public Map<String, String> autoMockServices = new HashMap<String, String>();//serviceName~serviceRefPath

    /**
     * Returns null before init; a found instance gets its key set before it is returned.
     */
    private ManagedService getServiceByName(Class<?> key) {
        if (serviceRegister == null) return null;

        ManagedService service = serviceRegister.getServiceByName(key, null);
        if(service!=null){
            service.setKey(key);
        }
        BigonHub.getInstance().getLogger().debug("getServiceByName","bigon:%s,%s",key.getName(),service);
        return service;
    }

    private String getServicePath(Class<?> key) {
        String path = autoServices.get(key.getName());
        // An empty string in the regular map also falls through to the mock map, so regular
        // entries win over mock ones.
        if(TextUtils.isEmpty(path)) {
            path = autoMockServices.get(key.getName());
        }

        return path;
    }

    /**
     * 注册初始化类
     *
     * @param registerRec 自动生成的注册实现类
     */
    public synchronized void init(ServiceCallbackEvent registerRec) {
        // Entries from getServicesMap are added into the map that getAutoServicesMap returned,
        // overriding equal names, so that map must be non-null.
        this.autoServices = registerRec.getAutoServicesMap();
        Map<String, String> servicesMap = registerRec.getServicesMap();
        if(servicesMap!=null) {
            this.autoServices.putAll(servicesMap);
        }

        this.autoMockServices = registerRec.getAutoMockServicesMap();
        Map<String, String> mockServicesMap = registerRec.getMockServiceMap();
        if(mockServicesMap!=null) {
            this.autoMockServices.putAll(mockServicesMap);
        }

        serviceRegister = registerRec;
    }

    /**
     * 加载服务接口,内部优先走注入实现，否则再走反射机制
     *
     * @param key 实现类class
     * @return 接口服务
     */
    public ManagedService loadService(Class<?> key) {
        BigonHub.getInstance().getLogger().info(this,"ServiceLazyLoader %s,hash %s",key,key.hashCode());
        ManagedService instance = null;
        long ts = System.currentTimeMillis();

        instance = getServiceByName(key);
        long cost = System.currentTimeMillis() - ts;
        avgLoadCost = avgLoadCost == 0 ? cost : (avgLoadCost + cost) / 2;
        BigonHub.getInstance().getLogger().debug("ServiceLazyLoader", "loadService instance avg cost:%s,%s",avgLoadCost,cost);
        BigonHub.getInstance().getLogger().info(this,"ServiceLazyLoader %s,mServiceRegister.getServiceByName bingo : %s",key,instance != null);
        if (instance == null) {
            instance = loadServiceByInvoke(key);
            // cost is measured from ts, so it covers the registration lookup as well as the
            // reflective load.
            cost = System.currentTimeMillis() - ts;
            avgInvokeCost = avgInvokeCost == 0 ? cost : (avgInvokeCost + cost) / 2;
            BigonHub.getInstance().getLogger().debug("ServiceLazyLoader", "loadService loadServiceByInvoke avg cost:%s,%s",avgInvokeCost,cost);

        }
        return instance;
    }

    /**
     * 主动触发去加载服务类
     *
     * @param key 加载的key
     * @return 接口服务
     */
    public ManagedService loadServiceByInvoke(Class<?> key) {
        BigonHub.getInstance().getLogger().info(this,"loadService %s,hash %s",key,key.hashCode());

        ManagedService instance = null;
        Class<?> clazz = null;
        String path = getServicePath(key);
        // A null path means no entry for the key's name, so null is returned without an error
        // report.
        if (path != null) {
            try {
                clazz = Class.forName(path);
                // Needs an accessible no-argument constructor, and the class must implement
                // ManagedService; a ClassCastException would escape, since only the three
                // reflective exceptions are caught.
                instance = (ManagedService) clazz.newInstance();
                instance.setKey(key);
            } catch (ClassNotFoundException e) {
                // Every caught failure is reported and the method returns null.
                BigonHub.getInstance().getErrorReporter().report("load service fail(classNotFound:%s-%s) ", key, path);
            } catch (InstantiationException e) {
                BigonHub.getInstance().getErrorReporter().report("load service fail(InstantiationException:%s-%s) ", key, path);

            } catch (IllegalAccessException e) {
                BigonHub.getInstance().getErrorReporter().report("load service fail(IllegalAccessException:%s-%s) ", key, path);

            }
        }
        return instance;
    }

}
