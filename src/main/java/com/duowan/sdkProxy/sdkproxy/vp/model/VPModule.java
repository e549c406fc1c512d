/*
 * Requests stream proxy lists from a video gateway for three cases: audience playback, presenter
 * upload and CDN lookup. Each public entry point cancels the request it last sent for that case,
 * then posts work to a private handler thread. On that thread the work takes a fresh sequence id,
 * packs a binary request, wraps it in a gateway request and executes it. Each running request is
 * stored in a map under its id so it can be cancelled later. Responses go through a chain of
 * checks and reach the caller's GetVPCallback as raw payload bytes, or null on failure, tagged
 * with a fixed result-type code.
 */
package com.duowan.sdkProxy.sdkproxy.vp.model;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;

import com.duowan.HUYA.GetInfoFromCdnVGReq;
import com.duowan.HUYA.GetInfoFromCdnVGRsp;
import com.duowan.HUYA.GetInfoFromVGReq;
import com.duowan.HUYA.GetInfoFromVGRsp;
import com.duowan.ark.ArkUtils;
import com.dallevex.mtp.data.exception.DataException;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.ark.util.pack.Uint16;
import com.duowan.ark.util.pack.Uint32;
import com.duowan.ark.util.pack.Uint64;
import com.duowan.ark.util.pack.Uint8;
import com.dallevex.nftv.login.api.ILoginModule;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.livechannel.ILiveInfo;
import com.duowan.module.BaseModule;
import com.duowan.module.ServiceRepository;
import com.duowan.sdkProxy.sdkproxy.Event_SdkProxy;
import com.duowan.sdkProxy.sdkproxy.util.GlobalVar;
import com.duowan.vp.IVPModule;
import com.duowan.vprequest.VPWupFunction;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.sdk.live.MediaInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * vp request module
 */
public class VPModule extends BaseModule implements IVPModule {
    private static final String TAG = "VPModule";

    /**
     * Seed for the request-id counter; because ids are taken with incrementAndGet, the first id
     * handed out is 101, then 102, and so on.
     */
    private static final int DEFAULT_SEQ = 100;

    private static final int AUDIO_AACPLUS = 1;
    private static final int STREAM_VIDEO_RAW     = 0x00;
    private static final int STREAM_AUDIO_RAW     = 0x20;  // (32)yy 独立音频拉流
    private static final int STREAM_PURE_FLV_AUDIO = 0x28;   // (40)yy flv 独立音频拉流
    private static final int STREAM_PURE_YY_AUDIO = 0x29;   // (41)yy 独立音频拉流

    /**
     * Atomic so that getSequenceNum returns distinct ids whichever thread calls it, although the
     * shown callers all run on mHandler's thread.
     */
    private AtomicInteger mSequenceNum = new AtomicInteger(DEFAULT_SEQ);

    /**
     * Id of the newest request in each of the three cases; a response whose captured id differs
     * from the current value is treated as stale and dropped.
     */
    private int mAudienceVpRequestId = 0;
    private int mPresentVpRequestId = 0;
    private int mRequestCdnId = 0;

    /**
     * Running gateway calls keyed by request id; entries are added only after execute() and
     * removed only by the two cancel methods.
     */
    private HashMap<Integer, VPWupFunction> mGetVpFunctionMap = new HashMap<>();

    /**
     * Send timestamps in milliseconds for each case, written just before packing and also placed
     * in the packed request's sendTime.
     */
    private long mAudienceReqTime;
    private long mPresenterReqTime;
    private long mCdnReqTime;

    /**
     * Bound to a dedicated HandlerThread in init; every public method here posts to it, so init
     * must run before any of them.
     */
    private Handler mHandler;

    /**
     * Starts the worker thread and binds mHandler to its looper, so posted requests, cancels and
     * audience/presenter responses all run one at a time in posting order.
     */
    @Override
    public void init(Application application, boolean isBackground, boolean isForeground) {
        super.init(application, isBackground, isForeground);
        HandlerThread thread = ThreadUtils.newStartHandlerThread("VPModuleThread");
        mHandler = new Handler(thread.getLooper());
    }

