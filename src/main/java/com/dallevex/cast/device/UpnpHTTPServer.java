/*
 * Serves UPnP HTTP requests on port 8281 and routes them by URI. An empty or "/" URI returns the
 * device description. Any other URI must start with one of three service prefixes, which fixes the
 * service type, and must contain scpd.xml, control.xml or event.xml. These select the service
 * description, a SOAP action, or SUBSCRIBE/UNSUBSCRIBE handling. The listener builds the real
 * content. When a route yields null, serve turns it into 404, and any exception becomes a 500
 * carrying the exception text.
 */
package com.dallevex.cast.device;

import android.app.Application;
import android.text.TextUtils;
import android.util.Pair;

import com.dallevex.cast.BaseHttpServer;
import com.dallevex.cast.action.Action;
import com.dallevex.cast.http.HTTPSession;
import com.dallevex.cast.http.IHTTPSession;
import com.dallevex.cast.http.request.Method;
import com.dallevex.cast.http.response.Response;
import com.dallevex.cast.http.response.Status;
import com.dallevex.cast.util.NT;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

class UpnpHTTPServer extends BaseHttpServer {

    //监听端口
    private static final int DEFAULT_PORT = 8281;
    private static final String TAG = "UpnpHTTPServer";
    /**
     * While this is null, description requests, subscription requests and unsubscription requests
     * all resolve to 404.
     */
    private HttpRequestListener mListener;

    private final String PATH_1_AV_TRANSPORT = "/AVTransport";
    private final String PATH_1_CONNECTION_MANAGER = "/ConnectionManager";
    private final String PATH_1_RENDERING_CONTROL = "/RenderingControl";
    private final String PATH_2_SCDP = "scpd.xml";
    private final String PATH_2_CONTROL = "control.xml";
    private final String PATH_2_EVENT = "event.xml";

    private final String HEADER_SOAPACTION = "soapaction";
    private final String HEADER_NT = "nt";
    private final String HEADER_CALLBACK = "callback";
    private final String HEADER_SID = "sid";
    private final String HEADER_TIMEOUT = "timeout";

    /**
     * Checked in order with startsWith, and the first match wins.
     */
    private final String[] mPath1Arr = new String[]{
            PATH_1_AV_TRANSPORT,
            PATH_1_CONNECTION_MANAGER,
            PATH_1_RENDERING_CONTROL};

    /**
     * Matched with contains, so a file name anywhere in the URI counts, in array order. For
     * example, "/AVTransport/control.xml" selects the control path.
     */
    private final String[] mPath2Arr = new String[]{
            PATH_2_SCDP,
            PATH_2_CONTROL,
            PATH_2_EVENT};

    /**
     * Maps each service prefix to its service type URN. Every prefix in mPath1Arr has an entry, so
     * the empty check in serveInternal never fails for them.
     */
    private final Map<String, String> mPathServiceTypeMap;

    public UpnpHTTPServer(Application app) {
        super(app, DEFAULT_PORT);
        mPathServiceTypeMap = new HashMap<>(3);
        mPathServiceTypeMap.put(PATH_1_AV_TRANSPORT, "urn:schemas-upnp-org:service:AVTransport:1");
        mPathServiceTypeMap.put(PATH_1_CONNECTION_MANAGER, "urn:schemas-upnp-org:service:ConnectionManager:1");
        mPathServiceTypeMap.put(PATH_1_RENDERING_CONTROL, "urn:schemas-upnp-org:service:RenderingControl:1");
    }


    public void setHttpRequestListener(HttpRequestListener listener) {
        mListener = listener;
    }

    @Override
    protected Response serve(IHTTPSession session) {
        try {
            // Casts to HTTPSession, so other IHTTPSession implementations end in the 500 branch.
            Response response = serveInternal((HTTPSession) session);
            if (response != null) {
                return response;
            }
            return buildResponse(Status.NOT_FOUND);
        } catch (Exception e) {
            return buildResponse(Status.INTERNAL_ERROR, e.toString());
        }
    }

