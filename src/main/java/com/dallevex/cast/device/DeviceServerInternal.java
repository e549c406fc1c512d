/*
 * Runs the device side of a UPnP media renderer: it answers SSDP discovery over multicast, serves
 * the device and service description documents, checks incoming control actions and pushes event
 * notifications to subscribers. UpnpHTTPServer calls back into the HttpRequestListener methods for
 * description, action, subscribe and unsubscribe requests, while the anonymous HTTPMU handles
 * M-SEARCH packets and replies once per matching target. Control actions either change the music
 * stream volume directly through AudioManager or are forwarded to the registered
 * ActionReceiveListener. Subscriptions are kept per service type and per SID, and
 * notifyTransportStateChange or notifyDeviceAction send one XML event to every live AVTransport
 * subscriber over OkHttp. start must run before discovery or requests are handled, and stop
 * cancels pending notifications and releases the multicast lock.
 */
package com.dallevex.cast.device;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.duowan.ark.util.KLog;
import com.dallevex.cast.Constant;
import com.dallevex.cast.TransportState;
import com.dallevex.cast.action.Action;
import com.dallevex.cast.action.DeviceInteractiveAction;
import com.dallevex.cast.action.GetMuteAction;
import com.dallevex.cast.action.GetPositionInfoAction;
import com.dallevex.cast.action.GetProtocolInfoAction;
import com.dallevex.cast.action.GetTransportInfoAction;
import com.dallevex.cast.action.GetVolumeAction;
import com.dallevex.cast.action.PauseAction;
import com.dallevex.cast.action.PlayAction;
import com.dallevex.cast.action.SeekAction;
import com.dallevex.cast.action.SetAVTransportURIAction;
import com.dallevex.cast.action.SetMuteAction;
import com.dallevex.cast.action.SetVolumeAction;
import com.dallevex.cast.action.StopAction;
import com.dallevex.cast.action.SubscribeAction;
import com.dallevex.cast.action.UploadLogAction;
import com.dallevex.cast.http.request.Method;
import com.dallevex.cast.http.response.Response;
import com.dallevex.cast.http.response.Status;
import com.dallevex.cast.httpu.HTTPMU;
import com.dallevex.cast.httpu.HTTPPacket;
import com.dallevex.cast.httpu.HTTPRequestPacket;
import com.dallevex.cast.httpu.HTTPResponsePacket;
import com.dallevex.cast.util.EventNotifyUtil;
import com.dallevex.cast.util.MAN;
import com.dallevex.cast.util.ST;

import java.io.IOException;
import java.net.SocketAddress;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.BufferedSource;
import okio.Okio;

/**
 * UPNP设备逻辑
 */
class DeviceServerInternal implements HttpRequestListener {

    private static final String TAG = "DeviceInternal";
    private Application mAppContext;
    //HTTP服务器
    private UpnpHTTPServer mHttpServer;
    //设备描述文档
    private byte[] mDeviceDescDoc;
    //设备ID
    private String mDeviceId;
    //设备显示名称
    private String mDeviceName;
    //根设备USN
    private String mRootDeviceUSN;
    //设备USN
    private String mDeviceUSN;
    //设备服务USN
    private Map<String, String> mServiceUSNMap = Collections.synchronizedMap(new HashMap());

    //服务描述文档
    private Map<Integer, byte[]> mServiceDescDocMap = Collections.synchronizedMap(new HashMap());
    //订阅记录
    private Map<String, Map<String, SubscribeRecord>> mSubscribeRecordMap = new HashMap();
    //订阅记录锁
    private Object mSubscribeLock = new Object();
    //NOTIFY请求集合
    private Set<Call> mNotifyCallSet = Collections.synchronizedSet(new HashSet<>());
    //事件通知客户端
    private OkHttpClient mHttpClient;
    //组播锁，需要开启权限 android.permission.CHANGE_WIFI_MULTICAST_STATE
    private WifiManager.MulticastLock mMultiCastLock;
    //音频管理器
    private AudioManager audioManager;
    //动作接收回调
    private ActionReceiveListener mActionReceiveListener;

    /**
     * Last nonzero volume on the 0–100 scale, saved by setMute(true) so that unmuting can restore
     * it; it stays 0 until a mute sees a nonzero volume, and until then unmuting only clears the
     * stream mute flag.
     */
    private int mCurrVolume;//当前音量

