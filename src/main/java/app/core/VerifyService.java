/*
 * Grants and revokes the user's token on the HySignal long links. verifyTokenInner checks user
 * info from HySignalWrapper and AppInfoHolder and builds two request variants, one for the push
 * link and one for the others. It then queues a VerifyTask on the serial executor, which sends on
 * each connected link. Responses are parsed on a worker thread in processVerifyResponse.
 * unVerifyTokenInner follows the same path with UnVerifyTask. Results pass through onVerifyEnd or
 * onUnVerifyEnd, which notify the listener only for DEF_PUSH_LONG_LINK and otherwise just log. An
 * instance initializer re-verifies fallback links when they reconnect.
 */
package app.core;

import com.duowan.taf.jce.JceParser;
import com.dallevex.hysignal.core.Callback;
import com.dallevex.hysignal.core.HySignalClient;
import com.duowan.HUYA.UserId;
import com.dallevex.hysignal.jce.WSUNVerifyReq;
import com.dallevex.hysignal.jce.WSUNVerifyRsp;
import com.dallevex.hysignal.jce.WSVerifyHuyaTokenReq;
import com.dallevex.hysignal.jce.WSVerifyHuyaTokenRsp;
import com.dallevex.hysignal.wrapper.HySignalWrapper;
import com.dallevex.mtp.hyns.LinkType;
import com.dallevex.mtp.hyns.api.NSNetUtilApi;
import com.dallevex.mtp.hyns.api.NSVerifyApi;
import com.dallevex.hysignal.log.HySignalLog;

public class VerifyService implements NSVerifyApi {

    private static final String TAG = "NetService-NSVerify";

    /**
     * True for null or zero length; used to reject an empty token and to log missing guid, ua and
     * appSrc.
     */
    public final boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    {//链路重连后重新授信
        // Runs on every construction, so each instance registers its own listener for each
        // fallback link type.
        for (final LinkType linkType : LinkTypes.fallbackLinkTypes) {
            HySignalClient.getInstance().addLinkStatusListener(linkType, new NSNetUtilApi.LinkStatusListener() {
                @Override
                public void a(int i, boolean b) {
                    // When the flag is true, re-verifies only that link with no listener, so the
                    // outcome is logged, and on the push link a success still pulls history.
                    if (b) {
                        HySignalLog.info(TAG, "link: %s reconnect, verify%d", linkType.getName(), i);
                        verifyTokenInner(null, linkType);
                    }
                }
            });
        }
    }

    /**
     * One task per verify request, run on the serial executor. It holds the push-link request and
     * the request used for all other links.
     */
    private class VerifyTask implements Runnable {
        private final LinkType[] types;
        private final VerifyBizListenerV2 listener;
        private final int id;
        private final TransportRequest defaultRequest;
        private final TransportRequest pushRequest;

        public VerifyTask(LinkType[] types, VerifyBizListenerV2 listener, int id, TransportRequest defaultRequest, TransportRequest pushRequest) {
            this.types = types;
            this.listener = listener;
            this.id = id;
            this.defaultRequest = defaultRequest;
            this.pushRequest = pushRequest;
        }

        @Override
        public void run() {
            for (LinkType type : types) {
                // A disconnected link is reported with code -13 and skipped, while the remaining
                // links are still tried.
                if (!HySignalClient.getInstance().isLongLinkConnected(type)) {
                    //链路不可用，不可进行verify授信
                    onVerifyEnd(type, listener, false, -13, "longLink not ready, can't verify", id);
                    continue;
                }
                TransportRequest request = defaultRequest;
                if (type == LinkType.DEF_PUSH_LONG_LINK) {
                    request = pushRequest;
                }
                // Overwrites the request's channel with the link's type id just before each call.
                // The same request object is reused for every non-push link.
                request.channel = type.getTypeId();
                HySignalClient.getInstance().newCall(request).a(new VerifyResultCallback(type));
            }
        }

        /**
         * Captures the link type so that each response is reported against the link it came from.
         */
        private class VerifyResultCallback implements Callback {
            private final LinkType type;

            public VerifyResultCallback(LinkType type) {
                this.type = type;
            }

            @Override
            public void a(byte[] bytes, CallError error) {
                processVerifyResponse(type, listener, bytes, error, id);
            }
        }
    }

    /**
     * Builds and sends the revoke request (cmd id 14, two retries) on every connected default
     * link.
     */
    private class UnVerifyTask implements Runnable {
        private final SignalUserInfo userInfo;
        private final String ua;
        private final VerifyBizListener listener;

