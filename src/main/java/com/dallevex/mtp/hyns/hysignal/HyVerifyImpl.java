/*
 * Sends token verify and unverify requests over the long links and reports the results to callers.
 * The public entry points check the cached user info and build serialized request bodies. Then, on
 * the request thread, they enqueue one call per connected link; each reply is handed to the
 * response thread, parsed and passed to a post-result method. Only results tagged
 * DEF_PUSH_LONG_LINK reach the caller's listener; results for other links are only logged. The
 * constructor also re-runs verification for a link each time it reconnects, and a successful
 * push-link verify pulls history messages.
 */
package com.dallevex.mtp.hyns.hysignal;

import com.duowan.taf.jce.JceParser;
import com.dallevex.hysignal.core.Callback;
import com.dallevex.hysignal.core.HySignalClient;
import com.dallevex.hysignal.core.HySignalError;
import com.duowan.HUYA.UserId;
import com.dallevex.hysignal.jce.WSUNVerifyReq;
import com.dallevex.hysignal.jce.WSUNVerifyRsp;
import com.dallevex.hysignal.jce.WSVerifyHuyaTokenReq;
import com.dallevex.hysignal.jce.WSVerifyHuyaTokenRsp;
import com.dallevex.hysignal.util.FieldsCache;
import com.dallevex.hysignal.log.HySignalLog;
import com.dallevex.hysignal.util.ThreadManager;
import com.dallevex.hysignal.wrapper.HySignalWrapper;
import com.dallevex.hysignal.wrapper.SignalWrapUserInfo;
import com.dallevex.mtp.hyns.Constants;
import com.dallevex.mtp.hyns.LinkType;
import com.dallevex.mtp.hyns.api.NSNetUtilApi;
import com.dallevex.mtp.hyns.api.NSVerifyApi;
import com.dallevex.mtp.hyns.api.Request;

public class HyVerifyImpl implements NSVerifyApi {

    public static final String TAG = "NetService-NSVerify";

    public HyVerifyImpl() {
        // Registers one listener per link in CONNECT_CHANGE_VERIFY_LINKS. A connect event verifies
        // only that one link and passes no listener, so the outcome is logged, and if the link is
        // DEF_PUSH_LONG_LINK a success also pulls history.
        for (final LinkType linkType : Constants.CONNECT_CHANGE_VERIFY_LINKS) {
            HySignalClient.getInstance().addLinkStatusListener(linkType,
                    new NSNetUtilApi.LinkStatusListener() {
                        @Override
                        public void onLinkStatusChanged(int stateId, boolean isConnected) {
                            // Disconnect events are ignored; verification happens only after the
                            // link is up again.
                            if (isConnected) {
                                HySignalLog.info(TAG, "link: %s reconnect, verify%d", linkType.getName(), stateId);
                                verifyTokenInner(null, new LinkType[]{linkType});
                            }
                        }
                    });
        }
    }

    @Override
    public void verifyTokenIfNeed(final NSVerifyApi.VerifyBizListener listener) {
        // Wraps the older listener in a V2 one that drops the numeric code. With a null listener,
        // verification still runs but nothing is reported back.
        verifyTokenV2(new NSVerifyApi.VerifyBizListenerV2() {
            @Override
            public void onResult(boolean succeed, int code, String msg) {
                if (listener != null)
                    listener.onResult(succeed, msg);
            }
        });
    }

    @Override
    public void verifyTokenV2(VerifyBizListenerV2 listener) {
        // Checks every link in ALL_VERIFY_LINKS with a fresh request id.
        verifyTokenInner(listener, Constants.ALL_VERIFY_LINKS);
    }

    @Override
    public void unVerifyTokenIfNeed(final NSVerifyApi.VerifyBizListener listener) {
        unVerifyToken(listener);
    }

