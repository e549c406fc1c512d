/*
 * Base class for remote requests. Before sending, it chooses a transporter by a "servant#function"
 * key, then times the call and reports per-API statistics for HTTP transporters. execute takes the
 * transporter from the shared static TransporterHolder, stamps the start time, records producer
 * event 100 and hands off to the superclass. Results come back through onResponse or onError, and
 * onError may resend once over plain HTTP after an SSL-type failure. Per-instance state (the URL,
 * start time, NS decision and step timings) lives for the whole request, including retries. The
 * static holder must be set by init or initDefaultTransporter before execute runs.
 */
package com.dallevex.nftv.wup;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.http.HttpTransporter;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.http.v2.wup.WupFunction;
import com.duowan.ark.util.KLog;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.data.exception.NoAvailableNetworkException;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.common.util.CacheFileHelper;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.report.api.monitor.IApiStatManager;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.nftv.wup.api.IFunctionTranspotModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.core.HeaderUtils;
import com.dallevex.nftv.wup.ns.HyNSHelper;
import app.core.ListSafeOps;
import app.core.ProducerEventStat;
import app.core.SafeMaps;
import app.core.ServerAddress;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.nftv.wup.util.NetConfigUtil;

/**
 * 基于WupFunction的请求：按配置选择Transporter，并上报接口统计
 */
public abstract class KiwiWupFunction<Req extends JceStruct, Rsp extends JceStruct> extends WupFunction<Req, Rsp> {

    /**
     * Holds a timestamp per producer event; it is filled only when needStat() is true, and it is
     * cleared after each report.
     */
    public ProducerEventStat mStat = new ProducerEventStat();

    /**
     * Set by every execute call, including the HTTP retry, so reported costs measure only the
     * latest attempt.
     */
    public long mBeginTime;

    /**
     * Caches the NS decision for this instance once HyNSHelper has been initialised;
     * isOpenNSApiConfig holds the cached answer.
     */
    public boolean isInitNSConfig = false;

    public boolean isOpenNSApiConfig;

    /**
     * Resolved lazily by getUrl and overwritten with the HTTP address when checkErrorCauseByHttps
     * retries.
     */
    public String mUrl;

    /**
     * Shared by all instances; it is set only by init, which both ensureTransporterHolder and
     * initDefaultTransporter call.
     */
    public static TransporterHolder msHolder;

    /**
     * Constructor a new  request, with a request body
     *
     * @param request the request body
     */
    public KiwiWupFunction(Req request) {
        super(request);
    }

    public static TransporterHolder ensureTransporterHolder() {
        if (msHolder == null) {
            init();
        }
        if (msHolder == null) {
            ArkUtils.crashIfDebug("ensureTransporterHolder, msHolder is null after init");
        }
        return msHolder;
    }

    /**
     * The servant and function names are joined with '#', e.g. servant "a" and function "b" give
     * "a#b", which is looked up in the transport config map.
     */
    private String getTransportKey() {
        return String.format("%s#%s", getServantName(), getFuncName());
    }

    public static void init() {
        msHolder = TransporterHolder.getInstance();
    }

    @Override
    public void execute(CacheType cacheType) {
        // execute does not initialise the holder itself; if init has never run, the request is
        // dropped without being sent.
        if (msHolder == null) {
            ArkUtils.crashIfDebug("msHolder is null");
            return;
        }
        TransporterHolder holder = ensureTransporterHolder();
        if (holder != null) {
            // The type selects the transporter: 2 is the Volley proxy, 5 is the multi transporter,
            // and 4 or anything else is the signal proxy.
            setFunctionExecutor(holder.getTransporter(getTransportType()));
        }
        mBeginTime = System.currentTimeMillis();
        // Event 100 marks the start; reportProducerEvent measures every later step relative to
        // this timestamp.
        onProducerEvent(100);
        setCacheType(cacheType);
        super.execute(cacheType);
    }

