/*
 * Builds the request that submits a log feedback entry. Caller-supplied parameters are extended
 * with identity, device and app version fields. The overrides set the form body type, disable
 * caching and ask for background delivery.
 */
package com.dallevex.nftv.report.impl.uploadlog.logautoanalyze.function;

import android.os.Build;

import com.duowan.ark.ArkValue;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.report.impl.uploadlog.logautoanalyze.Response.AddFeedBackRsp;
import com.dallevex.nftv.wup.json.KiwiJsonFunction;

import java.util.HashMap;
import java.util.Map;

import com.dallevex.oak.componentkit.service.ServiceCenter;
import app.core.AppInfoHelper;

/**
 * 提交log反馈请求
 */
public abstract class AddFeedBack extends KiwiJsonFunction<AddFeedBackRsp> {

    public static final String TAG = "AddFeedBack";

    public AddFeedBack(Map<String, String> params, String uid) {
        // A null map is replaced by an empty one, so the puts below always have a map to fill.
        super(params == null ? new HashMap<>() : params);
        // An empty uid falls back to the login module, giving the real uid when logged in and the
        // anonymous uid otherwise. A non-empty uid is sent exactly as given.
        if (FP.empty(uid)) {
            if (ServiceCenter.getService(ILoginModule.class).isLogin()) {
                getParams().put("uid", String.valueOf(ServiceCenter.getService(ILoginModule.class).getUid()));
            } else {
                getParams().put("uid", String.valueOf(ServiceCenter.getService(ILoginModule.class).getAnonymousUid()));
            }
        } else {
            getParams().put("uid", uid);
        }
        getParams().put("gid", AppInfoHelper.getDeviceId());
        getParams().put("device", Build.BRAND + " " + Build.MODEL);
        getParams().put("deviceType", "10");
        getParams().put("appid", "200");
        // Both the version name and the hotfix version are sent, with the hotfix version going
        // under the appVersionCode key.
        getParams().put("appVersion", ArkValue.versionName());
        getParams().put("appVersionCode", String.valueOf(ArkValue.hotfixVersion()));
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
        return "https://feedback-log.example/addFeedBack";
    }

    @Override
    public boolean shouldDeliverInBackground() {
        return true;
    }

}
