/*
 * Wraps the "launch" servant's doLaunch call, which sends device and user identity to the server.
 * The constructor fills the device part of the LiveLaunchReq once. The user id is filled in
 * execute, right before handing off to the base class, so it reflects login state at send time
 * rather than at construction. The call asks for immediate priority, custom caching and request
 * merging.
 */
package com.dallevex.nftv.wup.launch;

import com.duowan.HUYA.LiveAppUAEx;
import com.duowan.HUYA.LiveLaunchReq;
import com.duowan.HUYA.LiveLaunchRsp;
import com.duowan.HUYA.LiveUserbase;
import com.duowan.HUYA.UserId;
import com.duowan.ark.ArkValue;
import com.android.volley.Request;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.mtp.utils.DeviceUtils;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.wup.KiwiWupFunction;
import com.dallevex.nftv.wup.WupConstants;

import app.core.AppInfoHelper;
import app.core.DeviceIdUtil;
import app.core.DeviceIdentity;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public abstract class LaunchWupFunction<Req extends JceStruct, Rsp extends JceStruct>
        extends KiwiWupFunction<Req, Rsp> implements WupConstants.Launch {


    public LaunchWupFunction(Req vRequest) {
        super(vRequest);
    }

    @Override
    public String getServantName() {
        return "launch";
    }

    public static class doLaunch extends LaunchWupFunction<LiveLaunchReq, LiveLaunchRsp> {

        /**
         * Builds the user-base block: domain support flag on, source 2, type 1, and an extended UA
         * carrying the device id, IMEI and device identifier read from the app context.
         */
        public doLaunch() {
            super(new LiveLaunchReq());
            LiveLaunchReq request = getRequest();
            request.setBSupportDomain(true);
            LiveUserbase liveUserbase = new LiveUserbase();
            liveUserbase.setESource(2);
            liveUserbase.setEType(1);
            LiveAppUAEx liveAppUAEx = new LiveAppUAEx();
            liveAppUAEx.setSDeviceId(DeviceIdUtil.getDeviceId());
            liveAppUAEx.setSIMEI(DeviceUtils.getImei(ArkValue.gContext));
            liveAppUAEx.setSMId(DeviceIdentity.getIdentifier(ArkValue.gContext));
            liveUserbase.setTUAEx(liveAppUAEx);
            request.setTLiveUB(liveUserbase);
        }

        @Override
        public void execute(CacheType which) {
            LiveLaunchReq request = getRequest();
            UserId userId = AppInfoHelper.getUserId();
            long lastUid = ServiceCenter.getService(ILoginModule.class).getLastUid();
            if (lastUid != 0) {
                userId.setLUid(lastUid);
            }
            request.setTId(userId);
            super.execute(which);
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
        public Request.Priority getPriority() {
            return Request.Priority.IMMEDIATE;
        }

        @Override
        public boolean shouldUseCustomCache() {
            return true;
        }

        @Override
        public boolean mergeRequest() {
            return true;
        }
    }
}
