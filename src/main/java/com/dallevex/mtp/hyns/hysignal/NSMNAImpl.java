/*
 * Manages per-link network QoS sessions. startMnaQos checks the config, the network and the link,
 * then builds a QosCreateReq. On a background task, requestQosToken may fetch a carrier token over
 * HTTPS, and createQos then sends the request through the NS proxy. Three concurrent maps keyed by
 * LinkType hold the shared state: lifecycle status, the session id of each opened session, and the
 * configs with enabled set. Sessions are renewed by renewTask, which setRenewIntervalMs schedules
 * after each successful create, and by onLinkStatusChanged when a link becomes active; stopMnaQos
 * deletes a session by its stored id.
 */
package com.dallevex.mtp.hyns.hysignal;

import com.duowan.HUYA.QosCapacity;
import com.duowan.HUYA.QosCreateReq;
import com.duowan.HUYA.QosCreateRsp;
import com.duowan.HUYA.QosDeleteReq;
import com.duowan.HUYA.QosDeleteRsp;
import com.duowan.HUYA.QosDeviceInfo;
import com.duowan.HUYA.api.LiveLaunchServant;
import com.google.gson.reflect.TypeToken;
import com.dallevex.hysignal.bizreq.HySignalLaunch;
import com.dallevex.hysignal.core.HySignalClient;
import com.dallevex.mtp.hyns.LinkType;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.NSCall;
import com.dallevex.mtp.hyns.NSCallback;
import com.dallevex.mtp.hyns.NSException;
import com.dallevex.mtp.hyns.NSResponse;
import com.dallevex.mtp.hyns.NSSettings;
import com.dallevex.mtp.hyns.api.NSMnaApi;
import com.dallevex.mtp.hyns.api.NSNetUtilApi;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.mtp.utils.json.JsonUtils;
import com.tencent.mars.comm.NetStatusUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.core.AppInfoHolder;
import app.core.AppHolder;
import app.core.NsErrorUtils;
import app.core.TaskExecutor;

/**
 * Implements the QoS API and also acts as the link listener it registers on itself, so link
 * changes reach onLinkStatusChanged.
 */
public class NSMNAImpl implements NSMnaApi, NSNetUtilApi.LinkStatusListener {
    private static final String TAG = "NSMNAQos";

    /**
     * Written from caller threads, background tasks and NS callbacks; getQosStatus reads a missing
     * key as STOPPED.
     */
    public final Map<LinkType, NSMnaQosStatus> qosStatuses = new ConcurrentHashMap<>();
    /**
     * Filled only after a successful create and cleared only after a confirmed delete; stopMnaQos
     * needs an entry here before it sends a delete.
     */
    public final Map<LinkType, QosSessionEntry> activeQosEntries = new ConcurrentHashMap<>();
    /**
     * Holds the last config passed to startMnaQos with enabled set. stopMnaQos removes it, which
     * ends both the restarts on link reactivation and the timer renewals for that link.
     */
    public final Map<LinkType, QosParams> autoRenewConfigs = new ConcurrentHashMap<>();
    /**
     * Starts at 540000 ms; setRenewIntervalMs can only lower it, and only to a value above 60000
     * ms.
     */
    public long renewIntervalMs = 9 * 60 * 1000;

    /**
     * Copies menu, link type and enabled from the given config and adds the server session id, so
     * renewTask can restart a session from the stored entry alone.
     */
    public static class QosSessionEntry extends QosParams {
        public String sessionId;

        public QosSessionEntry(QosParams preConfig, String sessionId, long duration) {
            super(preConfig.getMenu(), preConfig.getLinkType(), preConfig.enabled);
            this.sessionId = sessionId;
        }
    }

    /**
     * Runs startMnaQos again for each opened session whose link still has an auto-renew config and
     * whose entry has enabled set, then reschedules itself, so once started it keeps running. No
     * callback is passed, so the results of these renewals appear only in the log.
     */
    public final Runnable renewTask = new Runnable() {
        @Override
        public void run() {
            for (Map.Entry<LinkType, QosSessionEntry> entry: activeQosEntries.entrySet()) {
                if (autoRenewConfigs.containsKey(entry.getKey())) {
                    QosParams tempConfig = entry.getValue();
                    if (tempConfig.enabled) {
                        startMnaQos(tempConfig, null);
                    }
                }
            }
            TaskExecutor.runDelayed(this, renewIntervalMs);
        }
    };