    /**
     * Posts a new audience request after cancelling the previous one; an empty or null stream list
     * fails straight away on the caller's thread through callback.onError, with no id taken and
     * nothing posted.
     */
    @Override
    public void getAudienceVPInfo(final List<String> streamNames, final int useCase, final GetVPCallback callback) {
        KLog.info(TAG, "getAudienceVPInfo useCase=%d, streamNames=%s", useCase, streamNames);
        if (FP.empty(streamNames)) {
            if (null != callback) {
                callback.onError();
            }
        } else {
            // Cancels the id held at call time; this cancel is posted before the new request, so
            // it runs first on the same looper.
            cancelVPReq(mAudienceVpRequestId);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The id is assigned on the handler thread, so it can't change between this
                    // write and the stale-response check in onAudienceVpResponse.
                    mAudienceVpRequestId = getSequenceNum();
                    requestAudienceInfo(streamNames, useCase, mAudienceVpRequestId, callback);
                }
            });
        }
    }

    /**
     * Posts a presenter request; the new id is written to mPresentVpRequestId on the handler
     * thread before packing, and responses are matched against that field.
     */
    @Override
    public void getPresenterVPInfo(final boolean onlyAudio, final int maxCodeRate,
                                   final boolean isFMRoom, final GetVPCallback callback) {
        cancelVPReq(mAudienceVpRequestId);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                KLog.info(TAG, "getPresenterVPInfo maxCodeRate=%d ", maxCodeRate);
                mPresentVpRequestId = getSequenceNum();
                requestPresenterVP(mPresentVpRequestId, maxCodeRate, onlyAudio, isFMRoom, callback);
            }
        });
    }

    /**
     * Posts a CDN lookup for one stream after cancelling the previous CDN id; a null callback
     * makes reqCdnInfo return before packing, but an id is still taken.
     */
    @Override
    public void getCdnVpCdnInfo(final int brand, final String streamName, final int codecType, final GetVPCallback callback) {
        cancelVPReq(mRequestCdnId);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mRequestCdnId = getSequenceNum();
                reqCdnInfo(brand, streamName, codecType, mRequestCdnId, callback);
            }
        });
    }

    /**
     * Looks up the id on the handler thread, so it can't race with a request being put into the
     * map; an unknown id, such as 0 before any request or one already cancelled, only logs an
     * error.
     */
    @Override
    public void cancelVPReq(final long reqId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                VPWupFunction vpWupFunction;
                if (mGetVpFunctionMap != null) {
                    // Map keys are int ids, so the long argument is narrowed before lookup and
                    // removal.
                    vpWupFunction = mGetVpFunctionMap.get((int) reqId);
                    if (vpWupFunction == null) {
                        KLog.error(TAG, "cancelVPReq vpWupFunction=null");
                        return;
                    }
                    KLog.info(TAG, "cancelVPReq reqId=%d", reqId);
                    vpWupFunction.cancel();
                    mGetVpFunctionMap.remove((int) reqId);
                } else {
                    KLog.info(TAG, "mGetVpFunctionMap ==null");
                }
            }
        });
    }

    /**
     * Cancels every stored gateway call and then empties the map, so later responses from these
     * calls are not expected to reach callbacks.
     */
    @Override
    public void cancelAllVPReq() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mGetVpFunctionMap != null) {
                    KLog.info(TAG, "cancelAllVPReq");
                    VPWupFunction result;
                    // The for-update part cancels each element right after next() fetches it, so
                    // every value gets cancel() called once before clear().
                    for (Iterator iterator = mGetVpFunctionMap.values().iterator(); iterator.hasNext(); result.cancel()) {
                        result = (VPWupFunction) iterator.next();
                    }
                    mGetVpFunctionMap.clear();
                }

            }
        });
    }

    /**
     * Runs on the handler thread; packs the audience request, wraps it in a GetInfoFromVGReq along
     * with the stream names, and routes both success and error into onAudienceVpResponse, where an
     * error becomes a null response.
     */
    private void requestAudienceInfo(List<String> streamNames, int useCase, final int requestId, final GetVPCallback callback) {
        // Uses the logged-in uid when there is a login and the anonymous uid otherwise; the same
        // uid goes into the packed payload and the outer request.
        long uid = ServiceCenter.getService(ILoginModule.class).isLogin() ? ServiceCenter.getService(ILoginModule.class).getUid() : ServiceCenter.getService(ILoginModule.class).getAnonymousUid();
        long sid = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getSubSid();
        mAudienceReqTime = System.currentTimeMillis();
        KLog.info(TAG, "requestAudienceInfo uid=%d, sid=%d, requestId=%d, useCase=%d", uid, sid, requestId, useCase);
        byte[] data = this.packAudienceReqInfo(uid, sid, useCase, streamNames, this.mAudienceReqTime);
        // A null or empty packed payload stops here: nothing is sent or stored, and a non-null
        // callback gets onError.
        if (data != null && data.length != 0) {
            GetInfoFromVGReq vgReq = new GetInfoFromVGReq();
            vgReq.lUid = uid;
            vgReq.iServiceType = 0;
            vgReq.iClientType = 2;
            vgReq.iClientIp = 0L;
            vgReq.iTerminalType = 0;
            vgReq.iRequestVPType = 0;
            vgReq.iUri = 0L;
            vgReq.sProtoName = "yy";
            vgReq.lSid = sid;
            vgReq.sMsg = data;
            vgReq.vStreamName = new ArrayList();
            vgReq.vStreamName.addAll(streamNames);
            // Anonymous subclass that holds requestId and callback, so each response is checked
            // against the id current when it arrives, not when it was sent.
            VPWupFunction.getInfoFromVG vgFunc = new VPWupFunction.getInfoFromVG(vgReq) {
                public void onResponse(GetInfoFromVGRsp response, boolean fromCache) {
                    super.onResponse(response, fromCache);
                    KLog.info(TAG, "requestAudienceInfo  onResponse success ");
                    onAudienceVpResponse(response, requestId, callback);
                }

                public void onError(DataException e, boolean fromCache) {
                    super.onError(e, fromCache);
                    KLog.error(TAG, "onError :" + e.toString());
                    onAudienceVpResponse(null, requestId, callback);
                }

                // Delivers results on mHandler, so response handling is ordered with the posted
                // requests and cancels on the same thread.
                @Override
                protected Handler getDeliverHandler() {
                    return mHandler;
                }
            };
            vgFunc.execute();
            // Stored after execute(), keyed by the id taken on this thread, so a later cancelVPReq
            // with this id can find and cancel it.
            mGetVpFunctionMap.put(requestId, vgFunc);
        } else {
            KLog.error(TAG, "requestAudienceInfo packAudienceReqInfo data ==null || data.length ==0");
            if (null != callback) {
                callback.onError();
            }
        }
    }

    /**
     * Same flow as the audience request but without stream names; the payload carries a presenter
     * parameter list, and results go through onPresenterVpResponse.
     */
    private void requestPresenterVP(final int requestPresentId, int maxCodeRate, boolean isOnlyAudio, boolean isFMRoom, final GetVPCallback callback) {
        long uid = ServiceCenter.getService(ILoginModule.class).isLogin() ? ServiceCenter.getService(ILoginModule.class).getUid() : ServiceCenter.getService(ILoginModule.class).getAnonymousUid();
        long sid = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getSubSid();
        mPresenterReqTime = System.currentTimeMillis();
        KLog.info(TAG, "requestPresenterVP uid=%d,sid=%d,mPresenterReqTime=%d, isFMRoom=%b", uid, sid, mPresenterReqTime, isFMRoom);
        // isOnlyAudio chooses whether a video entry is packed, and isFMRoom chooses the audio
        // stream type; see packPresenterReqInfo.
        byte[] data = this.packPresenterReqInfo(isOnlyAudio, maxCodeRate, uid, sid, mPresenterReqTime, isFMRoom);
        if (data != null && data.length != 0) {
            GetInfoFromVGReq vgReq = new GetInfoFromVGReq();
            vgReq.lUid = uid;
            vgReq.iServiceType = 0;
            vgReq.iClientType = 2;
            vgReq.iClientIp = 0L;
            vgReq.iTerminalType = 0;
            vgReq.iRequestVPType = 0;
            vgReq.iUri = 0L;
            vgReq.sProtoName = "yy";
            vgReq.lSid = sid;
            vgReq.sMsg = data;
            VPWupFunction.getInfoFromVG vgFunc = new VPWupFunction.getInfoFromVG(vgReq) {
                public void onResponse(GetInfoFromVGRsp response, boolean fromCache) {
                    super.onResponse(response, fromCache);
                    KLog.info(TAG, "requestPresenterVP onResponse success");
                    onPresenterVpResponse(response, requestPresentId, callback);
                }

                public void onError(DataException e, boolean fromCache) {
                    super.onError(e, fromCache);
                    KLog.error(TAG, "requestPresenterVP onError:", e.toString());
                    onPresenterVpResponse(null, requestPresentId, callback);
                }

                @Override
                protected Handler getDeliverHandler() {
                    return mHandler;
                }
            };
            vgFunc.execute();
            mGetVpFunctionMap.put(requestPresentId, vgFunc);
        } else {
            KLog.error(TAG, "error return onGetPresenterVPInfo null == data || data.length == 0 ");
            callback.onError();
        }
    }

    /**
     * Builds and sends the CDN request for one stream; unlike the other two, errors skip the
     * stale-id check and call callback.onError directly, and both outcomes post a ReqCdnVpResult
     * event.
     */
    public void reqCdnInfo(final int brand, final String streamName, final int codecType, final int requestId, final GetVPCallback callback) {
        long uid = ServiceCenter.getService(ILoginModule.class).isLogin() ? ServiceCenter.getService(ILoginModule.class).getUid() : ServiceCenter.getService(ILoginModule.class).getAnonymousUid();
        // A second fallback: when the chosen uid is 0, the last uid from the login service is used
        // instead.
        uid = uid == 0 ? ServiceCenter.getService(ILoginModule.class).getLastUid() : uid;
        long sid = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getSubSid();
        mCdnReqTime = System.currentTimeMillis();
        KLog.info(TAG, "reqCdnInfo uid=%d, sid=%d, brand:%d, codecType:%d, mAudienceReqTime=%d", uid, sid, brand, codecType, mCdnReqTime);

        // The timestamp is already stored, but without a callback nothing is packed or sent; this
        // check is why the error path below may call callback without a null check.
        if (null == callback) {
            KLog.info(TAG, "reqCdnInfo GetVPCallback is Null!", uid, sid, brand, codecType, mCdnReqTime);
            return;
        }

        // A null or empty result only logs; the callback gets neither a result nor an error in
        // that case.
        byte[] data = this.packCdnReqInfo(uid, brand, streamName, codecType, this.mCdnReqTime);
        if (data != null && data.length != 0) {
            GetInfoFromCdnVGReq vgReq = new GetInfoFromCdnVGReq();
            vgReq.lUid = uid;
            vgReq.iServiceType = 0;
            vgReq.iClientType = 2;
            vgReq.iClientIp = 0L;
            vgReq.iTerminalType = 0;
            vgReq.iRequestVPType = 0;
            vgReq.iUri = 0L;
            vgReq.sProtoName = "yy";
            vgReq.lSid = sid;
            vgReq.sMsg = data;
            vgReq.vStreamName = new ArrayList();
            vgReq.vStreamName.add(streamName);
            VPWupFunction.getCdnInfoFromVG vgFunc = new VPWupFunction.getCdnInfoFromVG(vgReq) {
                public void onResponse(GetInfoFromCdnVGRsp response, boolean fromCache) {
                    super.onResponse(response, fromCache);
                    KLog.info(TAG, "reqCdnInfo onResponse success, fromCache:%b", fromCache);
                    onCdnVPResponse(response, streamName, requestId, callback);
                    // Posted after the callback has run: the event carries 0 on the response path
                    // and 1 on the error path.
                    ArkUtils.send(new Event_SdkProxy.ReqCdnVpResult(0));
                }

                public void onError(DataException e, boolean fromCache) {
                    super.onError(e, fromCache);
                    KLog.error(TAG, "reqCdnInfo onError :" + e.toString());
                    callback.onError();
                    ArkUtils.send(new Event_SdkProxy.ReqCdnVpResult(1));
                }

                // Asks for delivery in the background instead of on mHandler, so CDN responses
                // don't pass through this module's handler thread.
                public boolean shouldDeliverInBackground() {
                    return true;
                }
            };
            vgFunc.execute();
            mGetVpFunctionMap.put(requestId, vgFunc);
        } else {
            KLog.error(TAG, "reqCdnInfo packCdnReqInfo data ==null || data.length ==0");
        }
    }

    /**
     * Fills a PCDNGetProxyListReq with uid, app key, client type 2, zero ip and client app id,
     * send time, imsi and SDK version, plus one CdnGroupID for the given stream, brand and codec,
     * then packs it with a fixed numeric argument.
     */
    private byte[] packCdnReqInfo(long uid, int brand, String streamName, int codecType, long mCdnReqTime) {
        PCDNGetProxyListReq par = new PCDNGetProxyListReq();
        par.uid = new Uint64(uid);
        par.version = Uint8.toUInt(1);
        par.appid = Uint8.toUInt(GlobalVar.getAppKey());
        par.clientAppid = Uint32.toUInt(0);
        par.clientType = Uint32.toUInt(2);
        par.ip = Uint32.toUInt(0);
        par.sendTime = new Uint32(mCdnReqTime);
        par.imsi = getUint64Imsi();
        par.sdkVersion = Uint32.toUInt(MediaInterface.getSdkVersion());

        VideoGatewayProxy.CdnGroupID cdnGroupID = new VideoGatewayProxy.CdnGroupID();
        cdnGroupID.streamName = streamName;
        cdnGroupID.cdnBrand = new Uint16(brand);
        cdnGroupID.codecType = new Uint16(codecType);

        // Exactly one group entry is added, matching the single stream name placed in the outer
        // request's vStreamName.
        par.cdnGroupIdList.add(cdnGroupID);
        KLog.info(TAG, "debug-info packCdnReqInfo, %s", par.toString());
        byte[] data = Utils.pack(par, 153635);
        return data;
    }

    /**
     * Fills the audience request header the same way as the CDN one, plus useCase and every stream
     * name, then packs it.
     */
    private byte[] packAudienceReqInfo(long uid, long sid, int useCase, List<String> streamNames, long requestSendTime) {
        PAudienceGetProxyListReq par = new PAudienceGetProxyListReq();
        par.appid = Uint8.toUInt(GlobalVar.getAppKey());
        par.clientType = Uint32.toUInt(2);
        par.clientAppid = Uint32.toUInt(0);
        par.imsi = getUint64Imsi();
        par.ip = Uint32.toUInt(0);
        par.sdkVersion = Uint32.toUInt(MediaInterface.getSdkVersion());
        par.sendTime = new Uint32(requestSendTime);
        par.uid = new Uint64(uid);
        par.version = Uint8.toUInt(1);
        par.useCase = Uint8.toUInt(useCase);
        par.streamNames.addAll(streamNames);
        VideoGatewayProxy.FuzzyQueryKey fuzzyQueryKey;

        // Adds one fuzzy query key per stream name, so for three names the list gets three keys,
        // each with the same sid, h264Only set and a zero H264 code-rate cap.
        for (int i = 0; i < streamNames.size(); ++i) {
            fuzzyQueryKey = new VideoGatewayProxy.FuzzyQueryKey();
            fuzzyQueryKey.sid = new Uint64(sid);
            fuzzyQueryKey.fuzzyParam.h264Only = true;
            fuzzyQueryKey.fuzzyParam.maxCodeRateH264 = new Uint16(0);
            par.fuzzyQueryKeys.add(fuzzyQueryKey);
        }
        byte[] data = Utils.pack(par, 530178);
        return data;
    }

    /**
     * Builds the presenter request; presenterLiveParams ends up with one audio entry, or a video
     * entry followed by the audio entry when isOnlyAudio is false.
     */
    private byte[] packPresenterReqInfo(boolean isOnlyAudio, int maxCodeRate, long uid, long sid, long requestSendTime, boolean isFMRoom) {
        PPresenterGetProxyListReq par = new PPresenterGetProxyListReq();
        par.appid = Uint8.toUInt(GlobalVar.getAppKey());
        par.clientType = Uint32.toUInt(2);
        par.clientAppid = Uint32.toUInt(0);
        par.imsi = getUint64Imsi();
        par.ip = Uint32.toUInt(0);
        par.sdkVersion = Uint32.toUInt(MediaInterface.getSdkVersion());
        par.sendTime = new Uint32(requestSendTime);
        par.uid = new Uint64(uid);
        par.version = Uint8.toUInt(1);

        // FM rooms use the pure audio stream type 0x29 (41), others the raw audio type 0x20 (32);
        // the audio entry's second argument is always AUDIO_AACPLUS.
        int audioStreamType = isFMRoom ? STREAM_PURE_YY_AUDIO : STREAM_AUDIO_RAW;
        VideoGatewayProxy.PresenterLiveParam liveParams = new VideoGatewayProxy.PresenterLiveParam(
                audioStreamType, AUDIO_AACPLUS, sid);
        // The video entry takes maxCodeRate as its second argument and is added before the audio
        // entry, so the order in the packed list is video then audio.
        if (!isOnlyAudio) {
            VideoGatewayProxy.PresenterLiveParam liveParam = new VideoGatewayProxy.PresenterLiveParam(
                    STREAM_VIDEO_RAW, maxCodeRate, sid);
            par.presenterLiveParams.add(liveParam);
        }
        par.presenterLiveParams.add(liveParams);
        byte[] data = Utils.pack(par, 529666);
        return data;
    }

    /**
     * Produces the imsi field shared by all three packers; if building the value throws
     * NumberFormatException, it falls back to a zero Uint64 and logs the error.
     */
    private Uint64 getUint64Imsi() {
        Uint64 imsi = null;
        try {
            if (FP.empty((CharSequence) null)) {
                imsi = Uint64.toUInt(0);
            } else {
                imsi = new Uint64(null);
            }
        } catch (NumberFormatException e) {
            imsi = Uint64.toUInt(0);
            KLog.error(TAG, " imsi error :" + e.toString());
        }
        return imsi;
    }

    /**
     * Checks run in order, and the first failure ends the chain: stale id (dropped silently), null
     * callback (dropped), null response, failed unpack, resCode other than 200, packet result
     * other than 0; each failure after the callback check reports null through onVpResult.
     */
    private void onAudienceVpResponse(GetInfoFromVGRsp response, int requestId, GetVPCallback callback) {
        if (mAudienceVpRequestId != requestId) {
            KLog.warn(TAG, "onAudienceVpResponse mAudienceVpRequestId=%d, requestId=%d", mAudienceVpRequestId, requestId);
            return;
        } else if (null == callback) {
            KLog.info(TAG, "onAudienceVpResponse GetVPCallback is Null", requestId);
            return;
        } else if (response == null) {
            KLog.info(TAG, "onAudienceVpResponse requestId=%d, response=null", requestId);
            onVpResult(null, VPType.AUDIENCE_VP, requestId, callback);
            return;
        } else {
            KLog.info(TAG, "onAudienceVpResponse lUid=%d, ServerId=%d, iUri=%d, sProtoName=%s", response.lUid, response.getServerId(), response.getIUri(), response.getSProtoName());
            // Unpacking only checks the payload; on success the untouched response is passed on,
            // so the callback receives the raw sMsg bytes and not the decoded packet.
            Utils.UnpackPacket unpack = Utils.unpack(response.getSMsg(), PAudienceGetProxyListRsp.class);
            if (unpack == null || unpack.packet == null) {
                KLog.warn(TAG, "onAudienceVpResponse unpack=null");
                onVpResult(null, VPType.AUDIENCE_VP, requestId, callback);
                return;
            } else {
                KLog.info(TAG, "onAudienceVpResponse PAudienceGetProxyListRsp=%s", ((PAudienceGetProxyListRsp) unpack.packet).toString());
                // resCode comes from the unpack wrapper and must be 200; the packet's own result
                // field must then be 0, so both layers have to succeed.
                if (unpack.resCode.toInt() != 200) {
                    KLog.error(TAG, "onAudienceVpResponse unmarshall fail resCode=%d", unpack.resCode.toInt());
                    onVpResult(null, VPType.AUDIENCE_VP, requestId, callback);
                    return;
                } else {
                    int packetResultCode = ((PAudienceGetProxyListRsp) unpack.packet).result.toInt();
                    if (packetResultCode != 0) {
                        KLog.error(TAG, "onAudienceVpResponse packetResultCode=%d", packetResultCode);
                        onVpResult(null, VPType.AUDIENCE_VP, requestId, callback);
                        return;
                    } else {
                        onVpResult(response, VPType.AUDIENCE_VP, requestId, callback);
                    }
                }
            }
        }
    }

    /**
     * Same validation chain as the audience path but with no null-callback check; it also rejects
     * an empty or null sMsg before trying to unpack.
     */
    private void onPresenterVpResponse(GetInfoFromVGRsp response, int requestId, GetVPCallback callback) {
        if (mPresentVpRequestId != requestId) {
            KLog.warn(TAG, "onPresenterVpResponse mPresentVpRequestId=%d, requestId=%d", mPresentVpRequestId, requestId);
            return;
        } else if (response == null) {
            KLog.info(TAG, "onPresenterVpResponse requestId=%d, response=null", requestId);
            onVpResult(null, VPType.PRESENTER_VP, requestId, callback);
            return;
        } else {
            KLog.info(TAG, "onPresenterVpResponse lUid=%d, ServerId=%d, iUri=%d, sProtoName=%s", response.lUid, response.getServerId(), response.getIUri(), response.getSProtoName());
            // An empty or null payload skips unpacking and goes straight to the null result in the
            // else branch.
            if (response.getSMsg() != null && response.getSMsg().length != 0) {
                Utils.UnpackPacket unpack = Utils.unpack(response.getSMsg(), PPresenterGetProxyListRsp.class);
                if (unpack == null || unpack.packet == null) {
                    KLog.error(TAG, "onPresenterVpResponse unpackPresenterPacket || null== unpackPresenterPacket.packet");
                    onVpResult(null, VPType.PRESENTER_VP, requestId, callback);
                    return;
                } else {
                    KLog.info(TAG, "onPresenterVpResponse PPresenterGetProxyListRsp=%s", ((PPresenterGetProxyListRsp) unpack.packet).toString());
                    if (unpack.resCode.toInt() != 200) {
                        KLog.error(TAG, "onAudienceVpResponse unmarshall fail resCode=%d", unpack.resCode.toInt());
                        onVpResult(null, VPType.PRESENTER_VP, requestId, callback);
                        return;
                    } else {
                        int packetResultCode = ((PPresenterGetProxyListRsp) unpack.packet).result.toInt();
                        if (packetResultCode != 0) {
                            KLog.error(TAG, "onPresenterVpResponse packetResultCode=%d", packetResultCode);
                            onVpResult(null, VPType.PRESENTER_VP, requestId, callback);
                            return;
                        } else {
                            onVpResult(response, VPType.PRESENTER_VP, requestId, callback);
                        }
                    }
                }
            } else {
                KLog.error(TAG, "onPresenterVpResponse rsp.getSMsg()=null || rsp.getSMsg().length ==0");
                onVpResult(null, VPType.PRESENTER_VP, requestId, callback);
            }
        }
    }

    /**
     * Drops responses whose id is no longer mRequestCdnId; otherwise it runs the same unpack,
     * resCode 200 and result 0 checks, and reports through onCdnVpResult with the requested stream
     * name.
     */
    public void onCdnVPResponse(GetInfoFromCdnVGRsp rsp, String streamName, int requestId, GetVPCallback callback) {
        KLog.info(TAG, "onCdnVPResponse mRequestCdnId=%d, requestId=%d", mRequestCdnId, requestId);
        if (mRequestCdnId != requestId) {
            KLog.error(TAG, "error return mRequestCdnId != requestId");
            return;
        } else if (rsp == null) {
            KLog.info(TAG, "return cause onCdnVPResponse response is null and tryRetry");
            onCdnVpResult(null, streamName, callback);
            return;
        } else {
            int VG_CDN_GET_PROXY_URI = 0x25923;
            KLog.info(TAG, "onCdnVPResponse GetInfoFromCdnVGRsp " + "PCDNGetProxyListRsp.uri:" + VG_CDN_GET_PROXY_URI
                    + ", lUid=%d,ServerId=%d,iUri=%d,sProtoName=%s", rsp.getLUid(), rsp.getServerId(), rsp.getIUri(), rsp.getSProtoName());
            Utils.UnpackPacket unpackPCDNGetProxyListRsp = Utils.unpack(rsp.getSMsg(), PCDNGetProxyListRsp.class);

            if (unpackPCDNGetProxyListRsp != null && unpackPCDNGetProxyListRsp.packet != null) {
                KLog.info(TAG, "onCdnVPResponse %s", ((PCDNGetProxyListRsp) unpackPCDNGetProxyListRsp.packet).toString());
                if (unpackPCDNGetProxyListRsp.resCode.toInt() != 200) {
                    KLog.error(TAG, "onCdnVPResponse unmarshall fail resCode =%d", unpackPCDNGetProxyListRsp.resCode.toInt());
                    onCdnVpResult(null, streamName, callback);
                    return;
                } else {
                    int result = ((PCDNGetProxyListRsp) unpackPCDNGetProxyListRsp.packet).result.toInt();
                    if (result != 0) {
                        KLog.error(TAG, "onCdnVPResponse PCDNGetProxyListRsp result error ,result =%d", result);
                        onCdnVpResult(null, streamName, callback);
                        return;
                    } else {
                        onCdnVpResult(rsp, streamName, callback);
                    }
                }
            } else {
                KLog.error(TAG, "onCdnVPResponse unpack exception");
                onCdnVpResult(null, streamName, callback);
            }
        }
    }

    /**
     * Maps the case to a result type: audience gives 400 in an FM live room and 200 otherwise,
     * presenter always gives 201; on failure the callback gets null bytes and a null stream name.
     */
    private void onVpResult(GetInfoFromVGRsp rsp, VPType type, int requestId, GetVPCallback callback) {
        long costTime = (type == VPType.PRESENTER_VP) ? (mPresenterReqTime) : (mAudienceReqTime);
        long now = System.currentTimeMillis();
        if (callback != null) {
            boolean isFMLiveRoom = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().isFMLiveRoom();
            int resType = type == VPType.AUDIENCE_VP ? (isFMLiveRoom ? 400 : 200) : 201;
            if (rsp == null) {
                callback.onGetVpResult(null, resType, null);
            } else {
                String streamName = null;
                if (type == VPType.PRESENTER_VP) {
                    // Only presenter results carry a stream name, built here at delivery time;
                    // audience results pass null.
                    streamName = generalStreamName(isFMLiveRoom);
                }
                callback.onGetVpResult(rsp.getSMsg(), resType, streamName);
            }
        }
    }

    /**
     * Delivers CDN results with the fixed type 300, echoing the requested stream name whether the
     * payload is present or null.
     */
    private void onCdnVpResult(GetInfoFromCdnVGRsp rsp, String streamName, GetVPCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onGetVpResult(rsp == null ? null : rsp.getSMsg(), 300, streamName);
    }


    /**
     * Builds an eight-part dash-joined name; for a non-FM room with sid 1, subSid 2, liveId 3 and
     * selfUid 10 it gives "1-2-3-123476-10057-B-<current millis>-0", since 2*10+123456 = 123476.
     */
    private String generalStreamName(boolean isFMRoom) {
        ILiveInfo liveInfo = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo();
        long selfUid = ServiceCenter.getService(ILoginModule.class).getUid();
        String guid = isFMRoom ? "E" : "B";
        String streamName;
        if (isFMRoom) {
            // FM rooms put the presenter uid and the caller's uid in the first two places instead
            // of sid and subSid, and use "E" where non-FM rooms use "B".
            streamName = String.format("%d-%d-%d-%d-%d-%s-%d-%d", liveInfo.getPresenterUid(), selfUid,
                    liveInfo.getLiveId(), (2 * selfUid + 123456), 10057, guid, System.currentTimeMillis(), 0);
        }else {
            streamName = String.format("%d-%d-%d-%d-%d-%s-%d-%d", liveInfo.getSid(), liveInfo.getSubSid(),
                    liveInfo.getLiveId(), (2 * selfUid + 123456), 10057, guid, System.currentTimeMillis(), 0);
        }
        KLog.info(TAG, "generalStreamName fmLiveRoom=%b, streamName=%s", isFMRoom, streamName);
        return streamName;
    }

    /**
     * Each call returns a new id one above the last, starting from 101.
     */
    private int getSequenceNum() {
        return mSequenceNum.incrementAndGet();
    }

}