    private Response serveInternal(HTTPSession session) throws Exception {
        String uri = session.getUri();
        if (TextUtils.isEmpty(uri) || uri.equals("/")) {
            return getDeviceDescDoc();
        }
        String path1 = null;
        for (String s : mPath1Arr) {
            // A prefix match alone is enough, so "/AVTransportX/scpd.xml" is also routed to
            // AVTransport.
            if (uri.startsWith(s)) {
                path1 = s;
                break;
            }
        }
        if (TextUtils.isEmpty(path1)) {
            return null;
        }
        String serviceType = mPathServiceTypeMap.get(path1);
        if (TextUtils.isEmpty(serviceType)) {
            return null;
        }
        String path2 = null;
        for (String string : mPath2Arr) {
            if (uri.contains(string)) {
                path2 = string;
                break;
            }
        }
        if (TextUtils.isEmpty(path2)) {
            return null;
        }
        if (PATH_2_SCDP.equals(path2)) {
            return getServiceDescDoc(serviceType);
        } else if (PATH_2_CONTROL.equals(path2)) {
            return processAction(session);
        } else if (PATH_2_EVENT.equals(path2)) {
            return processSubscribe(serviceType, session);
        }
        return null;
    }

    private Response getDeviceDescDoc() throws Exception {
        return mListener != null ? mListener.onGetDeviceDescDoc() : null;
    }

    private Response getServiceDescDoc(String serviceType) throws Exception {
        return mListener != null ? mListener.onGetServiceDescDoc(serviceType) : null;
    }

    private Response processAction(HTTPSession session) throws Exception {
        Map<String, String> headers = session.getHeaders();
        // The header is looked up by its lowercase name. If it is absent, the request gets 400.
        if (headers != null && headers.containsKey(HEADER_SOAPACTION)) {
            String soapAction = headers.get(HEADER_SOAPACTION);
            if (TextUtils.isEmpty(soapAction)) {
                return buildResponse("缺少头部字段SOAPACTION");
            }
            // The value must split on "#" into exactly two parts, quoted at both ends. For
            // example, "\"urn:schemas-upnp-org:service:AVTransport:1#Play\"" yields service type
            // urn:schemas-upnp-org:service:AVTransport:1 and action Play. The service type comes
            // from this header, not from the URI path.
            String[] info = soapAction.split("#");
            if (info.length != 2
                    || !info[0].startsWith("\"")
                    || !info[1].endsWith("\"")) {
                return buildResponse("SOAPACTION格式错误");
            }
            String serviceType = info[0].replace("\"", "");
            String actionName = info[1].replace("\"", "");
            // A body length of zero or less is rejected. Otherwise exactly that many bytes are
            // read and decoded as UTF-8.
            long bodySize = session.getBodySize();
            if (bodySize <= 0) {
                return buildResponse("获取不到body长度");
            }
            BufferedSource bufferedSource = Okio.buffer(Okio.source(session.getInputStream()));
            ByteString byteString = bufferedSource.readByteString(bodySize);
            String xml = byteString.string(Charset.forName("UTF-8"));
            Action action = Action.decodeRequest(serviceType, actionName, xml);
            // The listener handles the decoded action and may set its error code. Code 0 gives 200
            // with the success body. Any other code gives 500 with the error body.
            if (mListener != null) {
                mListener.onAction(action);
            }
            if (action.getErrorCode() == 0) {
                xml = action.encodeToSuccessResponseBody();
                return Response.newFixedLengthResponse(Status.OK, "text/xml", xml);
            } else {
                xml = action.encodeToErrorResponse();
                return Response.newFixedLengthResponse(Status.INTERNAL_ERROR, "text/xml", xml);
            }
        } else {
            return buildResponse("缺少头部字段SOAPACTION");
        }
    }