    //协议类型，新增支持类型时，把类型加上 格式：http-get:*:VALUE:*
    private String mProtocolSink =
            "http-get:*:image/x-ycbcr-yuv420:*,http-get:*:image/x-xpixmap:*,http-get:*:image/x-xfig:*,http-get:*:image/x-xbm:*,http-get:*:image/x-xbitmap:*,http-get:*:image/x-wmf:*,http-get:*:image/x-windows-bmp:*,http-get:*:image/x-rgb:*,http-get:*:image/x-quicktime:*,http-get:*:image/x-psd:*,http-get:*:image/x-portable-pixmap:*,http-get:*:image/x-portable-graymap:*,http-get:*:image/x-portable-bitmap:*,http-get:*:image/x-portable-anymap:*,http-get:*:image/x-png:*,http-get:*:image/x-pict:*,http-get:*:image/x-photoshop:*,http-get:*:image/x-pcx:*,http-get:*:image/x-ms-bmp:*,http-get:*:image/x-jg:*,http-get:*:image/x-icon:*,http-get:*:image/xicon:*,http-get:*:image/x-ico:*,http-get:*:image/x-guffaw:*,http-get:*:image/x-eps:*,http-get:*:image/x-emf:*,http-get:*:image/x.djvu:*,http-get:*:image/x-djvu:*,http-get:*:image/x-dcraw:*,http-get:*:image/x-citrix-pjpeg:*,http-get:*:image/x-bmp:*,http-get:*:image/x-bitmap:*,http-get:*:image/vnd.wap.wbmp:*,http-get:*:image/vnd.ms-photo:*,http-get:*:image/vnd.ms-modi:*,http-get:*:image/vnd.microsoft.icon:*,http-get:*:image/vnd.dxf:*,http-get:*:image/vnd.dwg:*,http-get:*:image/vnd.djvu:*,http-get:*:image/vnd.adobe.photoshop:*,http-get:*:image/tiff:*,http-get:*:image/svg+xml:*,http-get:*:image/png:*,http-get:*:image/pjpeg:*,http-get:*:image/pict:*,http-get:*:image/pdf:*,http-get:*:image/jpg:*,http-get:*:image/jpeg-cmyk:*,http-get:*:image/jpeg:*,http-get:*:image/jp2:*,http-get:*:image/icon:*,http-get:*:image/ico:*,http-get:*:image/GIF:*,http-get:*:image/gif:*,http-get:*:image/fits:*,http-get:*:image/cur:*,http-get:*:image/bmp:*,http-get:*:image/bitmap:*,http-get:*:application/x-shockwave-flash:*,http-get:*:video/m3u8:*,http-get:*:video/ogm:*,http-get:*:video/hlv:*,http-get:*:video/wtv:*,http-get:*:video/x-rmvb:*,http-get:*:video/rmvb:*,http-get:*:video/x-rm:*,http-get:*:video/rm:*,http-get:*:video/x-nerodigital-ps:*,http-get:*:video/wt:*,http-get:*:video/x-matroska:*,http-get:*:video/mkv:*,http-get:*:video/x-mkv:*,http-get:*:video/x-ms-avi:*,http-get:*:video/x-xvid:*,http-get:*:video/xvid:*,http-get:*:video/x-divx:*,http-get:*:video/divx:*,http-get:*:video/x-motion-jpeg:*,http-get:*:video/vnd.dlna.mpeg-tts:*,http-get:*:video/x-swf:*,http-get:*:video/x-sgi-movie:*,http-get:*:video/x-ms-video:*,http-get:*:video/x-pn-realvideo:*,http-get:*:video/x-pn-realaudio:*,http-get:*:video/x-ms-wvx:*,http-get:*:video/x-ms-wmx:*,http-get:*:video/x-ms-wmv:*,http-get:*:video/x-ms-wma:*,http-get:*:video/x-ms-wm:*,http-get:*:video/x-msvideo:*,http-get:*:video/x-ms-asx:*,http-get:*:video/x-ms-asf:*,http-get:*:video/mp2p:*,http-get:*:video/MP2T:*,http-get:*:video/mpeg2:*,http-get:*:video/x-mpeg:*,http-get:*:video/x-mp4:*,http-get:*:video/x-m4v:*,http-get:*:video/x-flv:*,http-get:*:video/x-dv:*,http-get:*:video/wmv:*,http-get:*:video/webm:*,http-get:*:video/vnd.objectvideo:*,http-get:*:video/unknown:*,http-get:*:video/swf:*,http-get:*:video/quicktime:*,http-get:*:video/msvideo:*,http-get:*:video/mpg4:*,http-get:*:video/mpeg4:*,http-get:*:video/mpeg3:*,http-get:*:video/mpeg:*,http-get:*:video/mp4v-es:*,http-get:*:video/mp4:*,http-get:*:video/m4v:*,http-get:*:video/flv:*,http-get:*:video/f4v:*,http-get:*:video/avi:*,http-get:*:video/asx:*,http-get:*:video/3gpp2:*,http-get:*:video/3gpp:*,http-get:*:video/ape:*,http-get:*:video/aiff:*,http-get:*:video/ra:*,http-get:*:video/flac:*,http-get:*:video/ac3:*,http-get:*:video/aac:*,http-get:*:video/ogg:*,http-get:*:video/m4a:*,http-get:*:video/wav:*,http-get:*:video/asf:*,http-get:*:video/wma:*,http-get:*:video/mp3:*,http-get:*:audio/ape:*,http-get:*:audio/x-asf-pf:*,http-get:*:audio/wma:*,http-get:*:audio/x-wav:*,http-get:*:audio/vorbis:*,http-get:*:audio/x-scpls:*,http-get:*:audio/x-ra:*,http-get:*:audio/ra:*,http-get:*:audio/x-realaudio:*,http-get:*:audio/x-pn-realaudio-plugin:*,http-get:*:audio/x-pn-realaudio:*,http-get:*:audio/x-ms-wmv:*,http-get:*:audio/x-ms-wma:*,http-get:*:audio/x-ms-wax:*,http-get:*:audio/x-mpeg-url:*,http-get:*:audio/x-mpeg3:*,http-get:*:audio/x-mp3:*";


    public DeviceServerInternal(Application appContext) {
        mAppContext = appContext;
        mHttpServer = new UpnpHTTPServer(appContext);
        mHttpServer.setHttpRequestListener(this);
        // PreferenceUtil has to be initialised here because getDeviceId and getDeviceName read and
        // write the device identity through it.
        PreferenceUtil.init(appContext);
        // All NOTIFY requests share this client; the 5-second connect, write and read timeouts
        // bound how long an unreachable subscriber callback can take before onFailure counts an
        // error.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(5, TimeUnit.SECONDS);
        builder.writeTimeout(5, TimeUnit.SECONDS);
        builder.readTimeout(5, TimeUnit.SECONDS);
        mHttpClient = builder.build();
        // mSearchHTTPMU is declared further down but is set by a field initializer, so it already
        // exists when the constructor body runs.
        mSearchHTTPMU.setLog(DeviceClient.sLog);
    }

