/*
 * Builds the doLaunch startup request for the launch servant. The constructor fills a
 * LiveLaunchReq with fixed source and type values and a device description. The device id is
 * persisted in Config and held in the static mDeviceId, so a later empty read can fall back to it.
 * The user id is filled in only when execute runs, using the last logged-in uid when there is one.
 * The call is sent at IMMEDIATE priority, with merging and a custom cache rooted in the app cache
 * directory.
 */
package com.duowan.biz.wup.launch;

import com.duowan.HUYA.LiveAppUAEx;
import com.duowan.HUYA.LiveLaunchReq;
import com.duowan.HUYA.LiveLaunchRsp;
import com.duowan.HUYA.LiveUserbase;
import com.duowan.HUYA.UserId;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.http.Request;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.biz.wup.KiwiWupFunction;
import com.duowan.biz.wup.WupConstants;
import com.dallevex.nftv.wup.WupHelper;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.DeviceUtils;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.FileUtils;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.statistics.util.Util;

/**
 * 请求launch服务
 */
public abstract class LaunchWupFunction<Req extends JceStruct, Rsp extends JceStruct>
        extends KiwiWupFunction<Req, Rsp> implements WupConstants.Launch{

    public LaunchWupFunction(Req req) {
        super(req);
    }

    @Override
    public String getServantName() {
        return "launch";
    }

    /**
     * 启动请求
     */
    public static class doLaunch extends LaunchWupFunction<LiveLaunchReq, LiveLaunchRsp> {

        public doLaunch() {
            super(new LiveLaunchReq());
            LiveLaunchReq req = getRequest();
            req.setBSupportDomain(true);

            LiveUserbase userbase = new LiveUserbase();
            userbase.setESource(2);
            userbase.setEType(1);
            LiveAppUAEx liveAppUAEx = new LiveAppUAEx();
            String deviceId = DeviceUtils.getDeviceId(ArkValue.gContext);  //device_id
            // fall back to the stored id, or store the fresh one if none is stored yet
            if (FP.empty(deviceId)) {
                deviceId = mDeviceId;
            } else if (FP.empty(mDeviceId)) {
                mDeviceId = deviceId;
                Config.getInstance(ArkValue.gContext).setString(KEY_DEVICE_ID, mDeviceId);
            }

            liveAppUAEx.setSDeviceId(deviceId);
            liveAppUAEx.setSIMEI(DeviceUtils.getImei(ArkValue.gContext));
            liveAppUAEx.setSMId(Util.getAndroidId(ArkValue.gContext));
            userbase.setTUAEx(liveAppUAEx);
            req.setTLiveUB(userbase);
        }


        @Override
        public Request.Priority getPriority() {
            return Request.Priority.IMMEDIATE;
        }

        @Override
        public LiveLaunchRsp getRspProxy() {
            return new LiveLaunchRsp();
        }

        @Override
        public String getFuncName() {
            return "doLaunch";
        }

        @Override
        protected boolean mergeRequest() {
            return true;
        }

        @Override
        public boolean shouldUseCustomCache() {
            return true;
        }

        @Override
        public void execute(CacheType cacheInfo) {
            LiveLaunchReq liveLaunchReq = getRequest();
            // The id is built here, at send time rather than in the constructor, so it reflects
            // the login state when the call actually runs.
            UserId tId = WupHelper.getUserId();

            ILoginModule login = ServiceCenter.getService(ILoginModule.class);
            long presenterUid = login.getLastUid();
            // A last uid of 0 means none is known, and the uid from WupHelper is kept.
            if (presenterUid != 0) {
                tId.setLUid(presenterUid);
            }
            liveLaunchReq.setTId(tId);
            // The user id is set before delegating because the superclass then runs the call.
            super.execute(cacheInfo);
        }

        @Override
        public String getCacheDir() {
            return com.duowan.base.utils.FileUtils.getCacheDir(BaseApp.gContext, "cache").getAbsolutePath();
        }
    }

    public static String sCacheDir = FileUtils.getExternalStorageDirectoryAbsolutePath() + "/kiwi/cache/";
    private static final String KEY_DEVICE_ID = "device_id";
    /**
     * Read from Config once, when the class is initialised, defaulting to null if nothing is
     * stored. doLaunch updates it and Config together.
     */
    private static String mDeviceId = Config.getInstance(ArkValue.gContext).getString(KEY_DEVICE_ID, null);
}
