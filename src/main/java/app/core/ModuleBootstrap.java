/*
 * Registers the live history and subscription DAOs in DaoRegistry, then runs HyCloudLogInit.init
 * and starts the monitor and dynamic params services through ServiceCenter. init always runs
 * startServices last, after both DAOs are registered.
 */
package app.core;

import com.duowan.ark.ArkValue;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.nftv.transmit.api.IHySignalDynamicParamsModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class ModuleBootstrap {

    public static void init() {
        KLog.info("TvBase", "[init] is testModel:" + ArkValue.isTestEnv());
        DaoRegistry.addDao(LiveHistoryDao.class, new LiveHistoryDao());
        DaoRegistry.addDao(SubscribeRecordDao.class, new SubscribeRecordDao());
        startServices();
    }

    public static void startServices() {
        KLog.info("TvBase", "startServices");
        HyCloudLogInit.init();
        //监控
        ServiceCenter.startService(IMonitorCenter.class);
        ServiceCenter.startService(IHySignalDynamicParamsModule.class);
    }
}