    /**
     * 启动
     *
     * @throws Exception
     */
    public void start() throws Exception {
        // The multicast lock is taken before the SSDP listener starts so the Wi-Fi interface
        // passes on M-SEARCH packets sent to the multicast group.
        acquireMultiCastLock();
        mHttpServer.start();
        mSearchHTTPMU.start();
        KLog.info(TAG, "=start=");
    }

    /**
     * 销毁
     */
    public void stop() {
        mHttpServer.stop();
        mSearchHTTPMU.stop();
        // Iterating a Collections.synchronizedSet requires holding the set's own monitor; that
        // also blocks the NOTIFY callbacks' remove calls until the loop ends. Clearing afterwards
        // drops every tracked call even if its callback has not run yet.
        synchronized (mNotifyCallSet) {
            for (Call call : mNotifyCallSet) {
                call.cancel();
            }
            mNotifyCallSet.clear();
        }
        releaseMultiCastLock();
        KLog.info(TAG, "=stop=");
    }

    public ExecutorService getExecutorService() {
        // Exposes the OkHttp dispatcher's executor, the same pool that runs NOTIFY calls, so work
        // submitted here shares threads with event delivery.
        return mHttpClient.dispatcher().executorService();
    }

    /**
     * 获取HTTP服务BaseURL
     *
     * @return http://ip:port/
     */
    public String getBaseURL() {
        return mHttpServer.getBaseURL();
    }

    @Override
    public Response onGetDeviceDescDoc() throws Exception {
        byte[] docBytes = getDeviceDescDoc();
        // A null document only comes from a failed UTF-8 encoding in getDeviceDescDoc; null is
        // then returned instead of an empty XML response.
        if (docBytes == null || docBytes.length == 0) {
            return null;
        }
        return Response.newFixedLengthResponse(Status.OK, "text/xml", docBytes);
    }

    @Override
    public Response onGetServiceDescDoc(String serviceType) throws Exception {
        // The raw SCPD resource ID doubles as the cache key; any service type other than
        // AVTransport or RenderingControl, including an unknown one, falls back to the
        // ConnectionManager document.
        int cachekey;
        if ("urn:schemas-upnp-org:service:AVTransport:1".equals(serviceType)) {
            cachekey = R.raw.av_transport_scpd;
        } else if ("urn:schemas-upnp-org:service:RenderingControl:1".equals(serviceType)) {
            cachekey = R.raw.rendering_control_scpd;
        } else {
            cachekey = R.raw.connection_manager_scpd;
        }
        // The raw resource is read in full on the first request for that key and the bytes are
        // kept in mServiceDescDocMap, so later requests skip resource I/O.
        byte[] scpdBytes = mServiceDescDocMap.get(cachekey);
        if (scpdBytes == null) {
            synchronized (mServiceDescDocMap) {
                if (scpdBytes == null) {
                    BufferedSource bs = Okio.buffer(Okio.source(mAppContext.getResources().openRawResource(cachekey)));
                    scpdBytes = bs.readByteArray();
                    mServiceDescDocMap.put(cachekey, scpdBytes);
                }
            }
        }
        return Response.newFixedLengthResponse(Status.OK, "text/xml", scpdBytes);
    }

    @Override
    public void onAction(Action action) throws Exception {
        //解析服务类型
        String serviceType = action.getServiceType();
        // A check that fails sets error code 402 and a description on the action and returns
        // before the listener is called; actions that pass are either handled here (mute, volume,
        // protocol info) or forwarded via callbackActionListener. An action class with no matching
        // branch passes through unchanged.
        switch (serviceType) {
            case "urn:schemas-upnp-org:service:AVTransport:1"://状态控制
                if (action instanceof SetAVTransportURIAction) {//切换播放连接
                    SetAVTransportURIAction innerAction = (SetAVTransportURIAction) action;
                    String playURL = innerAction.getPlayURL();
                    // TextUtils.isEmpty covers both null and "", and the "http" prefix accepts
                    // http and https URLs alike; any other scheme is rejected.
                    if (TextUtils.isEmpty(playURL) || !playURL.startsWith("http")) {
                        action.setErrorCode(402);
                        action.setErrorDesc("无效播放地址");
                        return;
                    }
                    callbackActionListener(action);
                } else if (action instanceof PlayAction || action instanceof PauseAction || action instanceof StopAction) {
                    callbackActionListener(action);
                } else if (action instanceof GetTransportInfoAction || action instanceof GetPositionInfoAction) {//查询播放状态 客户端自己管理 回调
                    callbackActionListener(action);
                } else if (action instanceof SeekAction) {//调整进度
                    SeekAction innerAction = (SeekAction) action;
                    // Only the REL_TIME seek unit is accepted, and negative targets are rejected
                    // next, so the listener only ever receives a position of zero or more.
                    if (!innerAction.isRealTime()) {
                        action.setErrorCode(402);
                        action.setErrorDesc("只支持REL_TIME");
                        return;
                    }

                    long target = innerAction.getPosition();
                    if (target < 0) {
                        action.setErrorCode(402);
                        action.setErrorDesc("无效Target");
                        return;
                    }
                    callbackActionListener(action);
                }
                break;
            case "urn:schemas-upnp-org:service:RenderingControl:1"://音量调整
                if (action instanceof GetMuteAction) {
                    GetMuteAction innerAction = (GetMuteAction) action;
                    innerAction.setMute(getMute());
                } else if (action instanceof SetMuteAction) {
                    SetMuteAction innerAction = (SetMuteAction) action;
                    // A mute value of 1 mutes; any other number, 0 included, unmutes.
                    setMute(innerAction.getMute() == 1 ? true : false);
                } else if (action instanceof GetVolumeAction) {
                    GetVolumeAction innerAction = (GetVolumeAction) action;
                    innerAction.setVolume(getVolume());
                } else if (action instanceof SetVolumeAction) {
                    SetVolumeAction innerAction = (SetVolumeAction) action;
                    int desiredVolume = innerAction.getVolume();
                    // Values outside 0–100 are rejected with an error here even though setVolume
                    // would otherwise clamp them.
                    if (desiredVolume < 0 || desiredVolume > 100) {
                        action.setErrorCode(402);
                        action.setErrorDesc("无效DesiredVolume");
                        return;
                    }
                    setVolume(desiredVolume);
                }
                break;
            case "urn:schemas-upnp-org:service:ConnectionManager:1"://连接管理
                if (action instanceof GetProtocolInfoAction) {
                    GetProtocolInfoAction innerAction = (GetProtocolInfoAction) action;
                    // Returns the fixed mProtocolSink list of comma-separated http-get:*:MIME:*
                    // entries; supporting a new MIME type means adding an entry there.
                    innerAction.setSink(mProtocolSink);
                } else if (action instanceof UploadLogAction) {
                    callbackActionListener(action);
                } else if (action instanceof DeviceInteractiveAction) {
                    callbackActionListener(action);
                }
                break;
        }
    }

