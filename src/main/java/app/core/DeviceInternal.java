/*
 * Runs a UPnP media renderer endpoint. An SSDP multicast listener answers M-SEARCH requests, and
 * the class sends alive and byebye announcements. The HTTP server calls back into this class, as
 * its HttpRequestListener, for device and service description documents, control actions and event
 * subscriptions. Actions are either checked and answered here (volume and mute go through
 * AudioManager on the music stream) or forwarded to the single ActionReceiveListener. Subscribers
 * are kept per service path and are sent NOTIFY callbacks over OkHttp. The UDN is made once and
 * every USN is built from it; start must come before announcements, and stop tears down both
 * servers, pending calls and the multicast lock.
 */
package app.core;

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
import com.dallevex.cast.device.ActionReceiveListener;
import com.dallevex.cast.device.HttpRequestListener;
import com.dallevex.cast.device.R;
import com.dallevex.cast.http.request.Method;
import com.dallevex.cast.http.response.Response;
import com.dallevex.cast.http.response.Status;

import java.io.IOException;
import java.net.SocketAddress;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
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
import com.dallevex.cast.action.GetPositionInfoAction;
import com.dallevex.cast.action.StopAction;

/**
 * State here is reached from the SSDP handler, the HTTP listener callbacks and OkHttp callbacks.
 * That is why the shared maps are synchronized wrappers or are guarded by explicit locks.
 */
public class DeviceInternal implements HttpRequestListener {
    private static final String TAG = "DeviceInternal";
    public final HttpMulticastServer ssdpServer;
    public WifiManager.MulticastLock multicastLock;
    public ActionReceiveListener actionListener;
    public UpnpHttpServer httpServer;
    public AudioManager audioManager;
    public Application context;
    /**
     * Cached UTF-8 device description. buildDeviceDescription builds it on the first call and
     * returns the same array after that.
     */
    public byte[] descDocBytes;
    /**
     * Lazily built from the UDN by getRootUsn and reused after that.
     */
    public String rootUsn;
    public String uuid;
    /**
     * Lazily built from the UDN by getRendererUsn and reused after that.
     */
    public String rendererUsn;
    /**
     * Volume percentage (0 to 100) that setMute(true) records before silencing; unmuting restores
     * it only when it is above zero.
     */
    public int savedVolume;
    /**
     * Service USNs keyed by service URN, filled by getServiceUsn so each string is built once.
     */
    public Map<String, String> usnCache = Collections.synchronizedMap(new HashMap<String, String>());
    /**
     * SCPD documents keyed by raw resource id, so each resource is read from the APK at most once.
     */
    public Map<Integer, byte[]> scpdCache = Collections.synchronizedMap(new HashMap<Integer, byte[]>());

    /**
     * Outer map, keyed by service path, is guarded by subscribersLock. Each inner map, keyed by
     * SID, is guarded by synchronizing on that inner map itself.
     */
    public Map<String, Map<String, SessionToken>> subscribers = new HashMap<>();
    public Object subscribersLock = new Object();

    public OkHttpClient httpClient;
    /**
     * In-flight NOTIFY calls. They are added before enqueue and removed in either callback, so
     * stop can cancel whatever is still outstanding.
     */
    public Set<Call> pendingCalls = Collections.synchronizedSet(new HashSet<Call>());