    /**
     * Gatekeeper for verify results: a link other than DEF_PUSH_LONG_LINK gets one info line and
     * returns early, so the listener never hears per-link outcomes for those links. Precondition
     * failures are posted under DEF_PUSH_LONG_LINK so that they do reach the listener.
     */
    private void postVerifyResultV2(LinkType linkType, VerifyBizListenerV2 listener,
                                    boolean succeed, int code, String msg, int stateId) {
        if (linkType != LinkType.DEF_PUSH_LONG_LINK) {
            HySignalLog.info(TAG, "verify inner end, id:%d, link:%s, code:%d, err:%s",
                    stateId, linkType.getName(), code, msg);
            return;
        }

        if (!succeed) {
            HySignalLog.error(TAG, "NS授信失败, verify id:%d, link:%s, code:%d, err:%s",
                    stateId, linkType.getName(), code, msg);
        } else {
            HySignalLog.info(TAG, "NS授信成功, verify id:%d, link:%s, code:%d, err:%s",
                    stateId, linkType.getName(), code, msg);
            // History is pulled before the listener is told, and it is pulled even when the
            // listener is null.
            onVerifyPushLinkSucceed(); // 授信成功拉一次消息
        }
        if (listener != null)
            listener.onResult(succeed, code, msg);
    }

    private void onVerifyEnd(final LinkType linkType, final VerifyBizListenerV2 listener, final byte[] body,
                             final HySignalError error, final int stateId) {
        // Parses and reports on the response thread, whatever thread the network callback arrived
        // on.
        ThreadManager.deliverOnResponseThread(new Runnable() {
            @Override
            public void run() {
                // The checks run in order, and the first that fails sets the code: a nonzero error
                // type gives -14, an unparsable body gives -15, and a nonzero iValidate is passed
                // through as the code itself. For example, iValidate 3 reports failure with code
                // 3, and only iValidate 0 reports success with code 0.
                if (error.getErrType() != 0) {
                    postVerifyResultV2(linkType, listener, false, -14, "failed errorCode:" + error.getErrCode()
                            + ", errorType:" + error.getErrType(), stateId);
                } else {
                    WSVerifyHuyaTokenRsp vHuyaTokenRsp = JceParser.parseJce(body, new WSVerifyHuyaTokenRsp());
                    if (vHuyaTokenRsp == null) {
                        postVerifyResultV2(linkType, listener, false, -15, "failed, net rsp empty", stateId);
                    } else {
                        if (vHuyaTokenRsp.getIValidate() != 0) {
                            postVerifyResultV2(linkType, listener, false, vHuyaTokenRsp.getIValidate(),
                                    "net suc, server err: iValidate=" + vHuyaTokenRsp.getIValidate(), stateId);
                        } else {
                            postVerifyResultV2(linkType, listener, true, 0, "success, iValidate=" + vHuyaTokenRsp.getIValidate(), stateId);
                        }
                    }
                }

            }
        });
    }