    @Override
    @Deprecated
    public boolean testDataEnabled() {
        return ArkValue.debuggable() && Config.getInstance(BaseApp.gContext).getBoolean("key_test_enabled", false);
    }

    @Override
    public String getCacheDir() {
        return CacheFileHelper.getTypeDir(CacheFileHelper.CacheType.HTTP).getAbsolutePath();
    }

    @Override
    public String getCacheKey() {
        // In the test environment the key gets a "debug_" prefix, so cached test data never serves
        // the production environment.
        if (!ArkValue.isTestEnv()) {
            return super.getCacheKey();
        }
        // 测试环境的缓存与正式环境分开
        return String.format("%s%s", "debug_", super.getCacheKey());
    }

    @Override
    public void onResponse(Rsp rsp, Transporter<?, ?> transporter) {
        super.onResponse(rsp, transporter);
        if (ArkValue.isSnapshot() && transporter instanceof HttpTransporter) {
            if (!isReplaceNSApi()) {
                KLog.info("Test-NetService", "普通请求成功:%s, TransportType:%d ", getFuncName(),
                        ApiStatHelper.getTransportType((HttpTransporter) transporter));
            } else {
                KLog.info("Test-NetService", "NS请求成功:%s, TransportType:%d", getFuncName(),
                        ApiStatHelper.getTransportType((HttpTransporter) transporter));
            }
        }
        // Success is reported only for HTTP transporters, with zero error codes and the elapsed
        // time since mBeginTime.
        if (transporter instanceof HttpTransporter) {
            long endTime = System.currentTimeMillis();
            long suspendDuration = ApiStatHelper.getSuspendDuration(mBeginTime, endTime);

            ApiStatHelper.reportTxApiStat(getBodyLength(), getUrl(), getServantName(), getFuncName(),
                    ApiStatHelper.getTransportType((HttpTransporter) transporter), 0,
                    0, 0, null, (int) (endTime - mBeginTime), true, suspendDuration);
        }
    }

    /**
     * Incoming new (processed) response from remote
     *
     * @param rsp       the response objects
     * @param fromCache true if the response is from the cache, false otherwise
     */
    @Override
    public void onResponse(Rsp rsp, boolean fromCache) {
    }

    private void checkHyHost(Rsp rsp) {
        if (ArkValue.debuggable() && rsp != null) {
            String rspStr = rsp.toString();
            List<String> matchs = new ArrayList<>();
            ListSafeOps.add(matchs, "flv.live.example");
            ListSafeOps.add(matchs, "stream.live.example");
            ListSafeOps.add(matchs, "p2p.live.example");
            ListSafeOps.add(matchs, "cdn.live.example");
            ListSafeOps.add(matchs, ".static.example");

            for (String match : matchs) {
                if (rspStr.contains(match)) {
                    printfLog(rspStr);
                    return;
                }
            }

            int hostIndex = rspStr.indexOf("live.example");
            if (hostIndex > -1) {
                int protocolIndex = rspStr.indexOf("http://m.live.example");
                if (protocolIndex > -1) {
                    if (protocolIndex != (hostIndex - 9)) {
                        printfLog(rspStr);
                    }
                }
            }
        }
    }

    private void printfLog(String rspStr) {
        KLog.error("HyHostTag", "%s, %s, %s", getServantName(), getFuncName(), rspStr);
    }

    @Override
    public void onError(DataException e, Transporter<?, ?> transporter) {
        // When an HTTP retry has been started, the failure is swallowed here, so neither the
        // superclass nor any callback sees this attempt's error.
        if (checkErrorCauseByHttps(e)) {
            return;
        }

        super.onError(e, transporter);

        if (isReplaceNSApi()) {
            optForNSApi(e, transporter);
        } else {
            optForOldApi(e, transporter);
        }

    }