    public DeviceInternal(Application app) {
        this.context = app;
        this.httpServer = new UpnpHttpServer(app);
        this.httpServer.setListener(this);

        //初始化
        DeviceInfo3.init(context);

        // Five-second connect, write and read timeouts bound how long a NOTIFY to an unresponsive
        // subscriber callback can stay pending.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(5, TimeUnit.SECONDS);
        builder.writeTimeout(5, TimeUnit.SECONDS);
        builder.readTimeout(5, TimeUnit.SECONDS);
        httpClient = builder.build();

        // Anonymous subclass that turns each received SSDP packet into zero or more unicast search
        // responses sent back to the sender.
        ssdpServer = new HttpMulticastServer("SearchHTTPMU") {
            // US locale keeps day and month names in English whatever the device locale is.
            public SimpleDateFormat dateFormat = new SimpleDateFormat("E, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            @Override
            public void onPacketReceived(HttpMessage message) {
                // Only M-SEARCH requests are handled; responses and NOTIFY packets seen on the
                // multicast group are ignored.
                if (!(message instanceof HttpRequest)) {
                    return;
                }
                HttpRequest request = (HttpRequest) message;
                if (!Method.M_SEARCH.equals(request.getMethod())) {
                    return;
                }

                Map<String, String> headers = request.getHeaders();
                String man = headers.get("man");
                // A request whose MAN header fails SsdpUtil.isValidMan is dropped before any
                // throttling state is touched.
                if (!SsdpUtil.isValidMan(man)) {
                    return;
                }
                String st = headers.get("st");
                if (TextUtils.isEmpty(st)) {
                    return;
                }
                // The sender's address is needed because every answer is unicast straight back to
                // it.
                SocketAddress curClientAddr = message.getRemoteAddress();
                if (curClientAddr == null) {
                    KLog.error(TAG, "mSearchHTTPMU 请求包地址失败");
                    return;
                }
                String curAddress = curClientAddr.toString();
                String type = curAddress + st;

                String userAgent = headers.get("user-agent");
                // User agents containing this marker are only logged, at most once per address
                // every 3000 ms; they get the same responses as everyone else.
                if (!TextUtils.isEmpty(userAgent) && userAgent.contains("Streamco")) {
                    Long lastSearchTime = lastSearchTimes.get(curAddress);
                    long now = System.currentTimeMillis();
                    if (lastSearchTime == null || now - lastSearchTime > 3000) {
                        KLog.info(TAG, "收到streamco search：ua=" + userAgent + ", address=" + curAddress);
                        lastSearchTimes.put(curAddress, now);
                    }
                }

                // answer the same address and search target at most once every 800 ms
                Long lastNotifyTime = notifyTimes.get(type);
                long cur = System.currentTimeMillis();
                // Worked example: answered at t=0, a repeat at t=500 is dropped, and one at t=900
                // is answered because 900 > 800. A repeat exactly 800 ms later is still dropped
                // because the test is strict.
                if (lastNotifyTime == null || cur - lastNotifyTime > 800) {
                    notifyTimes.put(type, cur);
                } else {
                    return;
                }

                // Without a base URL there is no LOCATION to advertise, so nothing is sent. This
                // happens while the HTTP server has no base URL.
                String location = httpServer.getBaseUrl();
                if (TextUtils.isEmpty(location)) {
                    KLog.error(TAG, "mSearchHTTPMU 获取不到BaseURL");
                    return;
                }

                // ssdp:all gets one response each for the root device, the UDN, the renderer type
                // and every entry in Constant.SERVICE_TYPES. Each response goes out twice through
                // sendSSDPPacket.
                if (SsdpSearchTarget.isAll(st)) {
                    sendSearchResponse(location, curClientAddr, "upnp:rootdevice", getRootUsn());
                    sendSearchResponse(location, curClientAddr, getUdn(), getUdn());
                    sendSearchResponse(location, curClientAddr, "urn:schemas-upnp-org:device:MediaRenderer:1", getRendererUsn());
                    for (String serviceUrn : Constant.SERVICE_TYPES) {
                        sendSearchResponse(location, curClientAddr, serviceUrn, getServiceUsn(serviceUrn));
                    }
                } else if (SsdpSearchTarget.isRootDevice(st)) {
                    sendSearchResponse(location, curClientAddr, "upnp:rootdevice", getRootUsn());
                } else if (SsdpSearchTarget.isUuid(st)) {
                    // A uuid target is answered only when it matches this device's UDN exactly.
                    if (st.equals(getUdn())) {
                        sendSearchResponse(location, curClientAddr, getUdn(), getUdn());
                    }
                } else if (SsdpSearchTarget.isDeviceType(st)) {
                    // Only the MediaRenderer:1 device type is answered; other device-type searches
                    // get no reply.
                    if (st.equals("urn:schemas-upnp-org:device:MediaRenderer:1")) {
                        sendSearchResponse(location, curClientAddr, "urn:schemas-upnp-org:device:MediaRenderer:1", getRendererUsn());
                    }
                } else if (SsdpSearchTarget.isServiceType(st)) {
                    // At most one response is sent, for the first service type equal to the search
                    // target.
                    for (String serviceUrn : Constant.SERVICE_TYPES) {
                        if (serviceUrn.equals(st)) {
                            sendSearchResponse(location, curClientAddr, serviceUrn, getServiceUsn(serviceUrn));
                            break;
                        }
                    }
                }
            }

            // Builds a 200 OK response carrying the same max-age of 1200 seconds used by
            // sendAlive, with ST and USN set per answered target.
            public final void sendSearchResponse(String baseUrl, SocketAddress address, String st, String usn) {
                HttpMessage response = new HttpResponseData(200, "OK");
                response.putHeader("LOCATION", baseUrl);
                response.putHeader("CACHE-CONTROL", "max-age=1200");
                response.putHeader("EXT", "");
                response.putHeader("USN", usn);
                response.putHeader("ST", st);
                response.putHeader("DATE", dateFormat.format(new Date()));
                sendSSDPPacket(response, address);
            }
        };
        ssdpServer.setLogger(CastManager.LOG);
    }

    /**
     * Field initializers run before the constructor body even though these are declared after it,
     * so both maps exist before the SSDP handler can use them.
     */
    public Map<String, Long> notifyTimes = new HashMap<>();
    public Map<String, Long> lastSearchTimes = new HashMap<>();


    /**
     * 简单的url订阅场景
     *
     * @param path     订阅的service path
     * @param sid      订阅关系标识，first subscribe为空
     * @param url      客户端给的这个地址是SUBSCRIBE请求头中带的回调地址
     * @param duration 订阅关系生命时间
     * @return 1st: SID, 2nd: 存在时间 sec
     */
    @Override
    public Pair<String, Integer> onSubscribe(String path, String sid, String url, int duration) throws Exception {
        // An empty SID marks a first subscription. A non-empty SID is a renewal of an existing
        // one.
        boolean newSubscribe = TextUtils.isEmpty(sid);
        Map<String, SessionToken> mySubscribers;

        // Gets or creates this path's subscriber map under the global lock. Later reads and writes
        // of that map lock only the map itself.
        synchronized (subscribersLock) {
            mySubscribers = subscribers.get(path);
            if (mySubscribers == null) {
                mySubscribers = new HashMap<>();
                subscribers.put(path, mySubscribers);
            }
        }
        // A new SessionToken supplies the SID and duration returned to the client, and the
        // listener is told about the subscription.
        if (newSubscribe) {
            //添加新订阅关系
            SessionToken subscriber = new SessionToken(path, url, duration);
            synchronized (mySubscribers) {
                mySubscribers.put(subscriber.uuid, subscriber);
            }

            // 通知用户
            dispatchAction(new ConnectionManagerSubscribeAction(subscriber.uuid, url));
            return new Pair<>(subscriber.uuid, subscriber.durationSec);
        } else {
            SessionToken subscriber;

            synchronized (mySubscribers) {
                subscriber = mySubscribers.get(sid);
            }
            // An unknown SID gets its own value back with a duration of 0 instead of an error.
            if (subscriber == null) {
                return new Pair<>(sid, 0);
            }

            // An expired subscription is still renewed here; expiry is only logged.
            if (System.currentTimeMillis() > subscriber.expiresAt) {
                KLog.info("DeviceInternal", sid + "已经过期");
            }
            //更新订阅关系
            subscriber.setDuration(duration);

            // 通知用户
            dispatchAction(new ConnectionManagerSubscribeAction(sid, url));
            return new Pair<>(subscriber.uuid, subscriber.durationSec);
        }
    }

    /**
     * 取消订阅
     */
    @Override
    public boolean onUnSubscribe(String path, String sid) throws Exception {
        // The map is created if missing, the same way onSubscribe does it. The method returns true
        // whether or not the SID existed.
        Map<String, SessionToken> mySubscribers;
        synchronized (subscribersLock) {
            mySubscribers = subscribers.get(path);
            if (mySubscribers == null) {
                mySubscribers = new HashMap<>();
                subscribers.put(path, mySubscribers);
            }
        }

        SessionToken token;
        synchronized (mySubscribers) {
            token = mySubscribers.remove(sid);
        }
        if (token == null) {
            KLog.info(TAG, sid + "不存在");
        }
        return true;
    }

    /**
     * Sends the packet twice, 10 ms apart, and returns true if either attempt succeeds. An
     * exception on one attempt, including an interrupted sleep, is logged and the loop goes on.
     */
    public final boolean sendSSDPPacket(HttpMessage message, SocketAddress address) {
        boolean result = false;
        for (int i = 0; i < 2; i++) {
            try {
                if (ssdpServer.sendPacket(message, address)) {
                    result = true;
                }
                Thread.sleep(10);
            } catch (Exception ex) {
                ex.printStackTrace();
                KLog.error(TAG, "sendSSDPPacket error", ex);
            }
        }
        return result;
    }

    public void setActionListener(ActionReceiveListener listener) {
        actionListener = listener;
    }

    /**
     * The listener is read once into a local variable, so a concurrent setActionListener(null)
     * between the null check and the call cannot cause a null dereference.
     */
    public final void dispatchAction(UpnpAction action) {
        if (action == null) {
            return;
        }
        ActionReceiveListener listener = actionListener;
        if (listener == null) {
            return;
        }
        listener.onActionReceived(action);
    }

    public final void setVolume(int volume) {
        // Clamps the percentage to 0..100, so -5 becomes 0 and 150 becomes 100. It then scales to
        // the stream maximum: 50 with a maximum of 15 gives round(7.5) = 8.
        int normalVolume = Math.max(0, volume);
        normalVolume = Math.min(100, normalVolume);
        AudioManager audioManager = getAudioManager();
        if (audioManager != null) {
            int maxSystemVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(normalVolume / 100f * maxSystemVolume),
                    AudioManager.FLAG_SHOW_UI);
        }
    }

