/*
 * Base class for WUP requests that adds transport selection, timing statistics and debug
 * diagnostics around the framework's WupFunction. execute picks a transporter from the shared
 * TransporterHolder, using the per-function type from IFunctionTranspotModule. It then records the
 * start time and step 100 and runs the request. Responses and errors later measure from that start
 * time to report an ApiStat through ApiStatHelper, and optional step statistics are reported once
 * step 112 arrives. init must run before execute.
 */
package com.duowan.biz.wup;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.http.HttpTransporter;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.http.v2.monitor.Stat;
import com.duowan.ark.http.v2.wup.WupFunction;
import com.duowan.ark.util.KLog;
import com.duowan.biz.AppCommon;
import com.dallevex.nftv.wup.api.IFunctionTranspotModule;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.data.exception.NoAvailableNetworkException;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.report.api.monitor.IApiStatManager;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.ns.HyNSHelper;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.ListEx;
import com.raldavex.collections.MapEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * kiwi wup Function 基类
 */
public abstract class KiwiWupFunction<Req extends JceStruct, Rsp extends JceStruct> extends WupFunction<Req, Rsp> {

    /**
     * Shared by every instance; set by init and read by execute and initDefaultTransporter.
     */
    private static TransporterHolder msHolder;
    /**
     * Marks that isOpenNSApiConfig has already been computed for this instance.
     */
    private boolean isInitNSConfig = false;
    private boolean isOpenNSApiConfig;

    /**
     * Set in execute just before the request starts. onResponse and onError measure elapsed and
     * suspended time from it.
     */
    private long mBeginTime;
    private String mUrl;
    /**
     * Per-instance step timestamps, filled only when needStat returns true.
     */
    private Stat mStat = new Stat();


    public KiwiWupFunction(Req request) {
        super(request);
    }

    public static void init() {
        msHolder = TransporterHolder.instance();
    }

    /**
     * Lazily sets up the shared holder. In debug builds, a holder still missing after init causes
     * a crash.
     */
    private static TransporterHolder ensureTransporterHolder() {
        if (msHolder == null) {
            init();
        }
        if (msHolder == null) {
            ArkUtils.crashIfDebug("ensureTransporterHolder, msHolder is null after init");
        }
        return msHolder;
    }

    /**
     * Calls init on each use, so the default transporter is type 2 from the current
     * TransporterHolder instance.
     */
    @Override
    public HttpTransporter initDefaultTransporter() {
        init();
        return msHolder.getTransporter(2);
    }

    @Override
    public String getCodeKey() {
        return "";
    }

    @Override
    public String getRequestKey() {
        return "tReq";
    }

    @Override
    public String getResponseKey() {
        return "tRsp";
    }

    @Override
    @Deprecated
    public boolean testDataEnabled() {
        return ArkValue.debuggable()
                && Config.getInstance(BaseApp.gContext).getBoolean("key_test_enabled", false);
    }


    /**
     * @param stepId 请求阶段，100 为开始执行，112 为执行完成
     */
    @Override
    public final void onProducerEvent(int stepId) {
        // Step timestamps are recorded only for subclasses that opt in through needStat. Once the
        // finish step 112 is present, the whole set is reported and cleared.
        super.onProducerEvent(stepId);
        if(  needStat() ){
            mStat.updateState(stepId);
            if(FP.empty(mStat.getStatMap())){
                return;
            }
            if (MapEx.containsKey(mStat.getStatMap(),112,false)){
                reportProducerEvent();
            }
        }
    }

    private void reportProducerEvent(){
        if(getCacheKey().contains("getMobileHomePageData2_1")){
            KLog.debug("onProducerEvent"," begin:%s,end:%s",
                    mStat.getStatMap().get(100), mStat.getStatMap().get(112));
        }
        if( ArkValue.debuggable() ){
            StringBuffer stringBuffer = new StringBuffer( getCacheKey()+"\n" );
            for( Integer key : mStat.getStatMap().keySet() ){
                stringBuffer.append("stepKey:" + mStat.getStatKey(key)+",time:"
                        + (mStat.getStatMap().get(key)- mStat.getStatMap().get(100)) + "\n" );
            }
            //总耗时
            long toltalTime = (long)mStat.getStatMap().get(112) - mStat.getStatMap().get(100);
            stringBuffer.append("total cost :"+ toltalTime);
            KLog.debug("onProducerEvent",stringBuffer.toString());
        }
        // Each recorded step becomes its offset from start step 100. For example, a start at 1000
        // ms and a finish at 1250 ms give the finish step a cost of 250 and the start step 0. The
        // TreeMap orders entries by step name.
        Map<String, Integer> stepToCostTime = new TreeMap<>();
        for( Integer key : mStat.getStatMap().keySet() ){
            String stepKey = mStat.getStatKey(key);
            int cost = (int) (  mStat.getStatMap().get(key) -  mStat.getStatMap().get(100));
            stepToCostTime.put(stepKey, cost);
        }
        // Clearing means a later run of the same instance starts a fresh set instead of mixing in
        // old timestamps.
        mStat.getStatMap().clear();
        ServiceCenter.getService(IMonitorCenter.class).reportApiDetail(
                getFuncName(), getCacheType() == null ? "default" : getCacheType().toString(), stepToCostTime);
    }