    private void callbackActionListener(Action action) {
        if (action == null) {
            return;
        }
        // The listener field is read once into a local, so a concurrent
        // setActionReceiveListener(null) between the check and the call cannot cause a
        // NullPointerException. Actions are dropped without notice when no listener is set.
        ActionReceiveListener l = mActionReceiveListener;
        if (l == null) {
            return;
        }
        l.onActionReceive(action);
    }

    @Override
    public Pair<String, Integer> onSubscribe(String serviceType, String sid, String callbackURL, int requestTimeout)
            throws Exception {

        //查找该服务事件记录
        Map<String, SubscribeRecord> recordMap;
        // mSubscribeRecordMap maps service type to a map of SID to SubscribeRecord; the outer map
        // is only touched under mSubscribeLock and each inner map is guarded by its own monitor,
        // so work on different services does not contend.
        synchronized (mSubscribeLock) {
            recordMap = mSubscribeRecordMap.get(serviceType);
            if (recordMap == null) {
                recordMap = new HashMap();
                mSubscribeRecordMap.put(serviceType, recordMap);
            }
        }
        // An empty SID means a new subscription, whose SID and timeout come from the new
        // SubscribeRecord and are returned for the response; a non-empty SID is a renewal.
        if (TextUtils.isEmpty(sid)) {//新订阅
            SubscribeRecord record = new SubscribeRecord(serviceType, callbackURL, requestTimeout);
            synchronized (recordMap) {
                recordMap.put(record.sid, record);
            }

            //回调
            callbackActionListener(new SubscribeAction(record.sid, callbackURL));
            return new Pair<String, Integer>(record.sid, record.timeout);
        } else {
            SubscribeRecord record;
            synchronized (recordMap) {
                record = recordMap.get(sid);
            }
            // An unknown SID yields a pair with timeout 0, which the caller can tell apart from a
            // successful renewal.
            if (record == null) {//记录不存在
                return new Pair<String, Integer>(sid, 0);
            } else {
                // A record past its expiry that notifyUserClient has not pruned yet is still
                // renewed; the expiry is only logged.
                if (System.currentTimeMillis() > record.expire) {
                    KLog.info(TAG, sid + "已经过期");
                }
                //更新过期时间
                record.resSubscribe(requestTimeout);

                //回调
                callbackActionListener(new SubscribeAction(sid, callbackURL));
                return new Pair<String, Integer>(record.sid, record.timeout);
            }
        }

    }

    @Override
    public boolean onUnSubscribe(String serviceType, String sid) throws Exception {

        //查找该服务事件记录
        Map<String, SubscribeRecord> recordMap;
        synchronized (mSubscribeLock) {
            recordMap = mSubscribeRecordMap.get(serviceType);
            // An unseen service type gets an empty inner map just as in onSubscribe, so the
            // removal below always has a map to lock.
            if (recordMap == null) {
                recordMap = new HashMap();
                mSubscribeRecordMap.put(serviceType, recordMap);
            }
        }
        SubscribeRecord record;
        synchronized (recordMap) {
            record = recordMap.remove(sid);
        }
        if (record == null) {//记录不存在
            KLog.info(TAG, sid + "不存在");
        }
        // Returns true whether or not the SID existed; a missing record is only logged.
        return true;
    }

    //获取设备描述文档

