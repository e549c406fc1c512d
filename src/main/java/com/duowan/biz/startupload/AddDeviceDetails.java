/*
 * Builds a form-encoded POST request that attaches device details (a user or anonymous id, the
 * device id, and brand plus model) to one feedback id. It targets a fixed absolute URL, has no
 * cache key and asks for background delivery. It is abstract, so callers add onResponse in an
 * anonymous subclass and then call execute.
 */
package com.duowan.biz.startupload;

import android.os.Build;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.DeviceUtils;
import com.duowan.base.KiwiJsonFunction;
import com.duowan.biz.feedback.uploadLog.logautoanalyze.Response.AddDeviceDetailsRsp;
import com.duowan.kiwi.base.login.api.ILoginModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import java.util.HashMap;

public abstract class AddDeviceDetails extends KiwiJsonFunction<AddDeviceDetailsRsp> {

    /**
     * All parameters are filled here, so the request is ready to execute right after construction;
     * the uid is the logged-in uid, otherwise the anonymous uid.
     */
    public AddDeviceDetails(String fbid) {
        super(new HashMap<String, String>());
        if (ServiceCenter.getService(ILoginModule.class).isLogin()) {
            getParams().put("uid", String.valueOf(ServiceCenter.getService(ILoginModule.class).getUid()));
        } else {
            getParams().put("uid", String.valueOf(ServiceCenter.getService(ILoginModule.class).getAnonymousUid()));
        }
        getParams().put("fbId", fbid);
        getParams().put("gid", DeviceUtils.getDeviceId(BaseApp.gContext));
        getParams().put("device", Build.BRAND + " " + Build.MODEL);

    }


    @Override
    protected String getFuncPath() {
        // The whole endpoint is already in getServerUrl, so the path part stays empty.
        return "";
    }

    @Override
    protected String getServerUrl() {
        return "https://ffilelogapp-huya.yst.aisee.tv/addDeviceDetails";
    }

    @Override
    public int getMethod() {
        // POST
        return 1;
    }

    @Override
    public String getCacheKey() {
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded;";
    }

    @Override
    public boolean shouldDeliverInBackground() {
        return true;
    }
}