    private void verifyTokenInner(final VerifyBizListenerV2 listener, final LinkType[] needVerifyTypes) {
        // Math.random() is in [0,1), so the id is 0 to 99. It only ties together the log lines of
        // one run and is not unique across runs.
        final int stateId = (int) (Math.random()*100);

        // An empty link array returns without calling the listener at all.
        if (needVerifyTypes.length == 0) {
            HySignalLog.error(TAG, "verify invoke verifyTokenInner id:%d para error, return", stateId);
            return;
        }

        StringBuilder stringBuilder = new StringBuilder();
        for(LinkType linkType : needVerifyTypes) {
            stringBuilder.append(linkType.getName())
                    .append("|");
        }
        HySignalLog.info(TAG, "verify start check, id:%d, links:%s", stateId, stringBuilder.toString());

        //UserId UserInfo里面的值都存在缓存, 由外部维护更新
        final String guid = FieldsCache.getInstance().getGuid();
        // A missing guid, ua or appSrc is only logged; the request is still sent with the empty
        // value.
        if (empty(guid)) {
            HySignalLog.error(TAG, "verify guid empty, may fail, id:%d", stateId);
        }
        final String ua = FieldsCache.getInstance().getUa();
        if (empty(ua)) {
            HySignalLog.error(TAG, "verify UserInfo.ua empty, may fail, id:%d", stateId);
        }
        final String appSrc = FieldsCache.getInstance().getAppSrc();
        if (empty(appSrc)) {
            HySignalLog.error(TAG, "verify UserInfo.appSrc empty, may fail, id:%d", stateId);
        }
        SignalWrapUserInfo signalWrapUserInfo = HySignalWrapper.getInstance().getSignalWrapUserInfo();

        // A missing user, a uid of 0 or less, or an empty token stops the run before any link is
        // tried, giving codes -10, -11 and -12 in that order of checking.
        if (signalWrapUserInfo == null) {
            postVerifyResultV2(LinkType.DEF_PUSH_LONG_LINK, listener, false, -10, "UserInfo empty", stateId);
            return;
        }
        if (signalWrapUserInfo.uid <=0 ) {
            postVerifyResultV2(LinkType.DEF_PUSH_LONG_LINK, listener, false, -11, "UserInfo.uid<=0 ", stateId);
            return;
        }
        if (empty(signalWrapUserInfo.token)) {
            postVerifyResultV2(LinkType.DEF_PUSH_LONG_LINK, listener, false, -12, "UserInfo.token empty", stateId);
            return;
        }

        // The token is replaced by a mask in the log; the other fields are logged as they are.
        HySignalLog.info(TAG, "verify will verify, id:%d, uid:%d, ua:%s, appSrc:%s, token:%s, tokenType:%d, guid:%s",
                stateId, signalWrapUserInfo.uid, ua, appSrc, "***", signalWrapUserInfo.tokenType, guid);

        WSVerifyHuyaTokenReq vHuyaTokenReq = new WSVerifyHuyaTokenReq();

        UserId userId = new UserId();
        userId.setLUid(signalWrapUserInfo.uid);
        userId.setSHuYaUA(ua);
        userId.setSToken(signalWrapUserInfo.token);
        userId.setITokenType(signalWrapUserInfo.tokenType);
        userId.setSGuid(FieldsCache.getInstance().getGuid());

        vHuyaTokenReq.setTId(userId);
        vHuyaTokenReq.setSAppSrc(appSrc);
        // The body is serialized with the auto-register flag at 1 before the flag is reset below,
        // so the push request carries 1.
        vHuyaTokenReq.setBAutoRegisterUid(1);

        final Request pushRequest = new Request.Builder()
                .cmdId(12)
                .cgi("/cmdid/12")
                .channel(5)
                .retryCount(2)
                .body(vHuyaTokenReq.toByteArray())
                .networkStatusSensitive(true)
                .build();

        // The same request object is reused with the flag at 0 for every link that is not the push
        // link.
        vHuyaTokenReq.setBAutoRegisterUid(0);

        final Request nonePushRequest = new Request.Builder()
                .cmdId(12)
                .cgi("/cmdid/12")
                .retryCount(2)
                .body(vHuyaTokenReq.toByteArray())
                .networkStatusSensitive(true)
                .build();

        // Connection checks and enqueueing happen on the request thread, so this method returns
        // before any result is known.
        ThreadManager.deliverOnRequestThread(new Runnable() {
            @Override
            public void run() {

                for(final LinkType linkType : needVerifyTypes) {
                    // A link that is not connected is reported with code -13 and skipped; the
                    // other links are still tried.
                    if (!HySignalClient.getInstance().isLongLinkConnected(linkType)) {
                        postVerifyResultV2(linkType, listener, false, -13, "longLink not ready, can't verify", stateId);
                        continue;
                    }

                    Request request = nonePushRequest;
                    if (linkType == LinkType.DEF_PUSH_LONG_LINK) {
                        request = pushRequest;
                    }
                    // The channel is set to the link's type id, which replaces the 5 given to the
                    // builder, so the same Request is pointed at each link in turn before it is
                    // enqueued.
                    request.channel = linkType.getTypeId();
                    HySignalClient.getInstance().newCall(request).enqueue(new Callback() {
                        @Override
                        public void onResponse(byte[] body, HySignalError error) {
                            onVerifyEnd(linkType, listener, body, error, stateId);
                        }
                    });

                }

            }
        });

    }

    /**
     * Same gating as the verify version: only DEF_PUSH_LONG_LINK results reach the listener, and
     * there is no numeric code.
     */
    private void postUnVerifyResult(LinkType linkType, NSVerifyApi.VerifyBizListener listener, boolean succeed, String msg) {
        if (linkType != LinkType.DEF_PUSH_LONG_LINK) {
            HySignalLog.info(TAG, "unVerify inner end, link:%s, err: %s", linkType.getName(), msg);
            return;
        }
        if (!succeed) {
            HySignalLog.error(TAG, "NS反授信失败, NSUnVerify link:%s, err: %s", linkType.getName(), msg);
        } else {
            HySignalLog.info(TAG, "NS反授信成功, NSUnVerify link:%s, err: %s", linkType.getName(), msg);
        }
        if (listener != null)
            listener.onResult(succeed, msg);
    }

