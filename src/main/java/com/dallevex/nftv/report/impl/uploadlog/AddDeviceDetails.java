/*
 * Builds a request that reports this device's details for a feedback id. The constructor fills
 * form parameters with the user id, the feedback id, the device id, and the brand plus model. The
 * overrides fix the body type, disable caching and ask for background delivery. Being abstract, it
 * is only instantiated through a subclass.
 */
package com.dallevex.nftv.report.impl.uploadlog;

import android.os.Build;

import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.report.impl.uploadlog.logautoanalyze.Response.AddDeviceDetailsRsp;
import com.dallevex.nftv.wup.json.KiwiJsonFunction;

import java.util.HashMap;

import com.dallevex.oak.componentkit.service.ServiceCenter;
import app.core.AppInfoHelper;

public abstract class AddDeviceDetails extends KiwiJsonFunction<AddDeviceDetailsRsp> {

    public AddDeviceDetails(String fbId) {
        super(new HashMap<>());
        // A logged-in user is sent by uid, and otherwise the anonymous uid fills the same key, so
        // the request always carries a uid.
        if (ServiceCenter.getService(ILoginModule.class).isLogin()) {
            getParams().put("uid", String.valueOf(ServiceCenter.getService(ILoginModule.class).getUid()));
        } else {
            getParams().put("uid", String.valueOf(ServiceCenter.getService(ILoginModule.class).getAnonymousUid()));
        }
        getParams().put("fbId", fbId);
        getParams().put("gid", AppInfoHelper.getDeviceId());
        getParams().put("device", Build.BRAND + " " + Build.MODEL);
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded;";
    }

    @Override
    public String getCacheKey() {
        return null;
    }

    @Override
    public String getFuncPath() {
        return "";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getServerUrl() {
        return "https://feedback-log.example/addDeviceDetails";
    }

    @Override
    public boolean shouldDeliverInBackground() {
        return true;
    }

}