    private byte[] getDeviceDescDoc() {
        // The document is built once and cached, so the device name and ID read at that moment
        // stay in it for the life of this object.
        if (mDeviceDescDoc != null) {
            return mDeviceDescDoc;
        }

        StringBuilder builder = new StringBuilder(
                "<?xml version=\"1.0\"?>");
        builder.append("<root xmlns=\"urn:schemas-upnp-org:device-1-0\" configId=\"123\">");
        builder.append("<specVersion><major>1</major><minor>1</minor></specVersion>");
        builder.append("<device>");
        builder.append("<deviceType>urn:schemas-upnp-org:device:MediaRenderer:1</deviceType>");
        builder.append("<friendlyName>" + getDeviceName() + "</friendlyName>");
        builder.append("<manufacturer>HY</manufacturer>");
        builder.append("<manufacturerURL>http://www.vendor.example</manufacturerURL>");
        builder.append("<modelDescription>HY-Media Renderer</modelDescription>");
        builder.append("<modelName>HYTV</modelName>");
        builder.append("<modelNumber>1.0.0</modelNumber>");
        builder.append("<versionCode>" + PreferenceUtil.getDeviceVersionCode() + "</versionCode>");
        builder.append("<deviceLevelInfo>" + PreferenceUtil.getDeviceLevel() + "</deviceLevelInfo>");
        builder.append("<modelURL>http://www.vendor.example</modelURL>");
        // UDN is the same device ID that prefixes every USN sent over SSDP, which lets clients
        // match discovery replies to this document.
        builder.append("<UDN>" + getDeviceId() + "</UDN>");
        builder.append("<serviceList>");

        //AVTransport服务
        builder.append("<service>");
        builder.append("<serviceType>").append("urn:schemas-upnp-org:service:AVTransport:1").append("</serviceType>");
        builder.append("<serviceId>urn:upnp-org:serviceId:AVTransport</serviceId>");
        // Clients resolve these relative SCPD, control and event paths against the LOCATION base
        // URL, so renaming a path here changes the URLs they request.
        builder.append("<SCPDURL>").append("/AVTransport").append("/scpd.xml")
                .append("</SCPDURL>");
        builder.append("<controlURL>").append("/AVTransport").append("/control.xml")
                .append("</controlURL>");
        builder.append("<eventSubURL>").append("/AVTransport").append("/event.xml")
                .append("</eventSubURL>");
        builder.append("</service>");

        //ConnectionManager服务
        builder.append("<service>");
        builder.append("<serviceType>").append("urn:schemas-upnp-org:service:ConnectionManager:1").append("</serviceType>");
        builder.append("<serviceId>urn:upnp-org:serviceId:ConnectionManage</serviceId>");
        builder.append("<SCPDURL>").append("/ConnectionManager").append("/scpd.xml")
                .append("</SCPDURL>");
        builder.append("<controlURL>").append("/ConnectionManager").append("/control.xml")
                .append("</controlURL>");
        builder.append("<eventSubURL>").append("/ConnectionManager").append("/event.xml")
                .append("</eventSubURL>");
        builder.append("</service>");

        //RenderingControl服务
        builder.append("<service>");
        builder.append("<serviceType>").append("urn:schemas-upnp-org:service:RenderingControl:1").append("</serviceType>");
        builder.append("<serviceId>urn:upnp-org:serviceId:RenderingControl</serviceId>");
        builder.append("<SCPDURL>").append("/RenderingControl").append("/scpd.xml")
                .append("</SCPDURL>");
        builder.append("<controlURL>").append("/RenderingControl").append("/control.xml")
                .append("</controlURL>");
        builder.append("<eventSubURL>").append("/RenderingControl").append("/event.xml")
                .append("</eventSubURL>");
        builder.append("</service>");


        builder.append("</serviceList>");
        builder.append("</device>");
        builder.append("</root>");

        try {
            // If encoding throws, mDeviceDescDoc stays null, null is returned and the document is
            // built again on the next call.
            mDeviceDescDoc = builder.toString().getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDeviceDescDoc;
    }

    //获取设备ID

    private synchronized String getDeviceId() {
        // Lookup order is the in-memory field, then the stored preference, then a new
        // "uuid:"-prefixed random UUID handed to PreferenceUtil.setDeviceId; the method is
        // synchronized so two first callers cannot create different IDs.
        if (!TextUtils.isEmpty(mDeviceId)) {
            return mDeviceId;
        }
        mDeviceId = PreferenceUtil.getDeviceId();
        if (TextUtils.isEmpty(mDeviceId)) {
            mDeviceId = "uuid:" + UUID.randomUUID().toString();
            PreferenceUtil.setDeviceId(mDeviceId);
        }
        return mDeviceId;
    }

    public AudioManager getAudioManager() {
        // Fetched lazily; getVolume and setVolume still check for null because getSystemService
        // can return null.
        if (audioManager == null) {
            audioManager = (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager;
    }

    public void setActionReceiveListener(ActionReceiveListener actionListener) {
        mActionReceiveListener = actionListener;
    }

    private void setMute(boolean mute) {
        // Muting saves the current 0–100 volume in mCurrVolume when it is above 0 and then drives
        // the stream to 0; unmuting restores the saved level if there is one. The stream mute flag
        // is set last in both cases: muting at 35 stores 35, sets 0 and mutes, and unmuting sets
        // 35 and clears the flag.
        if (mute) {
            int volume = getVolume();
            if (volume > 0) {
                mCurrVolume = volume;
            }
            setVolume(0);
        } else if (mCurrVolume > 0) {
            setVolume(mCurrVolume);
        }
        getAudioManager().setStreamMute(AudioManager.STREAM_MUSIC, mute);
    }

    private boolean getMute() {
        AudioManager audioManager = getAudioManager();
        boolean mute;
        // From Android M (API 23) the stream mute flag is read directly; on older versions a
        // volume of 0 counts as muted, which matches how setMute(true) drives the volume to 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mute = audioManager.isStreamMute(AudioManager.STREAM_MUSIC);
        } else {
            mute = getVolume() == 0;
        }
        return mute;
    }

    private void setVolume(int desiredVolume) {
        // The 0–100 value is clamped, then scaled to the stream's own range and rounded: with a
        // maximum of 15, a value of 40 gives round(0.40 × 15) = 6. FLAG_SHOW_UI shows the system
        // volume panel on each change.
        int desiredVolume_ = Math.min(Math.max(0, desiredVolume), 100);
        AudioManager audioManager = getAudioManager();
        if (audioManager == null) {
            return;
        }
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                Math.round((desiredVolume_ / 100.0f) * maxVolume), AudioManager.FLAG_SHOW_UI);
    }

    private int getVolume() {
        AudioManager audioManager = getAudioManager();
        if (audioManager == null) {
            // Without an AudioManager a midpoint of 50 is reported.
            return 50;
        }
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Converts the stream index back to 0–100: index 7 of 15 gives 7/15 × 100 ≈ 46.67, rounded
        // to 47. Because of rounding, reading back a value just set may differ, e.g. 41 with a
        // maximum of 15 becomes index 6 and reads back as 40.
        float percenter = (currVolume * 1.0f) / maxVolume;
        float volume = percenter * 100;
        //四舍五入
        volume = Math.round(volume);
        return (int) volume;
    }


    public void notifyTransportStateChange(TransportState transportState) {
        //AVTransport通知列表
        Map<String, SubscribeRecord> recordMap;
        synchronized (mSubscribeLock) {
            // Only AVTransport subscribers get these events; subscriptions to the other services
            // are recorded but neither notify method here sends to them.
            recordMap = mSubscribeRecordMap.get("urn:schemas-upnp-org:service:AVTransport:1");
        }
        if (recordMap == null || recordMap.isEmpty()) {
            return;
        }

        String transportStateEvent;
        try {
            // If the event XML cannot be encoded nothing is sent and the failure is only logged.
            transportStateEvent = EventNotifyUtil.encodeTransportState(transportState);
        } catch (Exception e) {
            KLog.error("DeviceInternal", "notifyTransportStateChange 构建事件通知请求失败 ", e);
            return;
        }
        notifyUserClient(recordMap, transportStateEvent);
    }

    //通知设备 的操作信息，比如音量
    public void notifyDeviceAction(int action, String info) {
        KLog.info("DeviceInternal", "notifyDeviceAction:%s, %s", action, info);
        //AVTransport通知列表
        Map<String, SubscribeRecord> recordMap;
        synchronized (mSubscribeLock) {
            // Device actions go to the same AVTransport subscribers as transport state changes,
            // only encoded by encodeDeviceAction instead.
            recordMap = mSubscribeRecordMap.get("urn:schemas-upnp-org:service:AVTransport:1");
        }
        if (recordMap == null || recordMap.isEmpty()) {
            return;
        }

        String transportStateEvent;
        try {
            transportStateEvent = EventNotifyUtil.encodeDeviceAction(action, info);
        } catch (Exception e) {
            KLog.error("DeviceInternal", "notifyDeviceAction 构建事件通知请求失败 ", e);
            return;
        }
        notifyUserClient(recordMap, transportStateEvent);
    }

    private void notifyUserClient(Map<String, SubscribeRecord> recordMap, String transportStateEvent) {

        MediaType xmlType = MediaType.parse("text/xml");
        // One RequestBody is built and reused for every subscriber's NOTIFY request.
        RequestBody xmlBody = RequestBody.create(xmlType, transportStateEvent);

        // Holding the inner map's monitor keeps onSubscribe and onUnSubscribe from changing it
        // during the walk. Expired SIDs are collected and removed after the loop, because removing
        // during keySet iteration would throw ConcurrentModificationException. Expiry compares
        // wall-clock time with record.expire, which the failure callbacks in sendNotifyRequest can
        // push into the past.
        synchronized (recordMap) {
            Set<String> sidSet = recordMap.keySet();
            long tMillis = System.currentTimeMillis();
            Set<String> needRemoveSet = null;
            for (String sid : sidSet) {
                SubscribeRecord record = recordMap.get(sid);
                if (tMillis > record.expire) {
                    if (needRemoveSet == null) {
                        needRemoveSet = new HashSet();
                    }
                    needRemoveSet.add(sid);
                } else {
                    sendNotifyRequest(record, xmlBody);
                }
            }
            if (needRemoveSet != null) {
                for (String expireSid : needRemoveSet) {
                    recordMap.remove(expireSid);
                }
            }
        }
    }

    //发送NOTIFY请求
    private void sendNotifyRequest(final SubscribeRecord record, RequestBody requestBody) {
        // Callback URLs containing ";}" are refused and logged, and null or empty ones are skipped
        // next, so only non-empty URLs reach Request.Builder.
        if (record.callback != null && record.callback.trim().contains(";}")) {
            KLog.error("DeviceServerInternal", "[sendNotifyRequest] invalid url:" + record.callback);
            return;
        }

        if (TextUtils.isEmpty(record.callback)) {
            KLog.error(TAG, "sendNotifyRequest, url is empty");
            return;
        }

        // NT upnp:event and NTS upnp:propchange mark an event message; SID names the subscription
        // and SEQ comes from the record's counter, which advances on every send attempt whether or
        // not it succeeds. Connection: close asks the subscriber not to keep the connection open.
        Request request = new Request.Builder()
                .url(record.callback)
                .method("NOTIFY", requestBody)
                .header("NT", "upnp:event")
                .header("NTS", "upnp:propchange")
                .header("SID", record.sid)
                .header("SEQ", String.valueOf(record.seq.getAndIncrement()))
                .header("Connection", "close")
                .build();

        Call call = mHttpClient.newCall(request);
        // The call is tracked until one of its callbacks runs, so stop can cancel it.
        mNotifyCallSet.add(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mNotifyCallSet.remove(call);
                // Each failure increments errorCount; on the 11th failure in a row expire is set
                // one second in the past, and the next notifyUserClient pass drops the record. A
                // successful response resets the count, so only unbroken failure runs lead to
                // removal.
                int count = record.errorCount.incrementAndGet();
                if (count > 10) {//连续失败过多，标记过期
                    record.expire = System.currentTimeMillis() - 1000;
                }
                KLog.error(TAG, "sendNotifyRequest fail:%s", count);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                KLog.info(TAG, "sendNotifyRequest success");
                mNotifyCallSet.remove(call);
                // The response is closed at once since only its status is used; a non-2xx status
                // counts as a failure just like a network error.
                response.close();
                if (response.isSuccessful()) {
                    //重置
                    record.errorCount.set(0);
                } else {
                    int count = record.errorCount.incrementAndGet();
                    if (count > 10) {//连续失败过多，标记过期
                        record.expire = System.currentTimeMillis() - 1000;
                    }
                }
            }
        });
    }

    //获取设备名称

    private synchronized String getDeviceName() {
        // Lookup order matches getDeviceId: the field, then the stored preference, then a
        // generated name saved through PreferenceUtil.setDeviceName.
        if (!TextUtils.isEmpty(mDeviceName)) {
            return mDeviceName;
        }
        mDeviceName = PreferenceUtil.getDeviceName();
        if (TextUtils.isEmpty(mDeviceName)) {
            StringBuilder nameBuilder = new StringBuilder(PreferenceUtil.getDeviceFixName());
            String brandName = PreferenceUtil.getDeviceBrandName();
            if (!TextUtils.isEmpty(brandName)) {
                nameBuilder.append("-");
                nameBuilder.append(brandName);
            }
            Random random = new Random();
            // The generated name is the fixed name, an optional "-" plus brand, then "-", one
            // uppercase letter A–Z (65 plus 0..25) and two digits; a fixed name "Box" with no
            // brand could become "Box-K37".
            nameBuilder.append("-").append((char) (random.nextInt(26) + 65))
                    .append(random.nextInt(10)).append(random.nextInt(10));
            mDeviceName = nameBuilder.toString();
            PreferenceUtil.setDeviceName(mDeviceName);
        }
        return mDeviceName;
    }

    //获取根设备USN

    private String getRootDeviceUSN() {
        if (!TextUtils.isEmpty(mRootDeviceUSN)) {
            return mRootDeviceUSN;
        }
        // Root USN is the device ID plus "::upnp:rootdevice", e.g. "uuid:X::upnp:rootdevice" for
        // the ID "uuid:X".
        mRootDeviceUSN = getDeviceId() + "::upnp:rootdevice";
        return mRootDeviceUSN;
    }

    //获取设备USN

    private String getDeviceUSN() {
        if (!TextUtils.isEmpty(mDeviceUSN)) {
            return mDeviceUSN;
        }
        // Device USN appends the MediaRenderer device type after "::", the same type named in the
        // description document.
        mDeviceUSN = getDeviceId() + "::" + "urn:schemas-upnp-org:device:MediaRenderer:1";
        return mDeviceUSN;
    }

    //获取服务USN

    private String getServiceUSN(String serviceType) {
        // Service USNs are cached per service type in the synchronized mServiceUSNMap; two callers
        // racing here only build the same string twice.
        String usn = mServiceUSNMap.get(serviceType);
        if (!TextUtils.isEmpty(usn)) {
            return usn;
        }
        usn = getDeviceId() + "::" + serviceType;
        mServiceUSNMap.put(serviceType, usn);
        return usn;
    }

    //发送SSDP包

    private void sendSSDPPacket(HTTPPacket packet, SocketAddress address) {
        // Every SSDP packet goes out twice, 10 ms apart, on the calling thread; an exception on
        // one attempt is logged and does not stop the other. alive and byeBye pass a null address,
        // while search responses pass the searcher's address.
        for (int i = 0; i < 2; i++) {
            try {
                mSearchHTTPMU.send(packet, address);
                Thread.sleep(10);
            } catch (Exception e) {
                e.printStackTrace();
                KLog.error(TAG, "sendSSDPPacket error", e);
            }
        }
    }

    //发送alive消息

    public void alive() {
        String baseURL = mHttpServer.getBaseURL();
        // Without a base URL there is nothing to put in LOCATION, so no announcement is sent.
        if (TextUtils.isEmpty(baseURL)) {
            KLog.error(TAG, "alive 获取不到BaseURL");
            return;
        }
        // One packet is reused for every target, with NT and USN set again before each send while
        // HOST, NTS, LOCATION and CACHE-CONTROL stay the same. Targets are the root device, the
        // device UUID, the MediaRenderer type and each type in Constant.ALL_SERVICE_TYPES.
        HTTPRequestPacket packet = new HTTPRequestPacket(Method.NOTIFY);
        packet.addHeader("HOST", String.format("%s:%d", "239.255.255.250", 1900));
        packet.addHeader("NTS", "ssdp:alive");
        packet.addHeader("LOCATION", baseURL);
        // max-age=1200 tells control points the announcement stays valid for 1200 seconds, so
        // alive has to be sent again within that time for the device to stay listed.
        packet.addHeader("CACHE-CONTROL", "max-age=1200");

        packet.addHeader("NT", "upnp:rootdevice");
        packet.addHeader("USN", getRootDeviceUSN());
        sendSSDPPacket(packet, null);

        packet.addHeader("NT", getDeviceId());
        packet.addHeader("USN", getDeviceId());
        sendSSDPPacket(packet, null);

        packet.addHeader("NT", "urn:schemas-upnp-org:device:MediaRenderer:1");
        packet.addHeader("USN", getDeviceUSN());
        sendSSDPPacket(packet, null);

        //遍历所有服务
        for (String serviceType : Constant.ALL_SERVICE_TYPES) {
            packet.addHeader("NT", serviceType);
            packet.addHeader("USN", getServiceUSN(serviceType));
            sendSSDPPacket(packet, null);
        }
    }

    //发送byebye消息

    public void byeBye() {
        // byebye carries no LOCATION or CACHE-CONTROL; NT and USN are reset on the same packet for
        // each target, as in alive.
        HTTPRequestPacket packet = new HTTPRequestPacket(Method.NOTIFY);
        packet.addHeader("HOST", String.format("%s:%d", "239.255.255.250", 1900));
        packet.addHeader("NTS", "ssdp:byebye");

        packet.addHeader("NT", "upnp:rootdevice");
        packet.addHeader("USN", getRootDeviceUSN());
        sendSSDPPacket(packet, null);

        packet.addHeader("NT", "urn:schemas-upnp-org:device:MediaRenderer:1");
        packet.addHeader("USN", getDeviceUSN());
        sendSSDPPacket(packet, null);

        //遍历所有服务
        for (String serviceType : Constant.ALL_SERVICE_TYPES) {
            packet.addHeader("NT", serviceType);
            packet.addHeader("USN", getServiceUSN(serviceType));
            sendSSDPPacket(packet, null);
        }
    }

    /**
     * 最近一次的搜索时间
     * key=address + st
     */
    private Map<String, Long> mLastSearchTimeMap = new HashMap();
    //SSDP协议消息处理器
    private HTTPMU mSearchHTTPMU = new HTTPMU("SearchHTTPMU") {

        // Locale.US keeps weekday and month names in English in the DATE header, whatever the
        // device locale is.
        private SimpleDateFormat mGmtFormat = new SimpleDateFormat("E, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);

        @Override
        protected void handle(HTTPPacket packet) {
            // Only M-SEARCH requests whose MAN header MAN.isDiscover accepts, with a non-empty ST
            // and a known source address, are answered; any other packet is ignored.
            if (!(packet instanceof HTTPRequestPacket)) {
                return;
            }
            HTTPRequestPacket requestPacket = (HTTPRequestPacket) packet;
            //消息头校验
            if (!Method.M_SEARCH.equals(requestPacket.getMethod())) {
                return;
            }
            Map<String, String> headers = requestPacket.getHeaders();
            if (!MAN.isDiscover(headers.get("man"))) {
                return;
            }
            String st = headers.get("st");
            if (TextUtils.isEmpty(st)) {
                return;
            }

            SocketAddress address = packet.getAddress();
            if (address == null) {
                KLog.error(TAG, "mSearchHTTPMU 请求包地址失败");
                return;
            }

            //校验是不是已经处理过
            String recordKey = address.toString() + st;
            Long lastTime = mLastSearchTimeMap.get(recordKey);
            long tMillis = System.currentTimeMillis();
            if (lastTime != null && ((tMillis - lastTime) <= 800)) {
                return;
            }
            mLastSearchTimeMap.put(recordKey, tMillis);

            String baseURL = mHttpServer.getBaseURL();
            if (TextUtils.isEmpty(baseURL)) {
                KLog.error(TAG, "mSearchHTTPMU 获取不到BaseURL");
                return;
            }
            // An all-devices search gets one reply per target (root, UUID, MediaRenderer and every
            // service type); narrower searches get only the matching reply, and a UUID or device
            // type that is not this device's gets none.
            if (ST.isAllDevice(st)) {//所有
                postSearchResponse(baseURL, address, "upnp:rootdevice", getRootDeviceUSN());
                postSearchResponse(baseURL, address, getDeviceId(), getDeviceId());
                postSearchResponse(baseURL, address, "urn:schemas-upnp-org:device:MediaRenderer:1", getDeviceUSN());
                for (String serviceType : Constant.ALL_SERVICE_TYPES) {
                    postSearchResponse(baseURL, address, serviceType, getServiceUSN(serviceType));
                }
            } else if (ST.isRootDevice(st)) {//根设备
                postSearchResponse(baseURL, address, "upnp:rootdevice", getRootDeviceUSN());
            } else if (ST.isUUIDDevice(st)) {//UUID设备
                if (st.equals(getDeviceId())) {
                    postSearchResponse(baseURL, address, getDeviceId(), getDeviceId());
                }
            } else if (ST.isURNDevice(st)) {//URN设备
                if (st.equals("urn:schemas-upnp-org:device:MediaRenderer:1")) {
                    postSearchResponse(baseURL, address, "urn:schemas-upnp-org:device:MediaRenderer:1", getDeviceUSN());
                }
            } else if (ST.isURNService(st)) {//URN服务
                //校验服务是否合法
                for (String serviceType : Constant.ALL_SERVICE_TYPES) {
                    if (serviceType.equals(st)) {
                        postSearchResponse(baseURL, address, serviceType, getServiceUSN(serviceType));
                        return;
                    }
                }
            }
        }

        private void postSearchResponse(String baseURL, SocketAddress address, String st, String usn) {
            // Search responses repeat the LOCATION and max-age used by alive, with ST echoing the
            // matched target and USN naming this device or service; EXT is sent with an empty
            // value.
            HTTPResponsePacket response = new HTTPResponsePacket(200, "OK");
            response.addHeader("LOCATION", baseURL);
            response.addHeader("CACHE-CONTROL", "max-age=1200");
            response.addHeader("EXT", "");
            response.addHeader("USN", usn);
            response.addHeader("ST", st);
            response.addHeader("DATE", mGmtFormat.format(new Date()));
            sendSSDPPacket(response, address);
        }
    };

    //获取MultiCastLock

    private void acquireMultiCastLock() {
        // A lock left from an earlier start is released first, so repeated start calls hold only
        // one lock. A failure here is only printed and discovery runs on without the lock.
        releaseMultiCastLock();
        try {
            WifiManager manager = (WifiManager) mAppContext.getSystemService(Context.WIFI_SERVICE);
            mMultiCastLock = manager.createMulticastLock(getClass().getName());
            mMultiCastLock.acquire();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //释放MultiCastLock

    private void releaseMultiCastLock() {
        try {
            // Setting the field to null after release keeps later calls from stop or
            // acquireMultiCastLock from releasing the same lock again.
            if (mMultiCastLock != null) {
                mMultiCastLock.release();
                mMultiCastLock = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