    private void unVerifyToken(final NSVerifyApi.VerifyBizListener listener) {
        // Only uid exactly 0 is rejected here, so a negative uid goes on to the request, unlike in
        // verify. A missing guid or ua is only logged.
        if (empty(FieldsCache.getInstance().getGuid())) {
            HySignalLog.error(TAG, "unVerify guid empty, but still");
        }
        final SignalWrapUserInfo signalWrapUserInfo = HySignalWrapper.getInstance().getSignalWrapUserInfo();

        if (signalWrapUserInfo == null) {
            postUnVerifyResult(LinkType.DEF_PUSH_LONG_LINK, listener, false, "UserInfo empty");
            return;
        }
        if (signalWrapUserInfo.uid == 0) {
            postUnVerifyResult(LinkType.DEF_PUSH_LONG_LINK, listener, false, "UserInfo.uid=0");
            return;
        }
        final String ua = FieldsCache.getInstance().getUa();
        if (empty(ua)) {
            HySignalLog.error(TAG, "unVerify UserInfo.ua empty, but still");
        }
        if (empty(signalWrapUserInfo.token)) {
            postUnVerifyResult(LinkType.DEF_PUSH_LONG_LINK, listener, false, "UserInfo.token is empty");
            return;
        }
        HySignalLog.info(TAG, "unVerify will unVerify, uid:%d, ua:%s, token:%s",
                signalWrapUserInfo.uid, ua, "***");

        ThreadManager.deliverOnRequestThread(new Runnable() {
            @Override
            public void run() {

                WSUNVerifyReq wsunVerifyReq = new WSUNVerifyReq();
                UserId userId = new UserId();
                userId.setLUid(signalWrapUserInfo.uid);
                userId.setSToken(signalWrapUserInfo.token);
                userId.setITokenType(signalWrapUserInfo.tokenType);
                userId.setSHuYaUA(ua);
                userId.setSGuid(FieldsCache.getInstance().getGuid());
                wsunVerifyReq.setTId(userId);
                // A single cmd 14 request is built once, on the request thread, and shared by
                // every link in ALL_VERIFY_LINKS.
                final Request request = new Request.Builder()
                        .cmdId(14)
                        .cgi("/cmdid/14")
                        .channel(5)
                        .retryCount(2)
                        .body(wsunVerifyReq.toByteArray())
                        .networkStatusSensitive(true)
                        .build();


                for (final LinkType linkType : Constants.ALL_VERIFY_LINKS) {
                    if (!HySignalClient.getInstance().isLongLinkConnected(linkType)) {
                        postUnVerifyResult(linkType, listener, false, "link not ready, unVerify fail");
                        continue;
                    }

                    // The channel is overwritten per link, as in verify, before each enqueue.
                    request.channel = linkType.getTypeId();

                    HySignalClient.getInstance().newCall(request).enqueue(new Callback() {
                        @Override
                        public void onResponse(final byte[] body, final HySignalError error) {

                            ThreadManager.deliverOnResponseThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Success requires no error type, a parsable body and a
                                    // non-null sMsg, which then becomes the message given to the
                                    // listener.
                                    if (error.getErrType() != 0) {
                                        postUnVerifyResult(linkType, listener, false, "failed, errorCode:" + error.getErrCode()
                                                + ", errorType:" + error.getErrType());
                                    } else {
                                        WSUNVerifyRsp wsunVerifyRsp = JceParser.parseJce(body, new WSUNVerifyRsp());
                                        if (wsunVerifyRsp == null) {
                                            postUnVerifyResult(linkType, listener, false, "failed, net rsp empty");
                                        } else {
                                            if (wsunVerifyRsp.sMsg == null) {
                                                postUnVerifyResult(linkType, listener, false, "net req suc, rsp.msg empty, unVerify failed");
                                            } else {
                                                postUnVerifyResult(linkType, listener, true, wsunVerifyRsp.sMsg);
                                            }
                                        }
                                    }
                                }
                            });


                        }
                    });

                }

            }
        });


    }
    /**
     * True for null or for zero length; whitespace counts as not empty.
     */
    private boolean empty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * Asks the wrapper to fetch messages for the current uid once the push link has been verified.
     */
    private void onVerifyPushLinkSucceed() {
        HySignalLog.info(TAG, "onVerifyTokenSucceed, pull history");
        HySignalWrapper.getInstance().pullHistoryUidMsg();
    }

}
