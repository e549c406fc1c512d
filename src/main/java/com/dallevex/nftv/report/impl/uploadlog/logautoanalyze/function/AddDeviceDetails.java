/*
 * Builds the request that attaches device details to a feedback id, sending the uid, the feedback
 * id, the device id, and the brand with model as form fields. The overrides set the body type,
 * turn off caching and request background delivery. QueryIsNeedUploadLog uses it through an
 * anonymous subclass whose onResponse starts the log upload once the server confirms the add.
 */
package com.dallevex.nftv.report.impl.uploadlog.logautoanalyze.function;

import android.os.Build;

import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.report.impl.uploadlog.logautoanalyze.Response.AddDeviceDetailsRsp;
import com.dallevex.nftv.wup.json.KiwiJsonFunction;

import java.util.HashMap;

import com.dallevex.oak.componentkit.service.ServiceCenter;
import app.core.DeviceIdUtil;

public abstract class AddDeviceDetails extends KiwiJsonFunction<AddDeviceDetailsRsp> {

    public AddDeviceDetails(String fbId) {
        super(new HashMap<>());
        // The uid key holds the real uid when the user is logged in and the anonymous uid
        // otherwise.
        if (ServiceCenter.getService(ILoginModule.class).isLogin()) {
            getParams().put("uid", String.valueOf(ServiceCenter.getService(ILoginModule.class).getUid()));
        } else {
            getParams().put("uid", String.valueOf(ServiceCenter.getService(ILoginModule.class).getAnonymousUid()));
        }
        getParams().put("fbId", fbId);
        getParams().put("gid", DeviceIdUtil.getDeviceId());
        getParams().put("device", Build.BRAND + " " + Build.MODEL);
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded;";
    }

    @Override
    public String getCacheKey() {
        // A null cache key keeps this request's responses out of any cache.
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