    /**
     * Renders entries as key'value joined by ^ in iteration order, e.g. error=x and code=1 give
     * error'x^code'1. Null values become empty strings and entries with null keys are skipped. A
     * null or empty map gives "empty", and an exception during iteration gives its message.
     */
    private String transMapToString(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return "empty";
        }
        try {
            StringBuilder stringBuilder = new StringBuilder();
            Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                if (entry.getKey() != null) {
                    stringBuilder.append(entry.getKey())
                            .append("'")
                            .append(entry.getValue() == null ? "" : entry.getValue())
                            .append(iterator.hasNext() ? "^" : "");
                }
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            return e.getLocalizedMessage();
        }
    }

    /**
     * When a link becomes active and has an auto-renew config, the session is started again
     * without a callback. When it goes inactive, only the status changes to STOPPED; the entry and
     * config are kept, so a later reactivation can reopen the session.
     */
    @Override
    public void onLinkStatusChanged(int type, boolean isActive) {
        final LinkType linkType = LinkType.getType(type);
        if (isActive) {
            if (autoRenewConfigs.containsKey(linkType)) {
                QosParams tempConfig = autoRenewConfigs.get(linkType);
                startMnaQos(tempConfig, null);
            }
        } else {
            qosStatuses.put(linkType, NSMnaQosStatus.STOPPED);
        }
    }

    /**
     * Links never started report STOPPED instead of null.
     */
    @Override
    public NSMnaQosStatus getQosStatus(LinkType linkType) {
        synchronized (qosStatuses) {
            return qosStatuses.containsKey(linkType) ? qosStatuses.get(linkType) : NSMnaQosStatus.STOPPED;
        }
    }

    /**
     * Checks run in order: null config, network type, long-link connection, link info. Each
     * failure reports through the callback with duration 0 and returns. With enabled set, the
     * config is registered and the listener added before these checks, so the network and
     * connection failures leave the status at OPENING and wait for onLinkStatusChanged. On success
     * the token and create steps run on a background task, so the callback arrives later.
     */
    @Override
    public void startMnaQos(final QosParams config, final StartQosCallback callback) {
        if (config == null) {
            callStartQosCallback(callback, false, NSQosErrCode.CONFIG_ERROR,
                    "config is null", 0);
            return;
        }

        // Status becomes OPENING before any check, so readers see OPENING while validation runs.
        final LinkType linkType = config.getLinkType();
        qosStatuses.put(linkType, NSMnaQosStatus.OPENING);

        if (config.enabled) {
            autoRenewConfigs.put(linkType, config);
            HySignalClient.getInstance().addLinkStatusListener(linkType, this);
        }

        final Enum<?> menu = config.getMenu();

        final String netWorkType = NetworkUtils.getNetWorkType();
        // 无网络或者当前wifi则直接跳出操作，不允许执行startMnaQos, 也不允许启动定时器，wifi网络无mna能力
        if (netWorkType.equals("wifi") || netWorkType.equals("none")) {
            if (!config.enabled) {
                qosStatuses.put(linkType, NSMnaQosStatus.STOPPED);
                callStartQosCallback(callback, false, NSQosErrCode.CURRENT_NET_WIFI_NOT_SUPPORT,
                        "current not net or active is wifi, if want start when net change, set autoRenewLease=true", 0);
            } else {
                callStartQosCallback(callback, false, NSQosErrCode.CURRENT_NET_WIFI_NOT_SUPPORT,
                        "current not net or active is wifi, autoRenewLease=true, will try connect ready", 0);
            }

            return;
        }

        /**
         * 1. 对linkType进行判断，判断是否是长链连接，根据linkType获得对应的ip和辅助信息
         */
        if (!HySignalClient.getInstance().isLongLinkConnected(linkType)) {
            if (!config.enabled) {
                qosStatuses.put(linkType, NSMnaQosStatus.STOPPED);
                callStartQosCallback(callback, false, NSQosErrCode.LINK_NOT_CONNECTED_FOR_MNA,
                        "link: '" + linkType.getName() + "' not connect", 0);
            } else {
                /**
                 * 当前链路没有活动，待后续切到正确的链路后再处理
                 */
                callStartQosCallback(callback, false, NSQosErrCode.LINK_NOT_CONNECTED_FOR_MNA,
                        "current link not  active , autoRenewLease=true, will try connect ready", 0);
            }
            return;
        }

        // Only the link's IP is used, as the single destination in vDestIp.
        NSNetUtilApi.LinkInfo linkInfo = HySignalClient.getInstance().getLinkInfo(linkType);
        if (linkInfo == null) {
            qosStatuses.put(linkType, NSMnaQosStatus.STOPPED);
            callStartQosCallback(callback, false, NSQosErrCode.GET_LINK_CURRENT_IP_NULL,
                    "link: '" + linkType.getName() + "' get current IP null", 0);
            return;
        }


        qosStatuses.put(linkType, NSMnaQosStatus.OPENING);

        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(linkInfo.ip);
        // The private IP comes from the link and the public IP from HySignalLaunch; the request
        // also carries the device id, the menu name and the link name as its source.
        String currentIP = HySignalClient.getInstance().getLocalPrivateIP(linkType);

        final QosDeviceInfo qosDeviceInfo = new QosDeviceInfo();
        qosDeviceInfo.sDeviceId = AppInfoHolder.getInstance().getDeviceId();

        final QosCreateReq qosCreateReq = new QosCreateReq();
        qosCreateReq.setSQosMenu(menu.toString());
        qosCreateReq.setSPrivateIpv4(currentIP);
        qosCreateReq.setSPublicIpv4(HySignalLaunch.getInstance().getPublicIp());
        qosCreateReq.setVDestIp(arrayList);
        qosCreateReq.setTQosDeviceInfo(qosDeviceInfo);
        qosCreateReq.setSQosFrom(linkType.getName());
        StringBuilder stringBuilder = new StringBuilder();
        qosCreateReq.display(stringBuilder, 0);
        AppHolder.logger.info(TAG, "start qos qosCreateReq: %s", stringBuilder.toString());

        // requestQosToken may do blocking HTTP I/O, so it runs off the caller thread.
        TaskExecutor.runAsync(new Runnable() {
            @Override
            public void run() {
                requestQosToken(qosCreateReq, callback, linkType, config);
            }
        });


    }

    /**
     * Marks STOPPING and drops the auto-renew config at once, before any server reply, so renewals
     * stop whatever the delete returns. With no active entry it reports CLOSE_LINK_QOS_NOT_OPENED
     * and sets STOPPED. Otherwise the delete runs on a background task, and only a zero iRet
     * removes the entry and sets STOPPED.
     */
    @Override
    public void stopMnaQos(LinkType linkType, final StopQosCallback callback) {

        qosStatuses.put(linkType, NSMnaQosStatus.STOPPING);
        autoRenewConfigs.remove(linkType);

        if (!activeQosEntries.containsKey(linkType)) {
            qosStatuses.put(linkType, NSMnaQosStatus.STOPPED);
            callStopQosCallback(callback, false, NSQosErrCode.CLOSE_LINK_QOS_NOT_OPENED,
                    "link: '" + linkType.getName() + "' not opened qos");

            return;
        }

        final LinkType tempType = linkType;

        TaskExecutor.runAsync(new Runnable() {
            @Override
            public void run() {
                final QosDeleteReq req = new QosDeleteReq();
                // The session id stored from the create response identifies the session to delete.
                req.setSSessionId(activeQosEntries.get(tempType).sessionId);
                StringBuilder stringBuilder = new StringBuilder();
                req.display(stringBuilder, 0);
                AppHolder.logger.info(TAG, "will stop qos, req: %s", stringBuilder.toString());

                NSCall<QosDeleteRsp> proxy = NS.get(LiveLaunchServant.class).deleteQos(req);
                NSSettings.Builder settingsBuilder = new NSSettings.Builder();
                settingsBuilder.setLinkType(3);
                proxy.enqueue(new NSCallback<QosDeleteRsp>() {
                    @Override
                    public void onError(NSException error) {
                        // NsErrorUtils unwraps the NS error into code, sub-code and message for
                        // the report; the entry is kept.
                        Throwable throwable = NsErrorUtils.unwrap(error);
                        int errCode = NsErrorUtils.getErrorCode(throwable);
                        int subErrCode = NsErrorUtils.getSubErrorCode(throwable);
                        String errMsg = NsErrorUtils.getErrorMessage(throwable);
                        callStopQosCallback(callback, false, NSQosErrCode.QOS_NS_ERROR,
                                "ns err: (" + errCode + "," + subErrCode + "), " + errMsg);
                    }

                    @Override
                    public void onCancelled() {

                    }

                    @Override
                    public void onResponse(NSResponse<QosDeleteRsp> response) {
                        QosDeleteRsp rsp = response.getData();
                        StringBuilder stringBuilder = new StringBuilder();
                        rsp.display(stringBuilder, 0);
                        // A non-zero iRet is reported as a server error and keeps the entry in
                        // activeQosEntries, so stopMnaQos can be called again.
                        if (rsp.getIRet() != 0) {
                            callStopQosCallback(callback, false, NSQosErrCode.QOS_SIGNAL_SERVER_RETURN_ERR,
                                    "iRet !=0, is: " + stringBuilder.toString());
                            return;
                        }
                        AppHolder.logger.info(TAG, "stop qos suc, rsp:%s", stringBuilder.toString());

                        activeQosEntries.remove(tempType);
                        qosStatuses.put(tempType, NSMnaQosStatus.STOPPED);
                        callStopQosCallback(callback, true, NSQosErrCode.SUCCESS, rsp.getSMsg());
                    }
                }, settingsBuilder.build());
            }
        });



    }

    /**
     * Logs the outcome even when the callback is null, then delivers it through TaskExecutor.post
     * rather than calling it inline.
     */
    public final void callStopQosCallback(final StopQosCallback callback, final boolean suc,
                                     final NSQosErrCode errcode, final String msg) {
        AppHolder.logger.info(TAG, "onCallCloseQos, suc: %s, errcode: %s, msg: %s", suc, errcode.toString(), msg);
        if (callback == null) {
            return;
        }
        TaskExecutor.post(new Runnable() {
            @Override
            public void run() {
                callback.onQosStopped(suc, errcode, msg);
            }
        });
    }

    /**
     * Counterpart of callStopQosCallback for start results. Duration is passed through: 0 for
     * local failures and the server's iDuration after a reply.
     */
    public final void callStartQosCallback(final StartQosCallback callback, final boolean suc,
                                      final NSQosErrCode errcode, final String msg, final int duration) {
        AppHolder.logger.info(TAG, "onCallStartQos, suc: %s, errcode:%s, msg:%s", suc, errcode.toString(), msg);
        if (callback == null) {
            return;
        }
        TaskExecutor.post(new Runnable() {
            @Override
            public void run() {
                callback.onQosStarted(suc, errcode, msg, duration);
            }
        });
    }

    /**
     * Runs on a background task. A token is fetched only when the reported carrier name matches
     * one of three fixed strings; any other carrier gets a capacity with an empty token and goes
     * straight to createQos. The fetch is a GET with 10 s connect and read timeouts. Each failed
     * step sets STOPPED and reports its own error code with duration 0, and from the connect step
     * on it also disconnects.
     */
    public final void requestQosToken(final QosCreateReq qosCreateReq, final StartQosCallback callback,
                                 final LinkType linkType, final QosParams config) {

        String ispName = NetStatusUtil.getISPName(AppHolder.appProvider.getContext());
        int ispCode = NetStatusUtil.getISPCode(AppHolder.appProvider.getContext());
        // 中国电信
        AppHolder.logger.info(TAG, "req token ispName: %s, ispCode:%d", ispName, ispCode);

        // The match is exact, so any other spelling or letter case skips the token request.
        if (!("中国电信".equals(ispName) || "中國電信".equals(ispName) || "china telecom".equals(ispName))) {
            AppHolder.logger.info(TAG, "isp name not fit china telecom, don't need request capacity");
            // Even the empty-token path sets a capacity object, so every create request carries
            // one.
            QosCapacity qosCap = new QosCapacity();
            qosCap.setSCTCCToken("");
            qosCreateReq.setTQosCapacity(qosCap);
            createQos(qosCreateReq, callback, linkType, config);
            return;
        }

        URL url;
        try {
            url = new URL("https://qos.189.cn/qos-api/getToken?appid=YOUR_APP_ID");
        } catch (MalformedURLException e) {
            qosStatuses.put(linkType, NSMnaQosStatus.STOPPED);
            callStartQosCallback(callback, false, NSQosErrCode.QUERY_TOKEN_MALFORMED_URL_EXCEPTION,
                    "err: " + e.getLocalizedMessage(), 0);
            return;
        }

        HttpURLConnection urlConnection;
        try {
            urlConnection = (HttpURLConnection) url.openConnection();
        } catch (IOException e) {
            qosStatuses.put(linkType, NSMnaQosStatus.STOPPED);
            callStartQosCallback(callback, false, NSQosErrCode.QUERY_TOKEN_OPEN_CONNECTION_ERR,
                    "err: " + e.getLocalizedMessage(), 0);
            return;
        }

        urlConnection.setConnectTimeout(10000);
        urlConnection.setReadTimeout(10000);
        urlConnection.setUseCaches(false);
        try {
            urlConnection.setRequestMethod("GET");
        } catch (ProtocolException e) {
            qosStatuses.put(linkType, NSMnaQosStatus.STOPPED);
            callStartQosCallback(callback, false, NSQosErrCode.QUERY_TOKEN_SET_PROTOCOL_ERR,
                    "err: " + e.getLocalizedMessage(), 0);
            return;
        }

        try {
            urlConnection.connect();
        } catch (IOException e) {
            qosStatuses.put(linkType, NSMnaQosStatus.STOPPED);
            callStartQosCallback(callback, false, NSQosErrCode.QUERY_TOKEN_CONNECT_ERR,
                    "err: " + e.getLocalizedMessage(), 0);
            urlConnection.disconnect();
            return;
        }

        int stateCode;
        try {
            stateCode = urlConnection.getResponseCode();
        } catch (IOException e) {
            qosStatuses.put(linkType, NSMnaQosStatus.STOPPED);
            callStartQosCallback(callback, false, NSQosErrCode.QUERY_TOKEN_GET_RESP_CODE_ERR,
                    "err: " + e.getLocalizedMessage(), 0);
            urlConnection.disconnect();
            return;
        }

        if (stateCode != HttpURLConnection.HTTP_OK) {
            qosStatuses.put(linkType, NSMnaQosStatus.STOPPED);
            callStartQosCallback(callback, false, NSQosErrCode.QUERY_TOKEN_HTTP_RESP_NOT_200,
                    "http status code: " + stateCode, 0);
            urlConnection.disconnect();
            return;
        }

        // Reads the whole body in 1024-byte chunks until read returns -1.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            InputStream in = urlConnection.getInputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = in.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
        } catch (IOException e) {
            qosStatuses.put(linkType, NSMnaQosStatus.STOPPED);
            callStartQosCallback(callback, false, NSQosErrCode.QUERY_TOKEN_READ_RESP_FAIL,
                    "err: " + e.getLocalizedMessage(), 0);
            urlConnection.disconnect();
            return;
        }
        urlConnection.disconnect();

        // ByteArrayOutputStream.toString decodes with the platform default charset.
        String httpRsp = byteArrayOutputStream.toString();

        if (httpRsp == null || httpRsp.isEmpty()) {
            qosStatuses.put(linkType, NSMnaQosStatus.STOPPED);
            callStartQosCallback(callback, false, NSQosErrCode.QUERY_TOKEN_DECODE_HTTP_RESP_FAIL,
                    "http resp is empty", 0);
            return;
        }

        // The body is read as a map of strings; a parse exception, a null result or an empty map
        // all end with QUERY_TOKEN_DECODE_JSON_FAIL.
        Map<String, String> jsonMap = null;
        try {
            jsonMap = (Map<String, String>) JsonUtils.parseJson(httpRsp, new TypeToken<Map<String, String>>() {
            }.getType());
        } catch (Exception e) {
            qosStatuses.put(linkType, NSMnaQosStatus.STOPPED);
            callStartQosCallback(callback, false, NSQosErrCode.QUERY_TOKEN_DECODE_JSON_FAIL,
                    "err: " + e.getLocalizedMessage(), 0);
            return;
        }

        if (jsonMap == null || jsonMap.isEmpty()) {
            qosStatuses.put(linkType, NSMnaQosStatus.STOPPED);
            callStartQosCallback(callback, false, NSQosErrCode.QUERY_TOKEN_DECODE_JSON_FAIL,
                    "json map is empty", 0);
            return;
        }

        // An "error" key wins even if "result" is also present; both failure messages carry the
        // whole map through transMapToString.
        if (jsonMap.containsKey("error")) {
            qosStatuses.put(linkType, NSMnaQosStatus.STOPPED);
            callStartQosCallback(callback, false, NSQosErrCode.QUERY_TOKEN_SERVER_RETURN_ERR,
                    "err: " + transMapToString(jsonMap), 0);
            return;
        }

        if (!jsonMap.containsKey("result")) {
            qosStatuses.put(linkType, NSMnaQosStatus.STOPPED);
            callStartQosCallback(callback, false, NSQosErrCode.QUERY_TOKEN_SERVER_RESP_NOT_CONTAIN_RESULT,
                    "err: " + transMapToString(jsonMap), 0);
            return;
        }

        // The "result" value is the token; it is sent in the capacity as sCTCCToken.
        String token = jsonMap.get("result");
        AppHolder.logger.info(TAG, "query token suc");

        QosCapacity qosCap = new QosCapacity();
        qosCap.setSCTCCToken(token);
        qosCreateReq.setTQosCapacity(qosCap);


        createQos(qosCreateReq, callback, linkType, config);
    }


    /**
     * Sends the create request on the link being configured, with priority 3. On an NS error or a
     * non-zero iRet the status becomes STOPPED and no entry is stored. On success the new entry
     * replaces any earlier one for the link, so a renewal updates the session id. With enabled
     * set, the renew timer is rescheduled from iDuration and the listener registered again; then
     * the status becomes OPENED and success is reported with the server duration.
     */
    public final void createQos(QosCreateReq qosCreateReq, final StartQosCallback callback,
                            final LinkType linkType, final QosParams config) {
        NSCall<QosCreateRsp> proxy = NS.get(LiveLaunchServant.class).createQos(qosCreateReq);
        NSSettings.Builder settingsBuilder = new NSSettings.Builder();
        settingsBuilder.setLinkType(linkType.getTypeId());
        settingsBuilder.setPriority(3);
        proxy.enqueue(new NSCallback<QosCreateRsp>() {
            @Override
            public void onError(NSException error) {

                Throwable throwable = NsErrorUtils.unwrap(error);
                int errCode = NsErrorUtils.getErrorCode(throwable);
                int subErrCode = NsErrorUtils.getSubErrorCode(throwable);
                String errMsg = NsErrorUtils.getErrorMessage(throwable);

                qosStatuses.put(linkType, NSMnaQosStatus.STOPPED);

                callStartQosCallback(callback, false, NSQosErrCode.QOS_NS_ERROR,
                        "ns err: (" + errCode + "," + subErrCode + "), " + errMsg, 0);
            }

            @Override
            public void onCancelled() {

            }

            @Override
            public void onResponse(NSResponse<QosCreateRsp> response) {
                QosCreateRsp respData = response.getData();
                StringBuilder stringBuilder = new StringBuilder();
                respData.display(stringBuilder, 0);

                if (respData.getIRet() != 0) {
                    qosStatuses.put(linkType, NSMnaQosStatus.STOPPED);
                    callStartQosCallback(callback, false, NSQosErrCode.QOS_SIGNAL_SERVER_RETURN_ERR,
                            "iRet !=0, is: " + stringBuilder.toString(), respData.iDuration);
                    return;
                }
                AppHolder.logger.info(TAG, "open qos suc, info: %s", stringBuilder.toString());


                QosSessionEntry tempEntry = new QosSessionEntry(config,
                        respData.sSessionId, respData.iDuration);
                activeQosEntries.put(linkType, tempEntry);


                /**
                 * enabled true时，自动更新租约
                 */
                if (config.enabled) {
                    // Rescheduling here restarts the timer from this reply, so the next renewal
                    // comes one interval after the latest successful create.
                    setRenewIntervalMs(respData.iDuration);
                    HySignalClient.getInstance().addLinkStatusListener(linkType, NSMNAImpl.this);
                }
                qosStatuses.put(linkType, NSMnaQosStatus.OPENED);
                callStartQosCallback(callback, true, NSQosErrCode.SUCCESS,
                        respData.getSMsg(), respData.getIDuration());
            }
        }, settingsBuilder.build());
    }

    /**
     * Accepts only values strictly between 60000 ms and the current interval. For example, 300000
     * with a current value of 540000 is accepted. Every call schedules renewTask after the
     * interval, so a lease of 540000 or more, or of 60000 or less, is renewed every 540000 ms or
     * at the interval an earlier lease set.
     */
    public final void setRenewIntervalMs(long intervalMs) {
        long min = 60 * 1000;
        if (intervalMs > min && intervalMs < renewIntervalMs) {
            renewIntervalMs = intervalMs;
        }
        // Cancelling first leaves a single pending renewTask, instead of adding another, including
        // the one renewTask queued for itself, on each successful create.
        TaskExecutor.cancel(renewTask);
        TaskExecutor.runDelayed(renewTask, renewIntervalMs);
    }
}
