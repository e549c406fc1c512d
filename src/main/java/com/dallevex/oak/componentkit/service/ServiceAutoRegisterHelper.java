/*
 * Maps interface class names to implementation class names for service auto-registration, with
 * both kept as fully qualified strings. getAutoServicesMap fills serviceMap with fixed pairs and
 * returns it, while the mock map and getServiceByName do no lookup of their own. Because the maps
 * hold only names, a misspelled string cannot fail at compile time and shows up only where
 * something tries to load that class.
 */
package com.dallevex.oak.componentkit.service;

import java.util.HashMap;
import java.util.Map;

/**
 * 自动注册模块管理类
 */
public class ServiceAutoRegisterHelper implements IServiceAutoRegisterHelper {

    /**
     * Each key is an interface name and each value is the class that implements it. A key holds
     * one implementation, but one implementation may appear under several keys, as LoginModule
     * does.
     */
    public Map<String, String> serviceMap = new HashMap<>();
    /**
     * Counterpart of serviceMap for mocks. Nothing in this class adds to it, so it stays empty
     * unless a caller writes to the public field.
     */
    public Map<String, String> mockServiceMap = new HashMap<>();


    /**
     * Returns the field itself, so any change a caller makes carries over to later calls.
     */
    @Override
    public Map<String, String> getAutoMockServicesMap() {
        return mockServiceMap;
    }

