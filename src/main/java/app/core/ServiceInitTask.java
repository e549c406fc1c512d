package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * 初始化服务中心
 */
public class ServiceInitTask extends BaseTask2 {
    @Override
    public void run() {
        // All three configs are passed to the service center before the callback is posted.
        ServiceCenter.getInstance().initCore(ServiceConfig.getCoreConfig(), ServiceConfig.getModuleConfig(), ServiceConfig.getExtraConfig());
        ServiceCenter.postCallback(new ServiceMap());
    }

    /**
     * Posted with an empty service map and no mock map.
     */
    public class ServiceMap extends ServiceCallbackEvent {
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
