/*
 * Keeps one manager per instance name that fetches a key/value params map and an experiments map
 * from a remote config service. It caches both maps as JSON in SharedPreferences, serves them
 * lazily through the getters, and forwards each new map to registered listeners. init must run
 * first: it fills the device request params and registers the connectivity receiver and the
 * long-link push listener. Refreshes start from setChannel, from the FreqTask tick (onTick) and
 * from a push notify, all ending in requestConfig. Listener-facing work and request-param edits
 * are routed through runOnMainThread, so they land on the main looper.
 */
package com.dallevex.mtp.dynamicconfig;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.duowan.taf.jce.JceInputStream;
import com.google.gson.reflect.TypeToken;
import com.dallevex.data.MonitorReqData;
import com.dallevex.mtp.dynamicconfig.api.IDataConfigListener;
import com.dallevex.mtp.dynamicconfig.api.IDynamicConfigManager;
import com.dallevex.mtp.dynamicconfig.api.IExperimentConfig;
import com.dallevex.mtp.dynamicconfig.api.IParamsConfig;
import com.dallevex.mtp.dynamicconfig.api.InitCallback;
import com.dallevex.mtp.dynamicconfig.protocol.ConfigCenter;
import com.dallevex.mtp.dynamicconfig.protocol.GetConfigReq;
import com.dallevex.mtp.dynamicconfig.protocol.GetConfigRsp;
import com.dallevex.mtp.dynamicconfig.protocol.PullDynamicConfigNotify;
import com.dallevex.mtp.dynamicconfig.utils.CallbackManager;
import com.dallevex.mtp.dynamicconfig.utils.FreqTask;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.NSCallback;
import com.dallevex.mtp.hyns.NSException;
import com.dallevex.mtp.hyns.NSResponse;
import com.dallevex.mtp.hyns.api.NSLongLinkApi;
import com.dallevex.mtp.utils.DeviceUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import app.core.AppHolder;
import app.core.AppUtils;
import app.core.DynamicParamsConfig;
import app.core.ExperimentConfigImpl;
import app.core.MonitorParams;
import app.core.ResultNotifyFilter;
import app.core.Version;

/**
 * Implements FreqTask.Callback so the polling task can call back into onTick, which issues a fresh
 * requestConfig.
 */
public class DynamicConfigManager implements IDynamicConfigManager, FreqTask.Callback {
    /**
     * Holds every named instance except "default", which lives in DefaultInstanceHolder and is
     * never put here.
     */
    public static Map<String, IDynamicConfigManager> managers = new ConcurrentHashMap<>();
    /** 获取动态参数参数key定义 */
    private static final HashSet<String> reservedKeys = new HashSet<>();

    private static final String TAG = "DynamicConfigManager";

    /** 结果回调管理 */
    private CallbackManager<IDataConfigListener> listeners;
    /** 循环任务 */
    private FreqTask freqTask;
    /**
     * 10 * 60 * 1000 = 600000 ms, ten minutes; used as the first delay and the period in
     * setChannel, and as the period when setDebugMode turns polling back on.
     */
    private long pollInterval = 10 * 60 * 1000;
    /** 动态参数 */
    private volatile IParamsConfig paramsConfig;
    /** 实验参数结果 */
    private volatile IExperimentConfig experimentConfig;
    /**
     * Served in place of paramsConfig while useTestParams is set; it is built with null prefs,
     * unlike paramsConfig.
     */
    private volatile IParamsConfig testParamsConfig;
    /**
     * When non-null, it can veto a polling tick (isEnabled) and can skip listener notification per
     * map; when null, neither is filtered.
     */
    private volatile ResultNotifyFilter pollPolicy;

    private String instanceName;
    /** 网络变化监听 */
    private NetBroadcastReceiver connectivityReceiver;
    private SharedPreferences paramsPrefs;
    private SharedPreferences experimentPrefs;
    private Handler mainHandler;
    private String source = "unknown";
    /**
     * Starts true and is flipped only inside the main-thread runnable of setDebugMode.
     */
    private boolean pollEnabled;
    /**
     * Volatile so that setChannel, which can run on any thread, sees the value that init2 wrote on
     * the main thread.
     */
    private volatile boolean initialized;
    /**
     * When set, every listener callback is handed to this executor; when null, listeners run
     * inline on the notifying thread.
     */
    private Executor callbackExecutor;
    /**
     * Each lazily built config has its own lock, so loading one config from prefs does not block a
     * reader of the other.
     */
    private Object experimentLock;
    private Object paramsLock;
    private Object testParamsLock;
    /**
     * Stored by init before init2 runs, so a request made in between can already read the appKey
     * and MonitorParams.
     */
    private InitCallback initCallback;