    /**
     * Stops both servers first so no new requests or searches arrive. Then it cancels outstanding
     * NOTIFY calls and finally releases the multicast lock.
     */
    public void stop() {
        httpServer.stop();
        ssdpServer.shutdown();
        // Iterating a Collections.synchronizedSet requires holding its monitor by hand. Without
        // it, a callback removing a call could break the loop.
        synchronized (pendingCalls) {
            for (Call call : pendingCalls) {
                call.cancel();
            }
            pendingCalls.clear();
        }
        releaseMulticastLock();
        KLog.info(TAG, "=stop=");
    }

    /**
     * Releases any earlier lock first, so calling start again does not leave an old held lock
     * unreleased.
     */
    public final void acquireMulticastLock() {
        releaseMulticastLock();
        try {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            multicastLock = wm.createMulticastLock(getClass().getName());
            multicastLock.acquire();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setting the field to null after release makes repeated calls, such as stop after stop, do
     * nothing.
     */
    public final void releaseMulticastLock() {
        try {
            if (multicastLock != null) {
                multicastLock.release();
                multicastLock = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters. The multicast lock lets Wi-Fi deliver multicast traffic, and the HTTP server
     * starts before SSDP so searches are not dropped for lack of a base URL.
     */
    public void start() throws Exception {
        acquireMulticastLock();
        httpServer.start();
        ssdpServer.start();
        KLog.info(TAG, "=start=");
    }

    /**
     * One NOTIFY message is reused, with NT and USN overwritten before each send. The result is
     * true if the root, UDN or renderer announcement succeeded.
     */
    public boolean sendAlive() {
        String location = httpServer.getBaseUrl();
        if (TextUtils.isEmpty(location)) {
            KLog.error(TAG, "alive 获取不到BaseURL");
            return false;
        }

        boolean result = false;
        String host = String.format("%s:%d", "239.255.255.250", 1900);

        HttpMessage httpMessage = new HttpRequest(Method.NOTIFY);
        httpMessage.putHeader("HOST", host);
        httpMessage.putHeader("NTS", "ssdp:alive");
        httpMessage.putHeader("LOCATION", location);
        httpMessage.putHeader("CACHE-CONTROL", "max-age=1200");

        httpMessage.putHeader("NT", "upnp:rootdevice");
        httpMessage.putHeader("USN", getRootUsn());
        // A null address leaves the destination to sendPacket, unlike search responses, which
        // target the requester.
        if (sendSSDPPacket(httpMessage, null)) {
            result = true;
        }

        httpMessage.putHeader("NT", getUdn());
        httpMessage.putHeader("USN", getUdn());
        if (sendSSDPPacket(httpMessage, null)) {
            result = true;
        }

        httpMessage.putHeader("NT", "urn:schemas-upnp-org:device:MediaRenderer:1");
        httpMessage.putHeader("USN", getRendererUsn());
        if (sendSSDPPacket(httpMessage, null)) {
            result = true;
        }

        // only the last service announcement counts towards the result
        boolean serviceResult = false;
        for (String service : Constant.SERVICE_TYPES) {
            httpMessage.putHeader("NT", service);
            httpMessage.putHeader("USN", getServiceUsn(service));
            serviceResult = sendSSDPPacket(httpMessage, null);
        }

        return result || serviceResult;
    }

    /**
     * Same reuse of one message as sendAlive but with ssdp:byebye and no LOCATION; send results
     * are ignored.
     */
    public void sendByeBye() {
        HttpMessage httpMessage = new HttpRequest(Method.NOTIFY);
        String host = String.format("%s:%d", "239.255.255.250", 1900);
        httpMessage.putHeader("HOST", host);
        httpMessage.putHeader("NTS", "ssdp:byebye");

        httpMessage.putHeader("NT", "upnp:rootdevice");
        httpMessage.putHeader("USN", getRootUsn());
        sendSSDPPacket(httpMessage, null);

        httpMessage.putHeader("NT", "urn:schemas-upnp-org:device:MediaRenderer:1");
        httpMessage.putHeader("USN", getRendererUsn());
        sendSSDPPacket(httpMessage, null);

        for (String service : Constant.SERVICE_TYPES) {
            httpMessage.putHeader("NT", service);
            httpMessage.putHeader("USN", getServiceUsn(service));
            sendSSDPPacket(httpMessage, null);
        }
    }

    /**
     * Example: a UDN of "uuid:abc" gives "uuid:abc::upnp:rootdevice".
     */
    public final String getRootUsn() {
        if (!TextUtils.isEmpty(rootUsn)) {
            return rootUsn;
        }
        rootUsn = getUdn() + "::upnp:rootdevice";
        return rootUsn;
    }

    public final String getRendererUsn() {
        if (!TextUtils.isEmpty(rendererUsn)) {
            return rendererUsn;
        }
        // Example: a UDN of "uuid:abc" gives
        // "uuid:abc::urn:schemas-upnp-org:device:MediaRenderer:1".
        rendererUsn = getUdn() + "::urn:schemas-upnp-org:device:MediaRenderer:1";
        return rendererUsn;
    }

    /**
     * Fetched lazily from the application context and kept for later calls.
     */
    public AudioManager getAudioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager;
    }

    /**
     * The values from DeviceInfo3 and the UDN are read only on the first successful build. After
     * that the cached bytes are returned unchanged.
     */
    public final byte[] buildDeviceDescription() {
        if (descDocBytes != null) {
            return descDocBytes;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\"?>");
        sb.append("<root xmlns=\"urn:schemas-upnp-org:device-1-0\" configId=\"123\">");
        sb.append("<specVersion><major>1</major><minor>1</minor></specVersion>");
        sb.append("<device>");
        sb.append("<deviceType>urn:schemas-upnp-org:device:MediaRenderer:1</deviceType>");
        sb.append("<friendlyName>" + DeviceInfo3.getFriendlyName() + "</friendlyName>");
        sb.append("<manufacturer>SC</manufacturer>");
        sb.append("<manufacturerURL>http://www.streamco.example</manufacturerURL>");
        sb.append("<modelDescription>SC-Media Renderer</modelDescription>");
        sb.append("<modelName>SCTV</modelName>");
        sb.append("<modelNumber>1.0.0</modelNumber>");
        sb.append("<versionCode>" + DeviceInfo3.getVersionCode() + "</versionCode>");
        sb.append("<versionCodeOld>" + DeviceInfo3.getVersionCodeOld() + "</versionCodeOld>");
        sb.append("<versionName>" + DeviceInfo3.getVersionName() + "</versionName>");
        sb.append("<deviceLevelInfo>" + DeviceInfo3.getDeviceLevelInfo() + "</deviceLevelInfo>");
        sb.append("<clientId>" + DeviceInfo3.getClientId() + "</clientId>");
        sb.append("<modelURL>http://www.streamco.example</modelURL>");
        sb.append("<UDN>" + getUdn() + "</UDN>");
        sb.append("<serviceList>");
        // The SCPD, control and event URLs are relative, so clients resolve them against the base
        // URL sent in LOCATION.
        sb.append("<service><serviceType>urn:schemas-upnp-org:service:AVTransport:1</serviceType><serviceId>urn:upnp-org:serviceId:AVTransport</serviceId><SCPDURL>/AVTransport/scpd.xml</SCPDURL><controlURL>/AVTransport/control.xml</controlURL><eventSubURL>/AVTransport/event.xml</eventSubURL></service>");
        sb.append("<service><serviceType>urn:schemas-upnp-org:service:ConnectionManager:1</serviceType><serviceId>urn:upnp-org:serviceId:ConnectionManager</serviceId><SCPDURL>/ConnectionManager/scpd.xml</SCPDURL><controlURL>/ConnectionManager/control.xml</controlURL><eventSubURL>/ConnectionManager/event.xml</eventSubURL></service>");
        sb.append("<service><serviceType>urn:schemas-upnp-org:service:RenderingControl:1</serviceType><serviceId>urn:upnp-org:serviceId:RenderingControl</serviceId><SCPDURL>/RenderingControl/scpd.xml</SCPDURL><controlURL>/RenderingControl/control.xml</controlURL><eventSubURL>/RenderingControl/event.xml</eventSubURL></service>");
        sb.append("</serviceList>");
        sb.append("</device></root>");
        // If encoding fails, descDocBytes stays null. The next call rebuilds it, and
        // onGetDeviceDescDoc returns null meanwhile.
        try {
            descDocBytes = sb.toString().getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return descDocBytes;
    }

    @Override
    public void onAction(UpnpAction action) throws Exception {
        // Rejected actions get error code 402 and a description, and are not forwarded. Service
        // types or action classes not matched here leave the action untouched.
        switch (action.getServiceType()) {
            case "urn:schemas-upnp-org:service:AVTransport:1":
                if (action instanceof SetAvTransportUriAction) {
                    String playUrl = ((SetAvTransportUriAction) action).getCurrentUri();
                    if (TextUtils.isEmpty(playUrl) || !playUrl.startsWith("http")) {
                        action.setErrorCode(402);
                        action.setErrorDescription("无效播放地址");
                        return;
                    }
                    dispatchAction(action);
                } else if (action instanceof PlayParams || action instanceof PauseAction || action instanceof StopAction || action instanceof GetTransportInfoAction || action instanceof GetPositionInfoAction) {
                    if (action instanceof PlayParams) {
                        ((PlayParams) action).setLoginUid(DeviceInfo3.getLoginUid());
                    }
                    dispatchAction(action);
                } else if (action instanceof SeekAction) {
                    SeekAction seekAction = (SeekAction) action;
                    // Only relative-time seeks are supported, and a negative target is refused.
                    if (!seekAction.isRelativeTime()) {
                        action.setErrorCode(402);
                        action.setErrorDescription("只支持REL_TIME");
                        return;
                    }

                    if (seekAction.getTarget() < 0) {
                        action.setErrorCode(402);
                        action.setErrorDescription("无效Target");
                        return;
                    }

                    dispatchAction(action);
                }
                break;

            case "urn:schemas-upnp-org:service:RenderingControl:1":
                if (action instanceof GetMuteRequest) {
                    ((GetMuteRequest) action).setMute(isMuted());
                } else if (action instanceof SetMuteAction) {
                    // A desired mute state of 1 mutes; any other value unmutes.
                    setMute((((SetMuteAction) action).getDesiredMuteState() == 1 ? true : false));
                } else if (action instanceof GetVolumeRequest) {
                    ((GetVolumeRequest) action).setCurrentVolume(getVolume());
                } else if (action instanceof SetVolumeAction) {
                    int volume = ((SetVolumeAction) action).getVolume();
                    // Both 0 and 100 are accepted, and 101 is refused, before the value is scaled
                    // to the system range in setVolume.
                    if (volume < 0 || volume > 100) {
                        action.setErrorCode(402);
                        action.setErrorDescription("无效DesiredVolume");
                        return;
                    }

                    setVolume(volume);
                }
                break;

            case "urn:schemas-upnp-org:service:ConnectionManager:1":
                // GetProtocolInfo is answered locally with protocolInfo as the sink list. Log
                // upload and device interaction actions go to the listener.
                if (action instanceof GetProtocolInfoAction) {
                    ((GetProtocolInfoAction) action).setSink(protocolInfo);
                } else if (action instanceof UploadLogAction) {
                    dispatchAction(action);
                } else if (action instanceof DeviceInteractiveAction) {
                    dispatchAction(action);
                }
                break;
        }
    }

    /**
     * Example: at 40 percent, muting saves 40 and sets volume 0, and unmuting sets 40 again. If
     * the saved value is 0, unmuting leaves the volume at 0.
     */
    public final void setMute(boolean mute) {
        if (mute) {
            savedVolume = getVolume();
            setVolume(0);
        } else if (savedVolume > 0) {
            setVolume(savedVolume);
        }
        // The stream mute flag is also toggled in both directions, which isMuted reads on API 23
        // and above.
        getAudioManager().setStreamMute(AudioManager.STREAM_MUSIC, mute);
    }

    public final boolean isMuted() {
        AudioManager audioManager = getAudioManager();
        // Below API 23 there is no isStreamMute, so zero volume is treated as muted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return audioManager.isStreamMute(AudioManager.STREAM_MUSIC);
        } else {
            return getVolume() == 0;
        }
    }

    public final int getVolume() {
        AudioManager audioManager = getAudioManager();
        if (audioManager != null) {
            int maxSystemVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currentSystemVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Converts the system level to a percentage. 8 of 15 gives 53.33, rounded to 53, so a
            // SetVolume of 50 reads back as 53.
            float normalPercent = 1f * currentSystemVolume / maxSystemVolume * 100;
            return Math.round(normalPercent);
        }
        // Falls back to 50 when no AudioManager is available.
        return 50;
    }

    @Override
    public Response onGetServiceDescDoc(String path) throws Exception {
        int resId;
        if ("urn:schemas-upnp-org:service:AVTransport:1".equals(path)) {
            resId = R.raw.av_transport_scpd;
        } else if ("urn:schemas-upnp-org:service:RenderingControl:1".equals(path)) {
            resId = R.raw.rendering_control_scpd;
        } else {
            resId = R.raw.connection_manager_scpd;
        }

        // The first request for a resource reads it fully through Okio and stores it. Later
        // requests for the same id reuse the cached bytes.
        byte[] bytes = scpdCache.get(resId);
        if (bytes == null) {
            synchronized (scpdCache) {
                if (bytes == null) {
                    BufferedSource source = Okio.buffer(Okio.source(context.getResources().openRawResource(resId)));
                    bytes = source.readByteArray();
                    scpdCache.put(resId, bytes);
                }
            }
        }

        return Response.newBytesResponse(Status.OK, "text/xml", bytes);
    }

    @Override
    public Response onGetDeviceDescDoc() throws Exception {
        // A null or empty description makes this return null instead of a response.
        byte[] bytes = buildDeviceDescription();
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return Response.newBytesResponse(Status.OK, "text/xml", bytes);
    }

    /**
     * Comma-separated http-get protocol entries returned as the sink in GetProtocolInfo. Wildcard
     * fields accept any network and any extra parameters for each listed MIME type.
     */
    public String protocolInfo = "http-get:*:image/x-ycbcr-yuv420:*,http-get:*:image/x-xpixmap:*,http-get:*:image/x-xfig:*,http-get:*:image/x-xbm:*,http-get:*:image/x-xbitmap:*,http-get:*:image/x-wmf:*,http-get:*:image/x-windows-bmp:*,http-get:*:image/x-rgb:*,http-get:*:image/x-quicktime:*,http-get:*:image/x-psd:*,http-get:*:image/x-portable-pixmap:*,http-get:*:image/x-portable-graymap:*,http-get:*:image/x-portable-bitmap:*,http-get:*:image/x-portable-anymap:*,http-get:*:image/x-png:*,http-get:*:image/x-pict:*,http-get:*:image/x-photoshop:*,http-get:*:image/x-pcx:*,http-get:*:image/x-ms-bmp:*,http-get:*:image/x-jg:*,http-get:*:image/x-icon:*,http-get:*:image/xicon:*,http-get:*:image/x-ico:*,http-get:*:image/x-guffaw:*,http-get:*:image/x-eps:*,http-get:*:image/x-emf:*,http-get:*:image/x.djvu:*,http-get:*:image/x-djvu:*,http-get:*:image/x-dcraw:*,http-get:*:image/x-citrix-pjpeg:*,http-get:*:image/x-bmp:*,http-get:*:image/x-bitmap:*,http-get:*:image/vnd.wap.wbmp:*,http-get:*:image/vnd.ms-photo:*,http-get:*:image/vnd.ms-modi:*,http-get:*:image/vnd.microsoft.icon:*,http-get:*:image/vnd.dxf:*,http-get:*:image/vnd.dwg:*,http-get:*:image/vnd.djvu:*,http-get:*:image/vnd.adobe.photoshop:*,http-get:*:image/tiff:*,http-get:*:image/svg+xml:*,http-get:*:image/png:*,http-get:*:image/pjpeg:*,http-get:*:image/pict:*,http-get:*:image/pdf:*,http-get:*:image/jpg:*,http-get:*:image/jpeg-cmyk:*,http-get:*:image/jpeg:*,http-get:*:image/jp2:*,http-get:*:image/icon:*,http-get:*:image/ico:*,http-get:*:image/GIF:*,http-get:*:image/gif:*,http-get:*:image/fits:*,http-get:*:image/cur:*,http-get:*:image/bmp:*,http-get:*:image/bitmap:*,http-get:*:application/x-shockwave-flash:*,http-get:*:video/m3u8:*,http-get:*:video/ogm:*,http-get:*:video/hlv:*,http-get:*:video/wtv:*,http-get:*:video/x-rmvb:*,http-get:*:video/rmvb:*,http-get:*:video/x-rm:*,http-get:*:video/rm:*,http-get:*:video/x-nerodigital-ps:*,http-get:*:video/wt:*,http-get:*:video/x-matroska:*,http-get:*:video/mkv:*,http-get:*:video/x-mkv:*,http-get:*:video/x-ms-avi:*,http-get:*:video/x-xvid:*,http-get:*:video/xvid:*,http-get:*:video/x-divx:*,http-get:*:video/divx:*,http-get:*:video/x-motion-jpeg:*,http-get:*:video/vnd.dlna.mpeg-tts:*,http-get:*:video/x-swf:*,http-get:*:video/x-sgi-movie:*,http-get:*:video/x-ms-video:*,http-get:*:video/x-pn-realvideo:*,http-get:*:video/x-pn-realaudio:*,http-get:*:video/x-ms-wvx:*,http-get:*:video/x-ms-wmx:*,http-get:*:video/x-ms-wmv:*,http-get:*:video/x-ms-wma:*,http-get:*:video/x-ms-wm:*,http-get:*:video/x-msvideo:*,http-get:*:video/x-ms-asx:*,http-get:*:video/x-ms-asf:*,http-get:*:video/mp2p:*,http-get:*:video/MP2T:*,http-get:*:video/mpeg2:*,http-get:*:video/x-mpeg:*,http-get:*:video/x-mp4:*,http-get:*:video/x-m4v:*,http-get:*:video/x-flv:*,http-get:*:video/x-dv:*,http-get:*:video/wmv:*,http-get:*:video/webm:*,http-get:*:video/vnd.objectvideo:*,http-get:*:video/unknown:*,http-get:*:video/swf:*,http-get:*:video/quicktime:*,http-get:*:video/msvideo:*,http-get:*:video/mpg4:*,http-get:*:video/mpeg4:*,http-get:*:video/mpeg3:*,http-get:*:video/mpeg:*,http-get:*:video/mp4v-es:*,http-get:*:video/mp4:*,http-get:*:video/m4v:*,http-get:*:video/flv:*,http-get:*:video/f4v:*,http-get:*:video/avi:*,http-get:*:video/asx:*,http-get:*:video/3gpp2:*,http-get:*:video/3gpp:*,http-get:*:video/ape:*,http-get:*:video/aiff:*,http-get:*:video/ra:*,http-get:*:video/flac:*,http-get:*:video/ac3:*,http-get:*:video/aac:*,http-get:*:video/ogg:*,http-get:*:video/m4a:*,http-get:*:video/wav:*,http-get:*:video/asf:*,http-get:*:video/wma:*,http-get:*:video/mp3:*,http-get:*:audio/ape:*,http-get:*:audio/x-asf-pf:*,http-get:*:audio/wma:*,http-get:*:audio/x-wav:*,http-get:*:audio/vorbis:*,http-get:*:audio/x-scpls:*,http-get:*:audio/x-ra:*,http-get:*:audio/ra:*,http-get:*:audio/x-realaudio:*,http-get:*:audio/x-pn-realaudio-plugin:*,http-get:*:audio/x-pn-realaudio:*,http-get:*:audio/x-ms-wmv:*,http-get:*:audio/x-ms-wma:*,http-get:*:audio/x-ms-wax:*,http-get:*:audio/x-mpeg-url:*,http-get:*:audio/x-mpeg3:*,http-get:*:audio/x-mp3:*";

    /**
     * Only subscribers to the AVTransport service path are notified.
     */
    public void notifyDeviceAction(int action, String content) {
        KLog.info(TAG, "notifyDeviceAction:%s, %s", action, content);

        Map<String, SessionToken> mySubscribers;
        synchronized (subscribersLock) {
            mySubscribers = subscribers.get("urn:schemas-upnp-org:service:AVTransport:1");
        }
        // Returns before encoding when nobody is subscribed, so no envelope is built needlessly.
        if (mySubscribers == null || mySubscribers.isEmpty()) {
            return;
        }

        String envelope;
        try {
            // An encoding failure is logged and the event is dropped, with no retry.
            envelope = UpnpEventCodec.encodeDeviceAction(action, content);
        } catch (Exception e) {
            KLog.error(TAG, "notifyDeviceAction 构建事件通知请求失败 ", e);
            return;
        }

        notifyUserClient(mySubscribers, envelope);
    }

    /**
     * Same flow as notifyDeviceAction, with the envelope built from the new transport state.
     */
    public void notifyTransportStateChange(TransportState state) {
        Map<String, SessionToken> mySubscribers;
        synchronized (subscribersLock) {
            mySubscribers = subscribers.get("urn:schemas-upnp-org:service:AVTransport:1");
        }
        if (mySubscribers == null || mySubscribers.isEmpty()) {
            return;
        }

        String envelope;
        try {
            envelope = UpnpEventCodec.encodeTransportState(state);
        } catch (Exception e) {
            KLog.error(TAG, "notifyTransportStateChange 构建事件通知请求失败 ", e);
            return;
        }

        notifyUserClient(mySubscribers, envelope);
    }

    /**
     * One request body is shared by every subscriber's NOTIFY.
     */
    private void notifyUserClient(Map<String, SessionToken> mySubscribers, String envelope) {
        RequestBody body = RequestBody.create(MediaType.parse("text/xml"), envelope);
        synchronized (mySubscribers) {
            Set<String> ids = mySubscribers.keySet();
            // Despite its name, this holds the current time, used to check each token for expiry.
            long expiresAt = System.currentTimeMillis();
            Set<String> remove = null;
            for (String id : ids) {
                SessionToken token = mySubscribers.get(id);
                if (expiresAt > token.expiresAt) {
                    if (remove == null) {
                        remove = new HashSet<>();
                    }
                    // Expired SIDs are collected during the loop and removed afterwards. Removing
                    // while iterating keySet would throw ConcurrentModificationException.
                    remove.add(id);
                } else {
                    // sendNotify only enqueues the call, so holding the map lock here does not
                    // wait on the network.
                    sendNotify(token, body);
                }
            }
            if (remove != null) {
                for (String id : remove) {
                    mySubscribers.remove(id);
                }
            }
        }
    }

    /**
     * Uses token.category as the callback URL. Values that contain ";}" after trimming, or that
     * are empty, are logged and skipped.
     */
    public final void sendNotify(final SessionToken token, RequestBody content) {
        if(token.category != null){
            if(token.category.trim().contains(";}")){
                KLog.error("DeviceServerInternal","[sendNotifyRequest] invalid url:"+token.category);
                return;
            }
        }
        if (TextUtils.isEmpty(token.category)) {
            KLog.error(TAG, "sendNotifyRequest, url is empty");
            return;
        }
        // SEQ comes from attemptCount, which goes up on every send attempt whether or not the
        // earlier one succeeded.
        Request request = new Request.Builder()
                .url(token.category)
                .method("NOTIFY", content)
                .header("NT", "upnp:event")
                .header("NTS", "upnp:propchange")
                .header("SID", token.uuid)
                .header("SEQ", String.valueOf(token.attemptCount.getAndIncrement()))
                .header("Connection", "close")
                .build();
        Call call = httpClient.newCall(request);
        // Registered before enqueue, so stop can cancel it even if a callback has not run yet.
        pendingCalls.add(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                pendingCalls.remove(call);
                // The 11th failure in a row moves expiresAt one second into the past. The next
                // notifyUserClient pass then drops the token.
                int counter = token.failCount.incrementAndGet();
                if (counter > 10) {
                    token.expiresAt = System.currentTimeMillis() - 1000;
                }
                KLog.error(TAG, "sendNotifyRequest fail:%s", counter);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                KLog.info(TAG, "sendNotifyRequest success");
                pendingCalls.remove(call);
                if (response.isSuccessful()) {
                    // Any successful response resets the failure count, so only consecutive
                    // failures count toward expiry.
                    token.failCount.set(0);
                } else {
                    int counter = token.failCount.incrementAndGet();
                    if (counter > 10) {
                        token.expiresAt = System.currentTimeMillis() - 1000;
                    }
                }
                // The response is closed so OkHttp can release the connection.
                response.close();
            }
        });
    }

    /**
     * Synchronized so two first calls cannot each make and save a different UUID.
     */
    public final synchronized String getUdn() {
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        uuid = DeviceInfo3.getDeviceUuid();

        if (TextUtils.isEmpty(uuid)) {
            // When DeviceInfo3 has no stored id, a random UUID becomes "uuid:" plus the UUID
            // string. It is handed to saveDeviceUuid and also cached in the field.
            String deviceId = UUID.randomUUID().toString();
            uuid = "uuid:" + deviceId;
            DeviceInfo3.saveDeviceUuid(uuid);
        }
        return uuid;
    }

    public final String getServiceUsn(String serviceUrn) {
        String usn = usnCache.get(serviceUrn);
        if (!TextUtils.isEmpty(usn)) {
            return usn;
        }
        // Example: a UDN of "uuid:abc" and the AVTransport:1 URN give
        // "uuid:abc::urn:schemas-upnp-org:service:AVTransport:1".
        usn = getUdn() + "::" + serviceUrn;
        usnCache.put(serviceUrn, usn);
        return usn;
    }

    /**
     * Exposes the OkHttp dispatcher's executor, the pool that runs the NOTIFY calls and their
     * callbacks.
     */
    public ExecutorService getExecutorService() {
        return httpClient.dispatcher().executorService();
    }
}
