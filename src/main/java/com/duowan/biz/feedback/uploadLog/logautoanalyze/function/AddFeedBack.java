package com.duowan.biz.feedback.uploadLog.logautoanalyze.function;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.android.volley.Request;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.DeviceUtils;
import com.duowan.ark.util.KLog;
import com.duowan.base.KiwiJsonFunction;
import com.duowan.biz.feedback.uploadLog.logautoanalyze.Response.AddFeedBackRsp;
import com.duowan.kiwi.base.login.api.ILoginModule;
import com.duowan.kiwi.liveinfo.api.ILiveInfo;
import com.duowan.kiwi.liveinfo.api.ILiveInfoModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import java.util.HashMap;

public abstract class AddFeedBack extends KiwiJsonFunction<AddFeedBackRsp> {

    private static final String TAG = "AddFeedBack";

    /**
     * Builds the form fields for an addFeedBack POST; a null params map is replaced with an empty
     * one, so getParams() is never null here.
     */
    public AddFeedBack(String fbType, String fbDetails, HashMap<String, String> params) {
        super(params == null ? new HashMap<String, String>() : params);
        getParams().put("fbType", fbType);
        getParams().put("fbDetails", fbDetails);
        // The uid is the logged-in uid when logged in, otherwise the anonymous uid, so the field
        // is always present.
        if (ServiceCenter.getService(ILoginModule.class).isLogin()) {
            getParams().put("uid", String.valueOf(ServiceCenter.getService(ILoginModule.class).getUid()));
        } else {
            getParams().put("uid", String.valueOf(ServiceCenter.getService(ILoginModule.class).getAnonymousUid()));
        }
        ILiveInfo liveInfo = ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo();
        // ssid is sent only while live info exists; otherwise the field is left out.
        if (liveInfo != null) {
            getParams().put("ssid", String.valueOf(liveInfo.getSubSid()));
        }
        getParams().put("gid", DeviceUtils.getDeviceId(BaseApp.gContext));
        getParams().put("device", Build.BRAND + " " + Build.MODEL);
        getParams().put("deviceType", "10");
        getParams().put("appid", "YOUR_APP_ID");
        getParams().put("isp2p", "0");
        // If the package lookup fails the error is logged and appVersion is simply omitted, so
        // construction still succeeds.
        try {
            PackageManager pm = BaseApp.gContext.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(BaseApp.gContext.getPackageName(), 0);
            String versionName = pi.versionName;
            getParams().put("appVersion", versionName);
        } catch (PackageManager.NameNotFoundException e) {
            KLog.error(TAG, e);
        }
    }

    /**
     * Shorter variant: it sends no ssid, gid, device, appid or isp2p, and takes appVersion from
     * ArkValue instead of PackageManager; extra is sent as fileType.
     */
    public AddFeedBack(String fbType, String fbDetails, String extra, HashMap<String, String> params) {
        super(params == null ? new HashMap<String, String>() : params);
        getParams().put("fbType", fbType);
        getParams().put("fbDetails", fbDetails);
        getParams().put("fileType", extra);
        if (ServiceCenter.getService(ILoginModule.class).isLogin()) {
            getParams().put("uid", String.valueOf(ServiceCenter.getService(ILoginModule.class).getUid()));
        } else {
            getParams().put("uid", String.valueOf(ServiceCenter.getService(ILoginModule.class).getAnonymousUid()));
        }
        getParams().put("deviceType", "10");
        getParams().put("appVersion", ArkValue.versionName());
    }

    @Override
    public String getCacheKey() {
        // A null key keeps responses out of the cache, so each submission reaches the server.
        return null;
    }

    @Override
    public boolean shouldDeliverInBackground() {
        return true;
    }

    @Override
    protected String getServerUrl() {
        return "https://logapp.feedback.example/addFeedBack";

    }

    @Override
    protected String getFuncPath() {
        // The empty path means requests go to the server URL as is.
        return "";
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded;";
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }
}