    /**
     * Sent as mpVariable on every request; init2, putParam and requestConfig(key, value, force)
     * write it through main-thread runnables, and the synchronized requestConfig() also writes
     * deviceId.
     */
    private Map<String, String> requestParams;

    /**
     * The md5 key below is stored in both the params prefs file and the experiment prefs file,
     * under the same name.
     */
    private static final String PREF_KEY_CONFIG = "d4ff1ee32df4cbcc3e57b31e0ea2f2c5";
    private static final String PREF_KEY_EXPERIMENT = "6f8aafb4c3c622cfaf8eb1fc4b416af4";
    private static final String PREF_KEY_LOCAL_DYNAMIC_CONFIG_MD5 = "key_pref_local_dynamic_config_md5";

    /**
     * Passed to listeners with each result; setAppKey replaces it only with a non-empty value.
     */
    protected String tag;

    /**
     * Fixed in the constructor; when true, getParamsConfig serves the test config and server or
     * cached param results are not forwarded to listeners.
     */
    private boolean useTestParams;

    /**
     * The JVM builds the instance when this holder class is first used, so the default manager is
     * created lazily and only once.
     */
    private static class DefaultInstanceHolder {
        private static final IDynamicConfigManager instance = new DynamicConfigManager();

        public static IDynamicConfigManager getInstance() {
            return instance;
        }
    }

    /**
     * A null name is passed on to AppUtils.appendSuffix when the prefs file names are built.
     */
    public DynamicConfigManager() {
        this(null);
    }

    /**
     * The FreqTask is created here but not started; it starts only from setChannel or
     * setDebugMode.
     */
    public DynamicConfigManager(String instanceName) {
        this.instanceName = instanceName;
        listeners = new CallbackManager<>();
        freqTask = new FreqTask(pollInterval, DynamicConfigManager.this);
        mainHandler = new Handler(Looper.getMainLooper());
        // setMainHandler is static, so each construction sets the same main-looper handler on
        // FreqTask again.
        FreqTask.setMainHandler(mainHandler);
        pollEnabled = true;
        initialized = false;
        experimentLock = new Object();
        paramsLock = new Object();
        testParamsLock = new Object();
        requestParams = new HashMap<>();
        tag = "DynamicConfigManager";
        useTestParams = AppUtils.hasParamsConfig(instanceName);
    }

    public static IDynamicConfigManager getDefaultInstance() {
        return getInstance("default");
    }

    /**
     * A null name or any casing of "default" maps to the singleton; any other name gets one
     * manager, created on first request.
     */
    public static IDynamicConfigManager getInstance(String instanceName) {
        if (instanceName == null) instanceName = "default";
        if ("default".equalsIgnoreCase(instanceName)) {
            return DefaultInstanceHolder.getInstance();
        }
        // containsKey followed by put is not atomic even on a ConcurrentHashMap; the lock keeps
        // two threads from creating two managers for one name.
        synchronized (managers) {
            if (!managers.containsKey(instanceName)) {
                managers.put(instanceName, new DynamicConfigManager(instanceName));
            }
            return managers.get(instanceName);
        }
    }

    public static HashSet getReservedKeys() {
        return reservedKeys;
    }

    /**
     * The value is reported as the "source" dimension by reportQuerySource after each response.
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * 通过网络请求服务器配置，轮询开启时重新开始计时
     *
     * @param qSource 配置信息的来源
     */
    @Override
    public void setChannel(String qSource) {
        // A missing init is only logged; the request below is still sent, with whatever
        // requestParams hold at that moment.
        if (!initialized) {
            AppHolder.log.error(TAG, "queryDynamicConfig fail no init");
        }

        AppHolder.log.info(TAG, "queryDynamicConfig source");
        setSource(qSource);
        requestConfig();
        AppHolder.log.info(TAG, "queryDynamicConfig exec isPollEnable=" + pollEnabled);

        if (pollEnabled) {
            // Because a request has just been sent, the first tick is set one full interval later
            // and then repeats every interval.
            freqTask.reschedule(pollInterval, pollInterval);
            freqTask.start();
        }
    }

    @Override
    public void setAppKey(String appKey) {
        if (!TextUtils.isEmpty(appKey)) {
            tag = appKey;
        }
    }