    /**
     * Subclasses override this to receive the decoded result; KiwiCallbackWupFunction calls it
     * through super.
     */
    @Override
    public void onResponse(Rsp response, boolean fromCache) {

    }

    @Override
    public void onResponse(Rsp response, Transporter<?, ?> transporter) {
        super.onResponse(response, transporter);
        if (ArkValue.isSnapshot() && transporter instanceof HttpTransporter) {
            if (!isReplaceNSApi()) {
                KLog.info("Test-NetService", "普通请求成功:%s, TransportType:%d ", getFuncName(), ApiStatHelper.getTransportType((HttpTransporter) transporter));
            } else {
                KLog.info("Test-NetService", "NS请求成功:%s, TransportType:%d", getFuncName(), ApiStatHelper.getTransportType((HttpTransporter) transporter));
            }
        }

        // Successful calls are reported with success and retCode 0, a response size of 0 and no
        // error info, timed from execute.
        if (transporter instanceof HttpTransporter) {
            long mEndTime = System.currentTimeMillis();
            final int time = (int) (mEndTime - mBeginTime);
            long suspendTime = ApiStatHelper.getSuspendDuration(mBeginTime, mEndTime);
            ApiStatHelper.reportTxApiStat(getBodyLength(), getUrl(), this.getServantName(), getFuncName(), ApiStatHelper.getTransportType((HttpTransporter) transporter), 0, 0, 0, null, time, true, suspendTime);
        }
        checkHyHost(response);
    }

    /**
     * 监控返回结果中的host是否输出的不一致
     */
    private void checkHyHost(Rsp response) {
        if (!ArkValue.debuggable()) {
            return;
        }
        if (response != null) {
            String json = response.toString();
            List<String> keyList = new ArrayList<>();
            ListEx.add(keyList, "flv.dallevex.com");
            ListEx.add(keyList, "stream.dallevex.com");
            ListEx.add(keyList, "p2p.dallevex.com");
            ListEx.add(keyList, "cdn.dallevex.com");
            ListEx.add(keyList, ".msstatic.com");
            // The response is rendered with toString and logged if it mentions any of these hosts.
            for (String key : keyList) {
                if (json.contains(key)) {
                    printfLog(json);
                    return;
                }
            }
            int findFirst = json.indexOf("dallevex.com");
            if (findFirst > -1) {
                int index = json.indexOf("http://m.dallevex.com");
                if (index > -1 && findFirst - 9 != index) {
                    printfLog(json);
                }
            }
        }
    }

    private void printfLog(String json) {
        KLog.error("HyHostTag", "%s, %s, %s", this.getServantName(), getFuncName(), json);
    }

    @Override
    public void onError(DataException e, Transporter<?, ?> transporter) {
        super.onError(e, transporter);
        if (!isReplaceNSApi()) {
            optForOldApi(e, transporter);
        } else {
            optForNSApi(e, transporter);
        }
    }

    private void optForOldApi(DataException e, Transporter<?, ?> transporter) {
        // Errors caused by a missing network connection are not reported, and neither are errors
        // from non-HTTP transporters.
        if (transporter instanceof HttpTransporter && !(e instanceof NoAvailableNetworkException)) {
            long mEndTime = System.currentTimeMillis();
            long suspendTime = ApiStatHelper.getSuspendDuration(mBeginTime, mEndTime);
            reportApiStat(ApiStatHelper.getTransportType((HttpTransporter) transporter), e, (int) (mEndTime - mBeginTime), suspendTime);
        }
    }