        public UnVerifyTask(SignalUserInfo userInfo, String ua, VerifyBizListener listener) {
            this.userInfo = userInfo;
            this.ua = ua;
            this.listener = listener;
        }

        @Override
        public void run() {
            WSUNVerifyReq wsUnVerifyReq = new WSUNVerifyReq();

            UserId senderUserId = new UserId();
            senderUserId.setLUid(userInfo.uid);
            senderUserId.setSToken(userInfo.token);
            senderUserId.setITokenType(userInfo.tokenType);
            senderUserId.b(ua);
            senderUserId.setSGuid(AppInfoHolder.getInstance().getGuid());
            wsUnVerifyReq.a(senderUserId);

            TransportRequest.RequestBuilder2 builder2 = new TransportRequest.RequestBuilder2();
            builder2.setCmdId(14);
            builder2.setCgi("/cmdid/14");
            builder2.setChannel(5);
            builder2.setRetryCount(2);
            builder2.setBody(wsUnVerifyReq.toByteArray());
            builder2.setNetworkStatusSensitive(true);
            TransportRequest request = builder2.build();

            // Revocation always targets LinkTypes.defaultLinkTypes, whatever links were verified.
            for (LinkType type : LinkTypes.defaultLinkTypes) {
                if (!HySignalClient.getInstance().isLongLinkConnected(type)) {
                    onUnVerifyEnd(type, listener, false, "link not ready, unVerify fail");
                    continue;
                }
                request.channel = type.getTypeId();
                HySignalClient.getInstance().newCall(request).a(new UnVerifyResultCallback(type));
            }
        }

        private class UnVerifyResultCallback implements Callback {
            private final LinkType type;

            public UnVerifyResultCallback(LinkType type) {
                this.type = type;
            }

            @Override
            public void a(final byte[] bytes, final CallError error) {
                // Moves response handling off the callback thread onto a worker.
                TaskExecutor2.executeOnWorker(new UnVerifyResponseTask(error, bytes));
            }

            private class UnVerifyResponseTask implements Runnable {
                private final CallError error;
                private final byte[] bytes;

                public UnVerifyResponseTask(CallError error, byte[] bytes) {
                    this.error = error;
                    this.bytes = bytes;
                }

                @Override
                public void run() {
                    // Checks run in order: transport error, then a null parse result, then a null
                    // message. Only a non-null message counts as success, and that message is
                    // passed on as the info.
                    if (error.getErrorType() != 0) {
                        onUnVerifyEnd(type, listener, false, "failed" + ", errorCode:" + error.getErrorCode() + ", errorType:" + error.getErrorType());
                        return;
                    }
                    WSUNVerifyRsp wsunVerifyRsp = JceParser.parseJce(bytes, new WSUNVerifyRsp());
                    if (wsunVerifyRsp == null) {
                        onUnVerifyEnd(type, listener, false, "failed, net rsp empty");
                        return;
                    }
                    if (wsunVerifyRsp.a() == null) {
                        onUnVerifyEnd(type, listener, false, "net req suc, rsp.msg empty, unVerify failed");
                    } else {
                        onUnVerifyEnd(type, listener, true, wsunVerifyRsp.a());
                    }
                }
            }
        }
    }


    /**
     * Result codes for verify: -14 is a transport error and -15 a null parse result. A non-zero
     * server iValidate is passed through as the code, and 0 means success. Earlier failures use
     * -10 to -13.
     */
    public final void processVerifyResponse(final LinkType type, final VerifyBizListenerV2 listener, final byte[] bytes, final CallError error, final int id) {
        TaskExecutor2.executeOnWorker(new Runnable() {
            @Override
            public void run() {
                if (error.getErrorType() != 0) {
                    onVerifyEnd(type, listener, false, -14, "failed errorCode:" + error.getErrorCode() + ", errorType:" + error.getErrorType(), id);
                    return;
                }
                WSVerifyHuyaTokenRsp wsVerifyHuyaTokenRsp = JceParser.parseJce(bytes, new WSVerifyHuyaTokenRsp());
                if (wsVerifyHuyaTokenRsp == null) {
                    onVerifyEnd(type, listener, false, -15, "failed, net rsp empty", id);
                    return;
                }
                int iValidate = wsVerifyHuyaTokenRsp.iValidate;
                if (iValidate != 0) {
                    onVerifyEnd(type, listener, false, iValidate, "net suc, server err: iValidate=" + wsVerifyHuyaTokenRsp.a(), id);
                    return;
                }
                onVerifyEnd(type, listener, true, 0, "success, iValidate=" + wsVerifyHuyaTokenRsp.a(), id);
            }
        });
    }


