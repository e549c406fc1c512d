/*
 * Collects hot-fix settings through chained setters and turns them into a HotFixSdk in buildSdk.
 * Each setter returns this, so the calls can come in any order before buildSdk, which reads the
 * fields only at that point. buildSdk copies fields onto a new SDK object and adds the device's
 * Android ID. It also adds a user-agent string built from the app key, package, version and
 * channel unless an override is set.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.dallevex.mtp.hyhotfix.basic.HotFixManager;
import com.dallevex.mtp.hyhotfix.basic.HotFixSdk;

import java.util.ArrayList;
import java.util.List;

public class HotFixConfigBuilder {
    public boolean checkOnStart = true;
    public long timeoutMs = 0;
    public boolean forceLoad = false;
    public String platform = null;
    public String packageName = "";
    public String versionName = "";
    public String appKey = "";
    public HotFixSdk.Callback callback;
    public boolean silentMode = false;
    public String patchDir = null;
    public String extraInfo = "";
    public String channel = "";
    public String userAgentOverride;
    public List<String> eabiList = null;
    public String hotFixKey = "";
    public long retryCount = 0;
    public boolean allowNetwork = true;

    public String hotFixPath = null;
    public String versionCode = "";

    public HotFixConfigBuilder setHotFixPath(String hotFixPath) {
        this.hotFixPath = hotFixPath;
        return this;
    }

    public HotFixConfigBuilder setVersionCode(String versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public HotFixConfigBuilder setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public HotFixConfigBuilder setTimeoutMs(long timeoutMs) {
        this.timeoutMs = timeoutMs;
        return this;
    }

    public HotFixConfigBuilder setForceLoad(boolean forceLoad) {
        this.forceLoad = forceLoad;
        return this;
    }

    public HotFixConfigBuilder setHotFixKey(String hotFixKey) {
        this.hotFixKey = hotFixKey;
        return this;
    }

    public HotFixConfigBuilder setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public HotFixConfigBuilder setPatchDir(String patchDir) {
        this.patchDir = patchDir;
        return this;
    }

    public HotFixConfigBuilder setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    /**
     * Keeps its own copy, so later changes to the caller's list do not reach the builder; a null
     * list throws NullPointerException from addAll.
     */
    public HotFixConfigBuilder setEabi(List<String> eabiList) {
        this.eabiList = new ArrayList<>();
        this.eabiList.addAll(eabiList);
        return this;
    }

    public HotFixConfigBuilder setAppKey(String key) {
        this.appKey = key;
        return this;
    }

    public HotFixConfigBuilder setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public HotFixConfigBuilder setCheckOnStart(boolean checkOnStart) {
        this.checkOnStart = checkOnStart;
        return this;
    }

    public HotFixConfigBuilder setCallback(HotFixSdk.Callback callback) {
        this.callback = callback;
        return this;
    }

    public HotFixConfigBuilder setSilentMode(boolean silentMode) {
        this.silentMode = silentMode;
        return this;
    }

    public HotFixConfigBuilder setAllowNetwork(boolean allowNetwork) {
        this.allowNetwork = allowNetwork;
        return this;
    }

    public HotFixConfigBuilder setUserAgentOverride(String userAgent) {
        this.userAgentOverride = userAgent;
        return this;
    }

    @Deprecated
    public HotFixConfigBuilder setImei(String imei) {
        return this;
    }

    public HotFixConfigBuilder() {
    }

    public HotFixSdk buildSdk(Context context) {
        HotFixSdk sdk = new HotFixSdk();
        sdk.patchId = versionCode;
        // The Android ID, or an empty string if reading it throws.
        sdk.bizId = getAndroidId(context);
        sdk.retryDelay = timeoutMs;
        // The platform the callers hand to setAppKey is the tag the update query reports.
        sdk.appVersionTag = appKey;
        sdk.userAgent = genUserAgent(context);
        sdk.debugMode = silentMode;
        sdk.testServer = forceLoad;
        sdk.callback = callback;
        sdk.hotFixDirOverride = hotFixPath;
        sdk.autoApply = checkOnStart;
        sdk.channel = patchDir;
        sdk.enabled = allowNetwork;
        // Copied again only when the list has entries; with no setEabi call or an empty list,
        // targetAbis keeps whatever HotFixSdk starts with.
        if (eabiList != null && eabiList.size() > 0) {
            sdk.targetAbis = new ArrayList<>();
            sdk.targetAbis.addAll(eabiList);
        }
        return sdk;
    }


    public static String getAndroidId(Context context) {
        String bizId;
        try {
            bizId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
            bizId = "";
        }
        return bizId;
    }

    public final String genUserAgent(Context context) {
        // A non-empty override is returned as is, and the other fields are ignored.
        if (userAgentOverride != null && !userAgentOverride.isEmpty()) {
            return userAgentOverride;
        }
        String userAgent = "";
        // With package and version name set, the result is appKey&package.version&channel&SDK
        // level; for example, "tv", "a.b", "1.0", "c" on API 28 give "tv&a.b.1.0&c&28". A null
        // channel skips both branches and yields an empty string, as does a null context when the
        // names are missing.
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(versionName) && channel != null) {
            userAgent = appKey + "&" + packageName + "." + versionName + "&" + channel + "&" + Build.VERSION.SDK_INT;
            AppHolder.logger.debug("genUa: " + userAgent);
        } else if (context != null && channel != null) {
            // 未设置包名和版本时从PackageManager获取
            userAgent = appKey + "&" + HotFixManager.getVersionName(context) + "." + HotFixManager.getVersionCode(context) + "&" + channel + "&" + Build.VERSION.SDK_INT;
            AppHolder.logger.debug("genUa, using pm: " + userAgent);
        }
        return userAgent;
    }
}
