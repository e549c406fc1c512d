/*
 * Sets up the service center when the task runs. ServiceCenter is first initialized with the log
 * API, environment and callback from ServiceConfig, and only then is a ServiceMap registered. The
 * ServiceMap returns its public servicesMap, which starts empty, and returns null as its mock
 * service map.
 */
package app.core;

import com.dallevex.oak.componentkit.service.AbsServiceRegister;

import java.util.HashMap;
import java.util.Map;
import com.dallevex.oak.componentkit.service.ServiceCenter;

/**
 * 初始化服务中心
 */
public class ServiceInitTask extends BaseTask2 {
    @Override
    public void run() {
        ServiceCenter.instance().init(ServiceConfig.createLogApi(), ServiceConfig.createEnv(), ServiceConfig.createCallback());
        ServiceCenter.registerServices(new ServiceMap());
    }

    /**
     * ServiceMap is a non-static inner class, so each instance keeps a reference to the task that
     * created it.
     */
    public class ServiceMap extends AbsServiceRegister {
        public Map<String, String> servicesMap = new HashMap<>();

        public ServiceMap() {}

        @Override
        public Map<String, String> getServicesMap() {
            return servicesMap;
        }

        @Override
        public Map<String, String> getMockServiceMap() {
            return null;
        }
    }
}