    /**
     * SSL失败时改用http重新请求
     *
     * @return 是否已用http重新请求
     */
    private boolean checkErrorCauseByHttps(DataException error) {
        // Errors with no network are never retried over HTTP.
        if (error instanceof NoAvailableNetworkException) {
            return false;
        }
        //ssl失败后用http重新请求
        IApiStatManager apiStatManager = ServiceCenter.getService(IApiStatManager.class);
        Throwable throwable = apiStatManager.parseThrowable(error);
        int kiwiErrorCode = apiStatManager.parseSuccessCode(error, throwable);
        if (kiwiErrorCode == 1) {
            if (NetConfigUtil.wupStartsWithHttpsAndNeedUseHttpRetry(mUrl)) {
                String newUrl = ServerAddress.getWsUrl();
                if (NetConfigUtil.startsWithHttp(newUrl)) {
                    // Swapping mUrl makes getUrl return the HTTP address for the resend; execute
                    // reuses the same cache type and resets the start time.
                    mUrl = newUrl;
                    KLog.error("NetService", "===useHttp retry!!!");
                    execute(getCacheType());
                    return true;
                }
            }
        }
        return false;

    }

    private void optForNSApi(DataException e, Transporter<?, ?> transporter) {
        if (transporter instanceof HttpTransporter) {
            // The NS path checks the exception's cause for no-network, while the old path checks
            // the exception itself.
            if (null != e.getCause() && !(e.getCause() instanceof NoAvailableNetworkException)){

                long endTime = System.currentTimeMillis();
                long costTime = endTime - mBeginTime;
                long suspendDuration = ApiStatHelper.getSuspendDuration(mBeginTime, endTime);
                // NS failures are reported under the HYSIGNAL type rather than the transporter's
                // own type.
                reportApiStat(ApiStatHelper.HYSIGNAL, e, (int) costTime, suspendDuration);
            }
        }
    }

    private void optForOldApi(DataException e, Transporter<?, ?> transporter) {
        if (transporter instanceof HttpTransporter && !(e instanceof NoAvailableNetworkException)) {
            long endTime = System.currentTimeMillis();
            long costTime = endTime - mBeginTime;
            long suspendDuration = ApiStatHelper.getSuspendDuration(mBeginTime, endTime);
            reportApiStat(ApiStatHelper.getTransportType((HttpTransporter) transporter), e, (int) costTime, suspendDuration);
        }
    }

    /**
     * 上报api统计项
     * @param apiType 接口的类型
     * @param e 异常
     * @param costTime 接口耗时
     */
    private void reportApiStat(int apiType, DataException e, int costTime, long suspendDuration) {
        IApiStatManager apiStatManager = ServiceCenter.getService(IApiStatManager.class);
        Throwable throwable = apiStatManager.parseThrowable(e);
        int kiwiErrorCode = apiStatManager.parseSuccessCode(e, throwable);
        int sysErrorCode = apiStatManager.parseRetCode(throwable);
        KLog.error("KiwiWupOld-Api-NetService", "【业务层接口异常】 ==> is NS:%s, WupCode:%d, retcode:%d, functionName:%s.", isReplaceNSApi(), kiwiErrorCode, sysErrorCode, getFuncName());
        ApiStatHelper.reportTxApiStat(getBodyLength(), getUrl(), getServantName(), getFuncName(), apiType,
                kiwiErrorCode, sysErrorCode, 0, null, costTime, true, suspendDuration);
    }

    @Override
    public String getUrl() {
        // The URL is computed only while mUrl is empty, so once resolved, it stays fixed for this
        // instance unless the retry replaces it.
        if (FP.empty(mUrl)) {
            this.mUrl = NetConfigUtil.wupReplaceToHttpsIfNeed(ServerAddress.getWsUrl());
        }
        return this.mUrl;
    }

    @Override
    public Map<String, String> getHeaders() {
        //是否开启gzip
        if (ServiceCenter
                .getService(IDynamicConfigModule.class)
                .getBoolean("hyadr_enable_http_gzip", false)) {
            // With gzip disabled, an empty map is returned, dropping every header the superclass
            // would add.
            return super.getHeaders();
        } else {
            return new HashMap<>();
        }
    }