    private void optForNSApi(DataException e, Transporter<?, ?> transporter) {
        // On the NS path the exception's cause is checked, so an error without a cause is not
        // reported. NS failures are recorded as HYSIGNAL whatever transporter ran.
        if (transporter instanceof HttpTransporter && e.getCause() != null && !(e.getCause() instanceof NoAvailableNetworkException)) {
            long mEndTime = System.currentTimeMillis();
            long suspendTime = ApiStatHelper.getSuspendDuration(mBeginTime, mEndTime);
            reportApiStat(ApiStatHelper.HYSIGNAL, e, (int) (mEndTime - mBeginTime), suspendTime);
        }
    }

    /**
     * Evaluated at most once per instance, and only after HyNSHelper is initialised; until then it
     * returns false and is checked again on each call. NS is used only if the ns.ns_kiwi_api_trans
     * switch is on, the parent allows it and this function's transport type is 4.
     */
    @Override
    public boolean isReplaceNSApi() {
        //保证一次请求中配置不发生变化
        if (HyNSHelper.hasInit() && !isInitNSConfig) {
            IDynamicConfigModule dynamicConfigModule = ServiceCenter.getService(IDynamicConfigModule.class);
            isOpenNSApiConfig = dynamicConfigModule.getBoolean("ns.ns_kiwi_api_trans", false)
                    && super.isReplaceNSApi()
                    && this.getTransportType() == 4;
            isInitNSConfig = true;
        }
        return isOpenNSApiConfig;
    }

    private void reportApiStat(int transportType, DataException e, int time, long suspendTime) {
        // IApiStatManager extracts the throwable to inspect and derives the success code and
        // retCode from it.
        IApiStatManager iApiStatManager = ServiceCenter.getService(IApiStatManager.class);
        Throwable t = iApiStatManager.parseThrowable(e);
        int success = iApiStatManager.parseSuccessCode(e, t);
        int retCode = iApiStatManager.parseRetCode(t);
        KLog.error("KiwiWupOld-Api-NetService", "【业务层接口异常】 ==> is NS:%s, WupCode:%d, retcode:%d, functionName:%s.", isReplaceNSApi(), success, retCode, getFuncName());
        ApiStatHelper.reportTxApiStat(getBodyLength(), getUrl(), this.getServantName(), getFuncName(), transportType, success, retCode, 0, null, time, true, suspendTime);
    }

    @Override
    public String getUrl() {
        // The URL from WupUrl is cached per instance on first use. An empty result is fetched
        // again on the next call.
        if (FP.empty(mUrl)) {
            mUrl = WupUrl.getUrl();
        }
        return mUrl;
    }

    @Override
    public void execute(CacheType cacheType) {
        // Without a prior init, the request never runs: debug builds crash and release builds just
        // return.
        if (msHolder == null) {
            ArkUtils.crashIfDebug("msHolder is null");
            return;
        }
        TransporterHolder transportHolder = ensureTransporterHolder();
        if (transportHolder != null) {
            // The transporter is chosen on each call from the current transport type, so config
            // changes apply to the next execute.
            setFunctionExecutor(transportHolder.getTransporter(getTransportType()));
        }

        // Start time and step 100 are recorded before super.execute, so the timings cover the
        // whole request.
        mBeginTime = System.currentTimeMillis();
        onProducerEvent(100);
        super.execute(cacheType);
    }

    @Override
    public Map<String, Object> getOtherParams() {
        Map<String, Object> requestParams = new HashMap<>();
        AppCommon.putCommonHeaders(requestParams, needUserInfo());
        return requestParams;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Parent headers are sent only while the hyadr_enable_http_gzip switch is on; otherwise an
        // empty map is returned.
        if (ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("hyadr_enable_http_gzip", false)) {
            return super.getHeaders();
        }
        return new HashMap<>();
    }

    @Override
    public String getCacheKey() {
        // Test-environment keys get a debug_ prefix, so cached responses from test and production
        // never share an entry.
        if (!ArkValue.isTestEnv()) {
            return super.getCacheKey();
        } else {
            return String.format("%s%s", "debug_", super.getCacheKey());
        }
    }

    /**
     * The lookup key is servant#function, for example Svc#getFoo. The module returns that key's
     * configured type or its default.
     */
    public int getTransportType() {
        return ServiceCenter.getService(IFunctionTranspotModule.class).getTransportType(getTransportKey());
    }

    private String getTransportKey() {
        return String.format("%s#%s", getServantName(), getFuncName());
    }

    protected boolean needStat(){
        return false;
    }

    /**
     * 是否需要用户信息，默认不需要
     * */
    protected boolean needUserInfo(){
        return false;
    }
}