    /**
     * Called only after a successful verify on the push link, to pull history messages for the
     * user.
     */
    public final void onVerifySucceed() {
        HySignalLog.debug(TAG, "onVerifyTokenSucceed, pull history");
        HySignalWrapper.getInstance().pullHistoryUidMsg();
    }

    public final void onUnVerifyEnd(LinkType type, VerifyBizListener listener, boolean isSucceed, String info) {
        // Results from links other than the push link are only logged, so the listener hears from
        // the push link alone. Early validation failures pass DEF_PUSH_LONG_LINK so they still
        // reach it.
        if (type != LinkType.DEF_PUSH_LONG_LINK) {
            HySignalLog.info(TAG, "unVerify inner end, link:%s, err: %s", type.getName(), info);
            return;
        }
        if (isSucceed) {
            HySignalLog.info(TAG, "NS反授信成功, NSUnVerify link:%s, err: %s", type.getName(), info);
        } else {
            HySignalLog.error(TAG, "NS反授信失败, NSUnVerify link:%s, err: %s", type.getName(), info);
        }
        if (listener != null) {
            listener.onResult(isSucceed, info);
        }
    }

    public final void onVerifyEnd(LinkType type, VerifyBizListenerV2 listener, boolean isSucceed, int code, String info, int id) {
        // As in onUnVerifyEnd, only push-link results reach the listener or trigger
        // onVerifySucceed.
        if (type != LinkType.DEF_PUSH_LONG_LINK) {
            HySignalLog.info(TAG, "verify inner end, id:%d, link:%s, code:%d, err:%s", id, type.getName(), code, info);
            return;
        }
        if (isSucceed) {
            HySignalLog.info(TAG, "NS授信成功, verify id:%d, link:%s, code:%d, err:%s", id, type.getName(), code, info);
            onVerifySucceed();
        } else {
            HySignalLog.error(TAG, "NS授信失败, verify id:%d, link:%s, code:%d, err:%s", id, type.getName(), code, info);
        }
        if (listener != null) {
            listener.onResult(isSucceed, code, info);
        }
    }

    public final void unVerifyTokenInner(final VerifyBizListener listener) {
        // A missing guid or ua only logs a warning, while a null user, a uid of 0 or an empty
        // token stops the call. Here only a uid of 0 is rejected, whereas verify also rejects
        // negative uids.
        if (isEmpty(AppInfoHolder.getInstance().getGuid())) {
            HySignalLog.warn(TAG, "unVerify guid empty, but still");
        }
        SignalUserInfo userInfo = HySignalWrapper.getInstance().getSignalWrapUserInfo();
        if (userInfo == null) {
            onUnVerifyEnd(LinkType.DEF_PUSH_LONG_LINK, listener, false, "UserInfo empty");
            return;
        }
        if (userInfo.uid == 0) {
            onUnVerifyEnd(LinkType.DEF_PUSH_LONG_LINK, listener, false, "UserInfo.uid=0");
            return;
        }
        String ua = AppInfoHolder.getInstance().getUa();
        if (isEmpty(ua)) {
            HySignalLog.warn(TAG, "unVerify UserInfo.ua empty, but still");
        }
        if (isEmpty(userInfo.token)) {
            onUnVerifyEnd(LinkType.DEF_PUSH_LONG_LINK, listener, false, "UserInfo.token is empty");
            return;
        }
        // The token is masked as "***" in the log.
        HySignalLog.info(TAG, "unVerify will unVerify, uid:%d, ua:%s, token:%s", userInfo.uid, ua, "***");
        TaskExecutor2.executeSerially(new UnVerifyTask(userInfo, ua, listener));
    }