    @Override
    public Map<String, Object> getOtherParams() {
        Map<String, Object> params = new HashMap<>();
        HeaderUtils.putCommonHeaders(params, needUserInfo());
        return params;
    }

    @Override
    public String getResponseKey() {
        return "tRsp";
    }

    @Override
    public String getRequestKey() {
        return "tReq";
    }

    @Override
    public String getCodeKey() {
        return "";
    }

    @Override
    public HttpTransporter initDefaultTransporter() {
        // This also initialises the shared holder, so initDefaultTransporter is one way msHolder
        // gets set before execute; it returns the type-2 (Volley) transporter.
        init();
        return msHolder.getTransporter(2);
    }

    public int getTransportType() {
        return ServiceCenter.getService(IFunctionTranspotModule.class).getTransportType(getTransportKey());
    }


    /**
     * 是否需要获取UserInfo
     *
     * @return 是否需要userInfo
     */
    public boolean needUserInfo() {
        // Subclasses override this to have user info added to the common params in getOtherParams.
        return false;
    }

    /**
     * Subclasses override this to turn on step timing and the detail report in onProducerEvent.
     */
    public boolean needStat() {
        return false;
    }

    @Override
    public final void onProducerEvent(int producerEvent) {
        super.onProducerEvent(producerEvent);
        if (needStat()) {
            mStat.record(producerEvent);
            // A report is sent only once event 112 has been recorded; the map is then cleared, so
            // a retry starts a fresh timing set.
            if (!FP.empty(mStat.getStatMap()) && SafeMaps.containsKey(mStat.getStatMap(), 112, false)) {
                reportProducerEvent();
            }
        }
    }

    private void reportProducerEvent() {
        if (getCacheKey().contains("getMobileHomePageData2_1")) {
            KLog.debug("onProducerEvent", " begin:%s,end:%s", mStat.getStatMap().get(100), mStat.getStatMap().get(112));
        }
        if (ArkValue.debuggable()) {
            StringBuffer sb = new StringBuffer(getCacheKey() + "\n");

            // Each step is shown as an offset from event 100, e.g. with 100 at 1000 ms and 112 at
            // 1250 ms, the total cost line reads 250.
            for (Integer key : mStat.getStatMap().keySet()) {
                sb.append("stepKey:" + mStat.getStepName(key)
                        + ",time:" + (mStat.getStatMap().get(key) - mStat.getStatMap().get(100)) + "\n");
            }

            sb.append("total cost :" + (mStat.getStatMap().get(112) - mStat.getStatMap().get(100)));

            KLog.debug("onProducerEvent", sb.toString());
        }

        // Keyed by step name, so the report lists steps alphabetically, and steps that share a
        // name overwrite one another.
        TreeMap<String, Integer> events = new TreeMap<>();

        for (Integer key : mStat.getStatMap().keySet()) {
            events.put(mStat.getStepName(key), (int) (mStat.getStatMap().get(key) - mStat.getStatMap().get(100)));
        }
        mStat.getStatMap().clear();

        ServiceCenter.getService(IMonitorCenter.class)
                .reportApiDetail(getFuncName(), null != getCacheType() ? getCacheType().toString() : "default", events);
    }

    @Override
    public boolean isReplaceNSApi() {
        // The decision is computed once, after HyNSHelper is initialised; before that, the stored
        // value (false by default) is returned. It is true only when the config flag (default
        // true) and the superclass allow it and the transport type for this key is 4.
        if (HyNSHelper.hasInit() && !isInitNSConfig) {

            isOpenNSApiConfig =
                    ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("ns.ns_kiwi_api_trans", true) && super.isReplaceNSApi()
                            && getTransportType() == 4;

            isInitNSConfig = true;
        }
        return isOpenNSApiConfig;
    }

}
