/*
 * Gathers hotfix SDK settings through chained setters, each returning the same builder, and then
 * copies them into a new HotFixSdk in build. While building, it also derives a device id from the
 * Android ID setting and composes a user-agent string from the stored version, channel and
 * platform values. The version name and channel are not copied to the SDK directly; they only feed
 * that user-agent. Setters may be called in any order, but only values set before build reach the
 * returned object.
 */
package com.dallevex.mtp.hyhotfix.basic;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.dallevex.mtp.api.MTPApi;

import java.util.ArrayList;
import java.util.List;

public class HotFixSdkBuilder {

    private String mPlatform;
    private long mUid = 0;
    private String mImei;
    private String mGuid = null;
    private String mUa;
    private boolean mDebuggable;
    private boolean mIsTestEnv;
    private HotFixSdk.Callback mCallback;
    private String mVersionName = "";
    private String mVersionCode = "";
    private String mHotFixVersionCode = "";
    private String mChannel = "";
    private String mDownloadPath = "";
    private long mCloudQueryPeriod = 0;
    private List<String> mEabiList = null;
    private String mReportEabiType = null;
    boolean mNeedRestartProcBySdk = true;
    boolean mEnableLocalPatch = true;

    @Deprecated
    public HotFixSdkBuilder setImei(String imei) {
        mImei = imei;
        return this;
    }

    public HotFixSdkBuilder setUid(long uid) {
        mUid = uid;
        return this;
    }

    public HotFixSdkBuilder setGuid(String guid) {
        mGuid = guid;
        return this;
    }

    public HotFixSdkBuilder setUa(String s) {
        mUa = s;
        return this;
    }

    public HotFixSdkBuilder setDebuggable(boolean debuggable) {
        mDebuggable = debuggable;
        return this;
    }

    public HotFixSdkBuilder setIsTestEnv(boolean b) {
        mIsTestEnv = b;
        return this;
    }

    public HotFixSdkBuilder setCallback(HotFixSdk.Callback callback) {
        mCallback = callback;
        return this;
    }

    public HotFixSdkBuilder setVersionName(String versionName) {
        this.mVersionName = versionName;
        return this;
    }

    public HotFixSdkBuilder setVersionCode(String versionCode) {
        this.mVersionCode = versionCode;
        return this;
    }

    public HotFixSdkBuilder setHotFixVersionCode(String hotFixVersionCode) {
        this.mHotFixVersionCode = hotFixVersionCode;
        return this;
    }

    public HotFixSdkBuilder setChannel(String channel) {
        this.mChannel = channel;
        return this;
    }

    public HotFixSdkBuilder setDownloadPath(String downloadPath) {
        this.mDownloadPath = downloadPath;
        return this;
    }

    public HotFixSdkBuilder setCloudQueryPeriod(long cloudQueryPeriod) {
        this.mCloudQueryPeriod = cloudQueryPeriod;
        return this;
    }

    /**
     * Copies into a fresh list so that later changes to the caller's list do not leak in. Passing
     * null throws NullPointerException from addAll.
     */
    public HotFixSdkBuilder setEabi(List<String> eabiList) {
        this.mEabiList = new ArrayList<>();
        this.mEabiList.addAll(eabiList);
        return this;
    }

    public HotFixSdkBuilder setReportEabiType(String eabiType) {
        this.mReportEabiType = eabiType;
        return this;
    }

    public HotFixSdkBuilder setNeedRestartProcBySdk(boolean needRestartProcBySdk) {
        this.mNeedRestartProcBySdk = needRestartProcBySdk;
        return this;
    }

    public HotFixSdkBuilder setEnableLocalPatch(boolean enableLocalPatch) {
        this.mEnableLocalPatch = enableLocalPatch;
        return this;
    }

    /**
     * With a null context, getDeviceId catches the resulting NullPointerException and yields "",
     * and genUa can only use its first two branches.
     */
    HotFixSdk build() {
        return build(null);
    }

    HotFixSdk build(Context ctx) {
        HotFixSdk hotFixSdk = new HotFixSdk();
        hotFixSdk.platform = mPlatform;
        hotFixSdk.imei = getDeviceId(ctx);
        hotFixSdk.uid = mUid;
        // When no guid was given, this leaves whatever guid HotFixSdk already holds instead of
        // overwriting it with null.
        if (null != mGuid) {
            hotFixSdk.guid = mGuid;
        }
        hotFixSdk.ua = genUa(ctx);
        hotFixSdk.debuggable = mDebuggable;
        hotFixSdk.mIsTestEnv = mIsTestEnv;
        hotFixSdk.callback = mCallback;
        hotFixSdk.versionCode = mVersionCode;
        hotFixSdk.hotfixVersionCode = mHotFixVersionCode;
        hotFixSdk.downloadPath = mDownloadPath;
        hotFixSdk.cloudQueryPeriod = mCloudQueryPeriod;
        hotFixSdk.needRestartProcBySdk = mNeedRestartProcBySdk;
        hotFixSdk.reportEabiType = mReportEabiType;
        hotFixSdk.enableLocalPatch = mEnableLocalPatch;

        // An empty or absent list leaves the SDK's eabiList untouched, and a set list is copied
        // again so the builder and the SDK never share one.
        if (mEabiList != null && mEabiList.size() > 0) {
            hotFixSdk.eabiList = new ArrayList<>();
            hotFixSdk.eabiList.addAll(mEabiList);
        }

        return hotFixSdk;
    }

    public HotFixSdkBuilder setPlatform(String platform) {
        this.mPlatform = platform;
        return this;
    }

    /**
     * Precedence: a non-empty explicit ua wins; otherwise, if both version fields are non-empty,
     * it builds platform&name.code&channel&sdk. For example, "adr", "1.2", "30", "official" on API
     * 33 give "adr&1.2.30&official&33". Otherwise it reads the version through HotFixManager when
     * a context exists, and else it returns "". A null platform appears as "null" in the string.
     */
    private String genUa(Context ctx) {
        String ua = "";
        if (null != mUa && !mUa.isEmpty()) {
            ua = mUa;
        } else if (!TextUtils.isEmpty(mVersionName) && !TextUtils.isEmpty(mVersionCode) && mChannel != null) {
            ua = mPlatform + "&" + mVersionName + "." + mVersionCode + "&" + mChannel + "&" + Build.VERSION.SDK_INT;
            MTPApi.LOGGER.debug("genUa: " +ua);
        } else if (ctx != null && mChannel != null) {
            ua = mPlatform +
                    "&" + HotFixManager.getVersionName(ctx) + "." + HotFixManager.getVersionCode(ctx) +
                    "&" + mChannel +
                    "&" + Build.VERSION.SDK_INT;
            MTPApi.LOGGER.debug("genUa, using pm: " + ua);
        }
        return ua;
    }

    /**
     * Any failure, including a null context, is swallowed, so callers get "" instead of an
     * exception.
     */
    public static String getDeviceId(Context context) {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            // Ignore this
        }
        return androidId;
    }

}
