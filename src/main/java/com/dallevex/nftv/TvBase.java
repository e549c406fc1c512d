/*
 * A startup step that logs whether the test environment is on, registers the watch-history and
 * subscription DAOs with DBManager, then starts a fixed list of services through ServiceCenter.
 * init() is the only public entry, and it calls startServices() last, so both DAOs are registered
 * before any service starts. Inside startServices, the LiveSdkLogger proto manager is set up
 * before the first service.
 */
package com.dallevex.nftv;

import com.duowan.ark.ArkValue;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.player.live.api.liveinfo.ICloudSdkDynamicConfigModule;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule;
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent;
import com.dallevex.nftv.player.log.LiveSdkLogger;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.nftv.report.api.videoquality.IVideoQualityReport;
import com.dallevex.nftv.transmit.api.IHySignalDynamicParamsModule;
import com.dallevex.nftv.userinfo.api.IUserInfoModule;
import com.dallevex.nftv.userinfo.impl.db.UserSubscribeDao;
import com.dallevex.nftv.userinfo.impl.db.WatchHistoryDao;
import com.dallevex.nftv.util.lang.db.DBManager;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class TvBase {

    private static final String TAG = "TvBase";

    public static void init() {
        KLog.info(TAG, "[init] is testModel:" + ArkValue.isTestEnv());
        // Each DAO is registered with DBManager under its own class as the key.
        DBManager.addDao(WatchHistoryDao.class, new WatchHistoryDao());
        DBManager.addDao(UserSubscribeDao.class, new UserSubscribeDao());
        startServices();
    }


    private static void startServices() {
        KLog.info(TAG, "startServices");
        LiveSdkLogger.initIProtoMgr();
        // The seven services are started one after another in the order listed.
        ServiceCenter.startService(ILivePlayerComponent.class);
        ServiceCenter.startService(ILiveInfoModule.class);
        ServiceCenter.startService(IMonitorCenter.class);
        ServiceCenter.startService(IHySignalDynamicParamsModule.class);
        ServiceCenter.startService(ICloudSdkDynamicConfigModule.class);
        ServiceCenter.startService(IUserInfoModule.class);
        ServiceCenter.startService(IVideoQualityReport.class);
    }
}