    @Override
    public void init(final InitCallback initCallback) {
        // The field is set at once, while init2 may be deferred to the main looper.
        this.initCallback = initCallback;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                init2(initCallback);
            }
        });
    }

    /**
     * 获取业务需要的动态参数
     */
    @Override
    public IParamsConfig getParamsConfig() {
        // In test mode the test config is loaded once under testParamsLock; if nothing can be
        // read, an empty map stands in so callers never get null.
        if (useTestParams) {
            if (testParamsConfig == null) {
                synchronized (testParamsLock) {
                    if (testParamsConfig == null) {
                        loadTestParamsConfigFromLocal();
                    }
                    if (testParamsConfig == null) {
                        testParamsConfig = new DynamicParamsConfig(new HashMap<String, String>(), null);
                    }
                }
            }
            return testParamsConfig;
        }

        // Double-checked locking: paramsConfig is volatile, so a thread that skips the lock still
        // sees a fully built config.
        if (paramsConfig == null) {
            synchronized (paramsLock) {
                if (paramsConfig == null) {
                    loadParamsConfigFromLocal();
                }
                // Reached when prefs are unavailable, empty or unparsable; an empty map keeps
                // callers from getting null.
                if (paramsConfig == null) {
                    this.paramsConfig = new DynamicParamsConfig(new HashMap<String, String>(), paramsPrefs);
                }
            }
        }
        return paramsConfig;
    }

    /**
     * Same lazy pattern as getParamsConfig: it reads the cached experiment JSON, falls back to an
     * empty map, and never returns null.
     */
    public IExperimentConfig getExperimentConfig() {
        if (experimentConfig == null) {
            synchronized (experimentLock) {
                if (experimentConfig == null) {
                    loadExperimentConfigFromLocal();
                }
                if (experimentConfig == null) {
                    this.experimentConfig = new ExperimentConfigImpl(new HashMap<String, String>(), experimentPrefs);
                }
            }
        }
        return experimentConfig;
    }

    /**
     * Returns true only when prefs are open and the stored JSON parses; listener notification is
     * then posted or, on the main thread, run inline.
     */
    public final boolean loadParamsConfigFromLocal() {
        if (!ensureParamsPrefs()) {
            AppHolder.log.error(TAG, "[loadParamsConfigFromLocal] error, mParamsPrefs is null");
            AppHolder.errorReporter.print("[loadParamsConfigFromLocal] error, mParamsPrefs is null");
            return false;
        }

        // The empty default covers a missing key, so a first launch takes the early return below.
        final String jsonStr = paramsPrefs.getString(PREF_KEY_CONFIG, "");
        if (TextUtils.isEmpty(jsonStr)) {
            return false;
        }

        try {
            // The anonymous TypeToken subclass carries the generic type Map<String, String> to
            // Gson, which a plain class literal cannot.
            final Map<String, String> map = AppUtils.fromJson(jsonStr, new TypeToken<Map<String, String>>() {
            }.getType());
            // paramsConfig is set here at once so the getter's double-check sees it; listeners
            // are notified when this post runs.
            if (!useTestParams) {
                paramsConfig = new DynamicParamsConfig(map, paramsPrefs);
            }
            // When the getter is called on the main thread, this runs at once while paramsLock is
            // still held, so listeners are called inside that lock.
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (useTestParams) {
                        return;
                    }
                    notifyParamsConfigResult(map, tag);
                }
            });
            AppHolder.log.info(TAG, "[loadParamsConfigFromLocal] success");
            return true;
        } catch (Exception ex) {
            AppHolder.log.error(TAG, "[loadParamsConfigFromLocal] error, %s", ex);
            AppHolder.errorReporter.print("[loadParamsConfigFromLocal] error, %s", ex);
            return false;
        }
    }

    /**
     * Prefers the map that AppUtils.readParamsConfig returns for this instance, and falls back to
     * the JSON cached in the params prefs file.
     */
    private boolean loadTestParamsConfigFromLocal() {
        final String localParamsJson = AppUtils.getApplication()
                .getSharedPreferences(AppUtils.appendSuffix("paramsprefs", instanceName), Context.MODE_PRIVATE).getString(PREF_KEY_CONFIG,
                        "");
        String jsonStr = AppUtils.readParamsConfig(instanceName);
        if (TextUtils.isEmpty(jsonStr)) {
            jsonStr = localParamsJson;
            // The fallback is written through even when it is empty, in which case the check below
            // then returns false.
            AppUtils.writeParamsConfig(jsonStr);
        }

        if (TextUtils.isEmpty(jsonStr)) {
            return false;
        }

        try {
            final Map<String, String> map = AppUtils.fromJson(jsonStr, new TypeToken<Map<String, String>>() {
            }.getType());
            // The test config is set synchronously here, as on the server path, so the getter's
            // double-check sees it at once.
            testParamsConfig = new DynamicParamsConfig(map, null);
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // notifyParamsConfigResult also sets paramsConfig, not testParamsConfig, to a
                    // prefs-backed config of the same map.
                    notifyParamsConfigResult(map, tag);
                }
            });
            AppHolder.log.info(TAG, "[loadTestParamsConfigFromLocal] success");
            return true;
        } catch (Exception ex) {
            AppHolder.log.error(TAG, "[loadTestParamsConfigFromLocal] error, %s", ex);
            AppHolder.errorReporter.print("[loadTestParamsConfigFromLocal] error, %s", ex);
            return false;
        }
    }

    /**
     * The config field is replaced before the filter check, so getParamsConfig reflects the newest
     * map even when listeners are skipped.
     */
    private void notifyParamsConfigResult(final Map<String, String> map, final String tag) {
        if (map == null) {
            return;
        }

        ensureParamsPrefs();
        paramsConfig = new DynamicParamsConfig(map, paramsPrefs);
        if (pollPolicy != null && !pollPolicy.needNotifyDynamicResult(map)) {
            return;
        }
        // Each listener gets a read-only view of the same map, so a listener cannot change what
        // later listeners see.
        listeners.traversal(new CallbackManager.TraversalCallback<IDataConfigListener>() {
            @Override
            public void execute(final IDataConfigListener listener) {
                // 优先使用回调线程池
                if (callbackExecutor != null) {
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onParamsConfigResult(Collections.unmodifiableMap(map), tag);
                        }
                    });
                } else {
                    listener.onParamsConfigResult(Collections.unmodifiableMap(map), tag);
                }
            }
        });
    }

    /**
     * Unlike the params path, nothing here depends on useTestParams; experiment results are always
     * forwarded.
     */
    private boolean loadExperimentConfigFromLocal() {
        ensureExperimentPrefs();
        if (experimentPrefs == null) {
            AppHolder.log.error(TAG, "[loadExperimentConfigFromLocal] error, mExpPrefs is null");
            AppHolder.errorReporter.print("[loadExperimentConfigFromLocal] error, mExpPrefs is null");
            return false;
        }
        final String jsonStr = experimentPrefs.getString(PREF_KEY_EXPERIMENT, "");
        if (TextUtils.isEmpty(jsonStr)) {
            return false;
        }

        try {
            final Map<String, String> map = AppUtils.fromJson(jsonStr, new TypeToken<Map<String, String>>() {
            }.getType());
            experimentConfig = new ExperimentConfigImpl(map, experimentPrefs);
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    notifyExperimentResult(map, tag);
                }
            });
            AppHolder.log.info(TAG, "[loadExperimentConfigFromLocal] success");
            return true;
        } catch (Exception ex) {
            AppHolder.log.error(TAG, "[loadExperimentConfigFromLocal] error, %s", ex);
            AppHolder.errorReporter.print("[loadExperimentConfigFromLocal] error, %s", ex);
            return false;

        }
    }

    /**
     * Mirrors notifyParamsConfigResult for experiments: it stores the config first, then lets
     * pollPolicy decide whether listeners are told.
     */
    private void notifyExperimentResult(final Map<String, String> map, final String tag) {
        if (map == null) {
            return;
        }

        ensureExperimentPrefs();
        experimentConfig = new ExperimentConfigImpl(map, experimentPrefs);
        if (pollPolicy != null && !pollPolicy.needNotifyExperimentResult(map)) {
            return;
        }
        listeners.traversal(new CallbackManager.TraversalCallback<IDataConfigListener>() {
            @Override
            public void execute(final IDataConfigListener listener) {
                // 优先使用回调线程池
                if (callbackExecutor != null) {
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onExperimentResult(Collections.unmodifiableMap(map), tag);
                        }
                    });
                } else {
                    listener.onExperimentResult(Collections.unmodifiableMap(map), tag);
                }
            }
        });
    }

    /**
     * 获取系统配置
     */
    private synchronized void requestConfig() {
        // The method is synchronized on this, so ticks, setChannel calls and pushes build and
        // enqueue one request at a time.
        String appKey = null;
        if (initCallback != null) {
            appKey = initCallback.getAppKey();
        }

        // A non-empty appKey becomes deviceId; without one, an empty deviceId is put only if none
        // is stored yet, so the key is always sent.
        if (!TextUtils.isEmpty(appKey)) {
            requestParams.put("deviceId", appKey);
        } else {
            if (TextUtils.isEmpty(requestParams.get("deviceId"))) {
                requestParams.put("deviceId", "");
                AppHolder.log.warn(TAG, "dynamicconfig request no params key=" + "deviceId");
            }
        }

        GetConfigReq getConfigReq = new GetConfigReq();

        if (initCallback != null) {
            MonitorParams monitorParams = initCallback.getConfig();
            if (monitorParams != null) {
                getConfigReq.sAppId = monitorParams.getAppId();
                getConfigReq.iTokenType = monitorParams.getTokenType();
                getConfigReq.lUid = monitorParams.getUid();
                getConfigReq.sGuid = monitorParams.getGuid();
                getConfigReq.sToken = monitorParams.getToken();
                getConfigReq.sUA = monitorParams.getUserAgent();
            } else {
                AppHolder.log.warn(TAG, "dynamicconfig request no params userinfo");
            }
        } else {
            AppHolder.log.warn(TAG, "dynamicconfig request no params userinfo");
        }
        // A new map is copied from requestParams, so later putParam calls cannot change a request
        // that is already built.
        getConfigReq.mpVariable = new HashMap<>();
        getConfigReq.mpVariable.putAll(requestParams);

        // The md5 is sent only when both prefs hold one. Example: params md5 present and
        // experiment md5 empty gives no md5, so the server is asked for full data.
        if (ensureParamsPrefs() && ensureExperimentPrefs()) {
            String md5ConfigCache = paramsPrefs.getString(PREF_KEY_LOCAL_DYNAMIC_CONFIG_MD5, "");
            String md5ExpCache = experimentPrefs.getString(PREF_KEY_LOCAL_DYNAMIC_CONFIG_MD5, "");

            AppHolder.log.info(TAG, "check mpConfig " + " md5Config cache: " + md5ConfigCache);
            AppHolder.log.info(TAG, "check mpExperiment " + " md5Config cache: " + md5ExpCache);
            if (!TextUtils.isEmpty(md5ConfigCache) && !TextUtils.isEmpty(md5ExpCache)) {
                getConfigReq.setSConfMd5(md5ConfigCache);
                AppHolder.log.info(TAG, "set md5Config cache");
            } else {
                AppHolder.log.info(TAG, "md5Config cache not right");
            }
        } else {
            AppHolder.log.info(TAG, "checkParamsPrefs " + " checkExpPrefs NOT RIGHT");

        }

        AppHolder.log.info(TAG, "req: " + getConfigReq);
        // The callbacks may arrive off the main thread, which is why each result is handed to
        // runOnMainThread before listeners are touched.
        NS.get(ConfigCenter.class).getConfig(getConfigReq).enqueue(new NSCallback<GetConfigRsp>() {

            // The tag is captured when the request is enqueued; a later setAppKey does not change
            // what this response reports.
            private String mTag = tag;

            @Override
            public void onCancelled() {
                AppHolder.log.info(TAG, "dynamicconfig request cancel");
            }

            @Override
            public void onError(final NSException exception) {
                AppHolder.log.error(TAG, "dynamicconfig request error " + exception.toString());
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // In test mode request errors are not reported, matching how server params
                        // are ignored there.
                        if (useTestParams) {
                            return;
                        }
                        dispatchErrorToListeners(exception.getMessage(), mTag);
                    }
                });
            }

            @Override
            public void onResponse(final NSResponse<GetConfigRsp> response) {
                AppHolder.log.debug(TAG, "dynamicconfig request success: " + response.getData().toString());
                // Two non-null, empty maps mean the server has nothing newer than the md5 that was
                // sent; the cached maps are notified again instead.
                if (response.getData().mpConfig != null
                        && response.getData().mpConfig.size() <= 0
                        && response.getData().mpExperiment != null
                        && response.getData().mpExperiment.size() <= 0) {

                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // The getters load from prefs if needed; in test mode getParamsConfig
                            // returns the test map here.
                            notifyParamsConfigResult(getParamsConfig().getMap(), mTag);
                            notifyExperimentResult(getExperimentConfig().getMap(), mTag);
                        }
                    });

                    AppHolder.log.info(TAG, "request with md5Config cache, no data return");
                    reportQuerySource(source, true);
                    return;
                }

                // A non-null map is cached as JSON, and the md5 is stored beside it only when the
                // server sent one; apply writes to disk asynchronously.
                if (response.getData().mpConfig != null) {
                    AppHolder.log.debug(TAG, "dynamicconfig request success mpConfig,  %s", response.getData().mpConfig.toString());
                    AppHolder.log.info(TAG, "request mpConfig success ");
                    if (ensureParamsPrefs()) {
                        String jsonStr = AppUtils.toJson(response.getData().mpConfig);
                        SharedPreferences.Editor editor = paramsPrefs.edit();
                        editor.putString(PREF_KEY_CONFIG, jsonStr);
                        if (!TextUtils.isEmpty(response.getData().sConfMd5)) {
                            editor.putString(PREF_KEY_LOCAL_DYNAMIC_CONFIG_MD5, response.getData().sConfMd5);
                        }
                        editor.apply();
                    }
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (useTestParams) {
                                return;
                            }
                            notifyParamsConfigResult(response.getData().mpConfig, mTag);
                        }
                    });
                }

                // The md5 is stored in the experiment prefs too, since the check before sending
                // needs it in both files.
                if (response.getData().mpExperiment != null) {
                    AppHolder.log.debug(TAG, "dynamicconfig request success mpExperiment, %s", response.getData().mpExperiment.toString());
                    AppHolder.log.info(TAG, "request mpExperiment success ");
                    if (ensureExperimentPrefs()) {
                        String jsonStr = AppUtils.toJson(response.getData().mpExperiment);
                        SharedPreferences.Editor editor = experimentPrefs.edit();
                        editor.putString(PREF_KEY_EXPERIMENT, jsonStr);
                        if (!TextUtils.isEmpty(response.getData().sConfMd5)) {
                            editor.putString(PREF_KEY_LOCAL_DYNAMIC_CONFIG_MD5, response.getData().sConfMd5);
                        }
                        editor.apply();
                    }
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            notifyExperimentResult(response.getData().mpExperiment, mTag);
                        }
                    });
                }

                // Reported as a non-cached query even when both maps were null and nothing was
                // stored.
                reportQuerySource(source, false);
            }
        });
    }

    /**
     * Errors reach listeners through onConfigChanged, carrying the exception message and the
     * request's tag.
     */
    private void dispatchErrorToListeners(final String errorMsg, final String tag) {
        listeners.traversal(new CallbackManager.TraversalCallback<IDataConfigListener>() {
            @Override
            public void execute(final IDataConfigListener listener) {
                // 优先使用回调线程池
                if (callbackExecutor != null) {
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onConfigChanged(errorMsg, tag);
                        }
                    });
                } else {
                    listener.onConfigChanged(errorMsg, tag);
                }
            }
        });
    }

    /**
     * 满足以下条件时重新请求配置:
     * 1、本地版本号localVerStr与推送的MinVersoin的比较要>=0
     * 2、本地版本号localVerStr与推送的MaxVersoin的比较要<=0
     * 3、推送的VersionSkip数组中不包含本地版本号
     * 则随机延迟[0,MaxDelay)毫秒(MaxDelay不大于1000时为[0,2000)毫秒)后请求
     */
    public void handlePushNotify(PullDynamicConfigNotify notify) {
        // Any bound that is absent or empty is not checked; the local version is parsed only when
        // a bound exists.
        Context ctx = getContext();
        String localVerStr = AppUtils.getVersionName(ctx);
        AppHolder.log.info(TAG, "receive push localVerStr=" + localVerStr +
                ";maxVersion=" + notify.sMaxVersion +
                ";minVersion=" + notify.sMinVersion +
                ";skipVersions = " +
                (notify.vVersionSkip == null ? "" : notify.vVersionSkip.toString()) +
                ";maxDelay=" + notify.iMaxDelay);
        //如果skipVersions包含了当前app版本，则直接返回
        if (notify.vVersionSkip != null && notify.vVersionSkip.contains(localVerStr)) {
            return;
        }
        //如果minVersion存在，则minVersion 需要小于等于 localVerStr
        Version minVersion = null;
        if (!TextUtils.isEmpty(notify.sMinVersion)) {
            minVersion = AppUtils.parseVersion(notify.sMinVersion.trim());
        }
        Version maxVersion = null;
        if (!TextUtils.isEmpty(notify.sMaxVersion)) {
            maxVersion = AppUtils.parseVersion(notify.sMaxVersion.trim());
        }
        Version localVer = null;
        if (minVersion != null || maxVersion != null) {
            localVer = AppUtils.parseVersion(localVerStr);
        }

        // If the local version does not parse, both bounds are skipped and the refresh goes ahead.
        if (localVer != null && minVersion != null) {
            // Example: min "2.0" with local "1.9" returns here; min "1.9" with local "1.9" passes.
            if (minVersion.isGreaterThan(localVer)) {
                return;
            }
        }

        //如果maxVersion存在，则maxVersion 需要大于等于 localVerStr
        if (localVer != null && maxVersion != null) {
            if (maxVersion.isLessThan(localVer)) {
                return;
            }
        }

        long delay;
        // Example: iMaxDelay 5000 gives a delay in [0, 5000) ms; 800, 0 or a negative value give
        // [0, 2000). The > 1000 check also keeps nextInt from getting a non-positive bound.
        if (notify.iMaxDelay > 1000) {
            delay = random.nextInt(notify.iMaxDelay);
        } else {
            delay = random.nextInt(2000);
        }
        AppHolder.log.info(TAG, "receive push queryDynamicConfig delay=" + delay);
        // The random delay spreads the requests from many devices that get the same push;
        // setChannel then also restarts the poll timer.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppHolder.log.info(TAG, "receive push queryDynamicConfig");
                setChannel("dynamicsdk push");
            }
        }, delay);
    }


    /**
     * Declared after its users, but as an instance field it is set before the constructor body
     * runs, so handlePushNotify always finds it.
     */
    private final Random random = new Random(System.nanoTime());

    //注册网络变化检测监听器
    private void registerConnectivityReceiver(Context context) {
        connectivityReceiver = new NetBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered once per manager, because init2 returns early once initialized is set.
        context.registerReceiver(connectivityReceiver, filter);
    }

    /**
     * 处理长链推送
     */
    private void registerPushListener() {
        NS.get(NSLongLinkApi.class).addPushListener(new NSLongLinkApi.PushListener() {
            @Override
            public void onLinkStateChange(int status) {
                AppHolder.log.info(TAG, "onLinkStateChange status=" + status);
            }

            @Override
            public void onPush(NSLongLinkApi.HySignalMessage info) {
                // Only messages with this URI are decoded, as a JCE PullDynamicConfigNotify; all
                // other pushes are ignored.
                if (info.getIUri() == 1120000) {
                    PullDynamicConfigNotify notify = new PullDynamicConfigNotify();
                    JceInputStream jceInputStream = new JceInputStream(info.getSMsg());
                    notify.readFrom(jceInputStream);
                    handlePushNotify(notify);
                }
            }
        });
    }

    // 这用于收集查询结果的时候，记录查询的来源
    public void reportQuerySource(String querySource, boolean cached) {
        // use_cache is 1.0 for the md5 "unchanged" response and -1.0 for a full response, with
        // source, versions, package and platform as dimensions.
        MonitorReqData monitorReqData = new MonitorReqData();
        monitorReqData.sMetricName = "mtp.dynamicconfig.query.source";
        if (cached) {
            monitorReqData.vField.add(new MonitorReqData.FieldWrapper("use_cache", 1.0d));
        } else {
            monitorReqData.vField.add(new MonitorReqData.FieldWrapper("use_cache", -1.0d));
        }

        monitorReqData.vDimension.add(new MonitorReqData.DimensionWrapper("source", querySource));
        monitorReqData.vDimension.add(new MonitorReqData.DimensionWrapper("sdkversion", "1.2.526"));
        monitorReqData.vDimension.add(new MonitorReqData.DimensionWrapper("appversion", DeviceUtils.getVersionName(getContext())));
        monitorReqData.vDimension.add(new MonitorReqData.DimensionWrapper("pkgname", getContext().getPackageName()));
        monitorReqData.vDimension.add(new MonitorReqData.DimensionWrapper("platform", "adr"));

        AppHolder.monitorApi.report(monitorReqData);
    }

    @Override
    public void setDebugMode(final boolean enable) {
        // Turns polling on or off on the main thread; turning it on from off ticks at once (delay
        // 0), and setting the current state again changes nothing.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AppHolder.log.info(TAG, "setPollEnable isPollEnable=" + pollEnabled + ";enable=" + enable);
                if (enable && !pollEnabled) {
                    freqTask.reschedule(0, pollInterval);
                    freqTask.start();
                    AppHolder.log.info(TAG, "setPollEnable mFreqTask start interval=" + pollInterval);
                } else if (!enable && pollEnabled) {
                    freqTask.stop();
                    AppHolder.log.info(TAG, "setPollEnable mFreqTask stop");
                }
                pollEnabled = enable;
            }
        });

    }

    /**
     * Runs on the main thread; once initialized is true, later init calls do nothing.
     */
    private void init2(InitCallback initCallback) {
        if (initialized) {
            return;
        }

        if (initCallback == null) {
            // Thrown from the main-thread runnable when init came from another thread, so the
            // caller of init does not catch it.
            throw new RuntimeException("params cannot be null");
        }

        if (AppHolder.contextProvider.getContext() == null) {
            throw new RuntimeException("context is null,should call MTPApi.setContextApi() firstly");
        }

        Context ctx = getContext();

        // These keys are the ones listed in reservedKeys, so putParam cannot overwrite them later.
        requestParams.put("platform", "adr");
        requestParams.put("android_version", Build.VERSION.SDK_INT + "");
        requestParams.put("android_product", Build.PRODUCT);
        requestParams.put("android_brand", Build.BRAND);
        requestParams.put("android_manu", Build.MANUFACTURER);
        requestParams.put("android_model", Build.MODEL);
        requestParams.put("android_release", Build.VERSION.RELEASE);
        requestParams.put("android_app_version", AppUtils.getVersionCode(ctx) + "");
        requestParams.put("android_hotfix_ver", "1");

        registerConnectivityReceiver(ctx);
        registerPushListener();
        AppHolder.log.info(TAG, "initialize success");
        // Set last, so a throw above leaves the manager uninitialized and a later init can try
        // again.
        initialized = true;

    }

    /**
     * On the main thread the runnable finishes before this returns; from any other thread it runs
     * later, in post order.
     */
    private void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public void putParam(final String key, final String value) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // An empty key or value is dropped silently; a reserved key is refused with a
                // warning.
                if ((!TextUtils.isEmpty(key)) && (!TextUtils.isEmpty(value))) {
                    if (getReservedKeys().contains(key)) {
                        AppHolder.log.warn(TAG, "setRequestParam key=" + key + " has been existed and aborted");
                        return;
                    }
                    requestParams.put(key, value);
                    AppHolder.log.info(TAG, "setRequestParam");
                }
            }
        });
    }

    @Override
    public void onTick(String tag, int count) {

        if (pollPolicy != null && !pollPolicy.isEnabled()) {
            AppHolder.log.info(TAG, "curernt poll do work is optimized");
            return;
        }
        AppHolder.log.info(TAG, "do work success");

        requestConfig();
    }

    @Override
    public void addConfigListener(final IDataConfigListener listener) {
        // From a background thread the listener is added only when the post runs, so it can miss a
        // notification posted before it.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listeners.addCallback(listener);
            }
        });
    }

    /**
     * Opens the per-instance params file on first use; it returns false only while no Context is
     * available.
     */
    private boolean ensureParamsPrefs() {
        Context ctx = getContext();
        if (ctx != null && paramsPrefs == null) {
            paramsPrefs = ctx.getSharedPreferences(AppUtils.appendSuffix("paramsprefs", instanceName), Context.MODE_PRIVATE);
        }

        if (paramsPrefs == null) {
            AppHolder.log.error(TAG, "mParamsPrefs init fail,mParamsPrefs is null");

            return false;
        }
        return true;
    }

    /**
     * Same lazy open for the "expprefs" file, kept apart from the params file.
     */
    private boolean ensureExperimentPrefs() {
        Context ctx = getContext();
        if (ctx != null && experimentPrefs == null) {
            experimentPrefs = ctx.getSharedPreferences(AppUtils.appendSuffix("expprefs", instanceName), Context.MODE_PRIVATE);
        }

        if (experimentPrefs == null) {
            AppHolder.log.error(TAG, "mExpPrefs init fail,mExpPrefs is null");

            return false;
        }
        return true;
    }

    /**
     * A missing Context is reported, but null is still returned; callers check for it themselves.
     */
    private Context getContext() {
        final Context ctx = AppHolder.contextProvider.getContext();
        if (ctx == null) {
            AppHolder.errorReporter.print("should call MTPApi.setContextApi() firstly");
        }
        return ctx;
    }


    @Override
    public void requestConfig(final String key, final String value, final boolean force) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if ((!TextUtils.isEmpty(key)) && (!TextUtils.isEmpty(value))) {
                    if (force) {
                        requestParams.put(key, value);
                    } else {
                        if (getReservedKeys().contains(key)) {
                            AppHolder.log.warn(TAG, "setRequestParam key=" + key + " has been existed and aborted");
                            return;
                        }
                        requestParams.put(key, value);
                        AppHolder.log.info(TAG, "setRequestParam force");
                    }
                }
            }
        });

    }

    static {
        // These are the keys that init2 and requestConfig() fill themselves, so callers are kept
        // from changing them.
        reservedKeys.add("platform");
        reservedKeys.add("android_version");
        reservedKeys.add("android_product");
        reservedKeys.add("android_brand");
        reservedKeys.add("android_manu");
        reservedKeys.add("android_model");
        reservedKeys.add("android_release");
        reservedKeys.add("android_app_version");
        reservedKeys.add("android_hotfix_ver");
        reservedKeys.add("deviceId");
    }
}