    /**
     * Refills the map on every call. HashMap.put replaces the value of an existing key, so
     * repeated calls keep the same pairs instead of growing the map, and they reset any of these
     * keys that a caller changed.
     */
    @Override
    public Map<String, String> getAutoServicesMap() {
        //抽象接口：对应的实现类的映射
        serviceMap.put("com.dallevex.nftv.player.live.api.liveinfo.ILiveViolationInterceptor", "com.dallevex.nftv.player.live.impl.violation.LiveViolationInterceptor");
        serviceMap.put("com.dallevex.nftv.transmit.api.IChannelMsgPusher", "com.dallevex.nftv.transmit.impl.hysignal.biz.ChannelMsgPusher");
        serviceMap.put("com.dallevex.nftv.login.api.ILoginModule", "com.dallevex.nftv.login.impl.LoginModule");
        serviceMap.put("com.dallevex.nftv.report.api.uploadlog.IQueryIsNeedUploadLog", "com.dallevex.nftv.report.impl.uploadlog.QueryIsNeedUploadLogModule");
        serviceMap.put("com.dallevex.nftv.transmit.api.IHySignalDynamicModule", "com.dallevex.nftv.transmit.impl.hysignal.biz.HySignalDynamicModule");
        serviceMap.put("com.dallevex.nftv.transmit.api.ITransmitService", "com.dallevex.nftv.transmit.impl.TransmitService");
        serviceMap.put("com.dallevex.nftv.player.live.api.liveinfo.ICloudSdkDynamicConfigModule", "com.dallevex.nftv.player.live.impl.liveinfo.CloudSdkDynamicConfigModule");
        serviceMap.put("com.dallevex.nftv.ad.api.IAdModule", "com.dallevex.nftv.ad.impl.AdModule");
        serviceMap.put("com.dallevex.nftv.player.live.api.multiline.IMultiLineModule", "com.dallevex.nftv.player.live.impl.multiline.module.MultiLineModule");
        serviceMap.put("com.dallevex.nftv.report.api.pushlog.IPushLogModule", "com.dallevex.nftv.report.impl.pushlog.PushLogModule");
        serviceMap.put("com.duowan.ark.httpd.IHTTPDModule", "com.duowan.ark.httpd.HTTPDModule");
        serviceMap.put("com.dallevex.nftv.video.api.IVideoComponent", "com.dallevex.nftv.video.impl.ViewComponent");
        serviceMap.put("com.dallevex.nftv.teenager.api.ITeenagerModule", "com.dallevex.nftv.teenager.impl.TeenagerModule");
        serviceMap.put("com.dallevex.nftv.report.api.monitor.IApiStatManager", "com.dallevex.nftv.report.impl.monitor.ApiStatManager");
        serviceMap.put("com.dallevex.nftv.userinfo.api.IUserInfoModule", "com.dallevex.nftv.userinfo.impl.UserInfoModule");
        serviceMap.put("com.dallevex.nftv.video.room.api.IVideoRoomApi", "com.dallevex.nftv.video.impl.VideoRoomImpl");
        serviceMap.put("com.dallevex.nftv.ops.api.IDynamicConfigModule", "com.dallevex.nftv.ops.impl.DynamicConfigModule");
        serviceMap.put("com.dallevex.nftv.subscribe.api.ISubscribeModule", "com.dallevex.nftv.subscribe.SubscribeModule");
        serviceMap.put("com.dallevex.nftv.video.api.IVideoModule", "com.dallevex.nftv.video.impl.VideoModule");
        serviceMap.put("com.dallevex.nftv.search.module.ISearchModule", "com.dallevex.nftv.search.module.SearchModule");
        // This IDLNALiveModule and the one on the line above differ only by package. The full
        // string picks the entry, so they stay separate keys with separate implementations.
        serviceMap.put("com.dallevex.nftv.live.room.api.IDLNALiveModule", "com.dallevex.nftv.live.dlna.DLNALiveModule");
        serviceMap.put("com.dallevex.nftv.dlna.live.api.IDLNALiveModule", "com.dallevex.nftv.dlna.live.impl.DLNALiveModule");
        serviceMap.put("com.dallevex.nftv.live.room.api.INFTVLiveModule", "com.dallevex.nftv.live.NFTVLiveModule");
        serviceMap.put("com.dallevex.nftv.dlna.video.api.IDLNAVideoModule", "com.dallevex.nftv.dlna.video.impl.DLNAVideoModule");
        serviceMap.put("com.dallevex.nftv.setting.api.IAppConfig", "com.dallevex.nftv.setting.impl.AppConfigModule");
        serviceMap.put("com.dallevex.nftv.report.api.videoquality.IVideoQualityReport", "com.dallevex.nftv.report.impl.monitor.collector.VideoQualityCollector");
        serviceMap.put("com.dallevex.nftv.wup.api.IFunctionTranspotModule", "com.dallevex.nftv.wup.FunctionTransportModule");
        serviceMap.put("com.dallevex.nftv.player.live.api.player.ILivePlayerComponent", "com.dallevex.nftv.player.live.impl.player.LivePlayerComponent");
        serviceMap.put("com.dallevex.nftv.home.category.module.IHomeCategoryModule", "com.dallevex.nftv.home.category.module.HomeCategoryModule");
        serviceMap.put("com.dallevex.nftv.pay.api.IPayModule", "com.dallevex.nftv.pay.impl.PayModule");
        serviceMap.put("com.dallevex.nftv.live.room.api.ILiveRoomApi", "com.dallevex.nftv.live.LiveRoomImpl");
        serviceMap.put("com.dallevex.nftv.upgrade.api.INewUpgradeModule", "com.dallevex.nftv.upgrade.NewUpgradeModule");
        serviceMap.put("com.dallevex.nftv.report.api.monitor.IMonitorCenter", "com.dallevex.nftv.report.impl.monitor.MonitorCenter");
        serviceMap.put("com.dallevex.nftv.login.api.ILiveLoginPageModule", "com.dallevex.nftv.user.login.LiveLoginPageModule");
        serviceMap.put("com.dallevex.nftv.transmit.api.IHySignalDynamicParamsModule", "com.dallevex.nftv.transmit.impl.hysignal.biz.HySignalDynamicParamsModule");
        serviceMap.put("com.dallevex.nftv.tab.ITabModule", "com.dallevex.nftv.tab.TVMainTabModule");
        serviceMap.put("com.dallevex.nftv.teenager.api.ITeenagerComponent", "com.dallevex.nftv.teenager.impl.TeenagerComponent");
        serviceMap.put("com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule", "com.dallevex.nftv.player.live.impl.module.LiveInfoModule");
        // The nested type is written as Outer$Inner, the binary name that Class.getName returns,
        // so a key built from the Class object matches it and a dotted form would not.
        serviceMap.put("com.dallevex.nftv.login.impl.UdbEventParser$Callback", "com.dallevex.nftv.login.impl.LoginModule");
        serviceMap.put("com.dallevex.nftv.report.api.IReportModule", "com.dallevex.nftv.report.impl.ReportModule");
        // Modules the UI asks for under these interface names.
        serviceMap.put("com.dallevex.nftv.history.ILiveHistoryModule", "com.dallevex.nftv.history.LiveHistoryModule");
        // Like the DLNA pair, this INFTVLiveModule key differs from the live.room.api one only by
        // package and maps to a different class.
        serviceMap.put("com.dallevex.nftv.room.api.INFTVLiveModule", "com.dallevex.nftv.room.impl.NFTVLiveModule");
        // The transmit.api entry above also registers this interface name under another package,
        // and each name resolves on its own to its own implementation.
        serviceMap.put("com.dallevex.hysignal.module.IHySignalDynamicParamsModule", "com.dallevex.hysignal.biz.HySignalDynamicParamsModule");
        // Returns the field itself rather than a copy, so callers see the same map that later
        // calls refill.
        return serviceMap;
    }

    @Override
    public AbsXService getServiceByName(Class<?> serviceName, AbsXService defaultServiceImpl) {
        // serviceName is ignored and defaultServiceImpl is returned as given, including null, so
        // the caller always gets back its own fallback.
        return defaultServiceImpl;
    }

}