    public final void verifyTokenInner(final VerifyBizListenerV2 listener, LinkType... types) {
        // Random number from 0 to 99, used only to tie together the log lines of one verify call;
        // it is not unique.
        int id = (int) (Math.random() * 100);
        // With no link types given, nothing is sent and the listener is not called.
        if (types.length == 0) {
            HySignalLog.error(TAG, "verify invoke verifyTokenInner id:%d para error, return", id);
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (LinkType type : types) {
            sb.append(type.getName()).append("|");
        }
        HySignalLog.info(TAG, "verify start check, id:%d, links:%s", id, sb.toString());
        //需要校验的字段
        String guid = AppInfoHolder.getInstance().getGuid();
        if (isEmpty(guid)) {
            HySignalLog.error(TAG, "verify guid empty, may fail, id:%d", id);
        }
        String ua = AppInfoHolder.getInstance().getUa();
        if (isEmpty(ua)) {
            HySignalLog.error(TAG, "verify UserInfo.ua empty, may fail, id:%d", id);
        }
        String appSrc = AppInfoHolder.getInstance().getAppSrc();
        if (isEmpty(appSrc)) {
            HySignalLog.error(TAG, "verify UserInfo.appSrc empty, may fail, id:%d", id);
        }
        SignalUserInfo userInfo = HySignalWrapper.getInstance().getSignalWrapUserInfo();
        // Failures found before sending are reported as push-link results with codes -10 for no
        // user info, -11 for a uid of 0 or less, and -12 for an empty token, so the listener hears
        // about them.
        if (userInfo == null) {
            onVerifyEnd(LinkType.DEF_PUSH_LONG_LINK, listener, false, -10, "UserInfo empty", id);
            return;
        }
        if (userInfo.uid <= 0) {
            onVerifyEnd(LinkType.DEF_PUSH_LONG_LINK, listener, false, -11, "UserInfo.uid<=0 ", id);
            return;
        }
        if (isEmpty(userInfo.token)) {
            onVerifyEnd(LinkType.DEF_PUSH_LONG_LINK, listener, false, -12, "UserInfo.token empty", id);
            return;
        }
        HySignalLog.info(TAG, "verify will verify, id:%d, uid:%d, ua:%s, appSrc:%s, token:%s, tokenType:%d, guid:%s", id, userInfo.uid, ua, appSrc, "***", userInfo.tokenType, guid);
        //构造请求包体
        WSVerifyHuyaTokenReq req = new WSVerifyHuyaTokenReq();
        UserId userId = new UserId();
        userId.setLUid(userInfo.uid);
        userId.b(ua);
        userId.setSToken(userInfo.token);
        userId.setITokenType(userInfo.tokenType);
        userId.setSGuid(AppInfoHolder.getInstance().getGuid());
        req.c(userId);
        req.b(appSrc);
        // The push-link body is serialized while this field is 1. Setting it to 0 afterwards
        // changes only the second body, because toByteArray captures the bytes at the moment it is
        // called.
        req.a(1);

        //构造推送链路使用的请求
        TransportRequest.RequestBuilder2 pushBuilder2 = new TransportRequest.RequestBuilder2();
        pushBuilder2.setCmdId(12);
        pushBuilder2.setCgi("/cmdid/12");
        // Channel 5 is set only on the push builder, and VerifyTask.run overwrites the channel of
        // both requests per link anyway.
        pushBuilder2.setChannel(5);
        pushBuilder2.setRetryCount(2);
        pushBuilder2.setBody(req.toByteArray());
        pushBuilder2.setNetworkStatusSensitive(true);
        TransportRequest pushRequest = pushBuilder2.build();
        //推送链路的信息和普通链路的业务参数不同，
        req.a(0);
        //构造其他链路使用的请求
        TransportRequest.RequestBuilder2 defBuilder2 = new TransportRequest.RequestBuilder2();
        defBuilder2.setCmdId(12);
        defBuilder2.setCgi("/cmdid/12");
        defBuilder2.setRetryCount(2);
        defBuilder2.setBody(req.toByteArray());
        defBuilder2.setNetworkStatusSensitive(true);
        TransportRequest defaultRequest = defBuilder2.build();
        // Queued serially, so verify tasks run one after another in call order.
        TaskExecutor2.executeSerially(new VerifyTask(types, listener, id, defaultRequest, pushRequest));
    }

    @Override
    public void unVerifyTokenIfNeed(final VerifyBizListener listener) {
        unVerifyTokenInner(listener);
    }

    @Override
    public void verifyTokenIfNeed(final VerifyBizListener verifyListener) {
        // Adapts the V1 listener to V2 by dropping the result code; a null listener is tolerated.
        verifyTokenV2(new VerifyBizListenerV2() {
            @Override
            public void onResult(boolean succeed, int resultCode, String msg) {
                if (verifyListener != null) {
                    verifyListener.onResult(succeed, msg);
                }
            }
        });
    }

    @Override
    public void verifyTokenV2(VerifyBizListenerV2 listener) {
        // Verifies only on LinkTypes.defaultLinkTypes; fallback links are verified again by the
        // reconnect listeners.
        verifyTokenInner(listener, LinkTypes.defaultLinkTypes);
    }
}