    private Response processSubscribe(String serviceType, HTTPSession session) throws Exception {
        Map<String, String> headers = session.getHeaders();
        if (headers == null) {
            return buildResponse("没有头部信息");
        }
        Method method = session.getMethod();
        boolean isSubscribe = Method.SUBSCRIBE.equals(method);
        if (isSubscribe) {
            String callback = headers.get(HEADER_CALLBACK);
            String nt = headers.get(HEADER_NT);
            String sid = headers.get(HEADER_SID);
            String timeout = headers.get(HEADER_TIMEOUT);
            // Missing, malformed or non-positive TIMEOUT values are rejected before any other
            // header is checked.
            int timeoutVal = getSubscribeTimeout(timeout);
            if (timeoutVal <= 0) {
                return buildResponse("无效TIMEOUT");
            }
            Pair<String, Integer> subscribeResult = null;
            // Without a SID this is a new subscription. NT must pass NT.isEvent, and CALLBACK must
            // start with "<http" and end with ">". The angle brackets are then removed by dropping
            // the first and last characters.
            if (TextUtils.isEmpty(sid)) {
                if (!NT.isEvent(nt)) {
                    return buildResponse("无效NT");
                }
                if (TextUtils.isEmpty(callback)
                        || !callback.startsWith("<http")
                        || !callback.endsWith(">")) {
                    return buildResponse("无效CALLBACK");
                }
                callback = callback.substring(1, callback.length() - 1);
                if (mListener != null) {
                    subscribeResult = mListener.onSubscribe(serviceType, null, callback, timeoutVal);
                }
            } else {
                // A SID means a renewal, so the listener gets that sid and no callback.
                if (mListener != null) {
                    subscribeResult = mListener.onSubscribe(serviceType, sid, null, timeoutVal);
                }
            }
            if (mListener == null) {
                return null;
            }
            // Success needs a non-empty sid and a non-null timeout. The reply is then 200 with SID
            // and TIMEOUT headers.
            if (subscribeResult != null && !TextUtils.isEmpty(subscribeResult.first) && subscribeResult.second != null) {
                return buildSubscribeResponse(true, subscribeResult.first, subscribeResult.second);
            } else {
                // On failure, the reply is 400. It carries the listener's sid, or else the
                // request's sid, and has no TIMEOUT header.
                String replySid = subscribeResult != null ? subscribeResult.first : null;
                if (TextUtils.isEmpty(replySid)) {
                    replySid = sid;
                }
                return buildSubscribeResponse(false, replySid, 0);
            }
        } else if (Method.UNSUBSCRIBE.equals(method)) {
            String sid = headers.get(HEADER_SID);
            // The sid must carry the "uuid:" prefix, the same form SubscribeRecord generates. The
            // listener's boolean result then maps to 200 or 400.
            if (TextUtils.isEmpty(sid) || !sid.startsWith("uuid:")) {
                return buildResponse("无效sid");
            }
            if (mListener != null) {
                return buildResponse(mListener.onUnSubscribe(serviceType, sid) ? Status.OK : Status.BAD_REQUEST);
            }
            return null;
        }
        // Methods other than SUBSCRIBE and UNSUBSCRIBE on event.xml get 405.
        return buildResponse(Status.METHOD_NOT_ALLOWED);
    }

    /**
     * Headers are added only when they have values: an empty sid or a timeout of 0 leaves that
     * header out.
     */
    private Response buildSubscribeResponse(boolean success, String sid, int timeout) {
        Response response = Response.newFixedLengthResponse(success ? Status.OK : Status.BAD_REQUEST, "text/plain", "");
        if (!TextUtils.isEmpty(sid)) {
            response.addHeader("SID", sid);
        }
        if (timeout > 0) {
            response.addHeader("TIMEOUT", "Second-" + timeout);
        }
        return response;
    }

    /**
     * "Second-1800" gives 1800. "Second-infinite" fails to parse and gives -1, and a value without
     * the "Second-" prefix also gives -1. "Second-0" gives 0, which the caller rejects.
     */
    private int getSubscribeTimeout(String timeout) {
        if (!TextUtils.isEmpty(timeout) && timeout.startsWith("Second-")) {
            try {
                return Integer.valueOf(timeout.replace("Second-", ""));
            } catch (Exception e) {
                return -1;
            }
        }
        return -1;
    }

    private Response buildResponse(Status status) {
        return buildResponse(status, "");
    }

    private Response buildResponse(Status status, String text) {
        return Response.newFixedLengthResponse(status, "text/plain", text);
    }

    /**
     * Text-only responses always use 400, so all validation messages go back as bad requests.
     */
    private Response buildResponse(String text) {
        return Response.newFixedLengthResponse(Status.BAD_REQUEST, "text/plain", text);
    }

}
