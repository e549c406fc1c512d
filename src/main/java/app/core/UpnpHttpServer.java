/*
 * Serves the HTTP side of a UPnP media renderer: serve casts each session to UpnpRequest and
 * routes it to the device description, a service description, a SOAP control action or an event
 * subscription. A URI prefix picks the service URN, and a description file name inside the URI
 * picks the handler. All content comes from the HttpRequestListener; while none is set, most
 * routes return null, which serve turns into 404. Any exception, including a failed cast, becomes
 * a 500 carrying the exception text.
 */
package app.core;

import android.app.Application;
import android.text.TextUtils;
import android.util.Pair;

import com.dallevex.cast.device.HttpRequestListener;
import com.dallevex.cast.http.IHTTPSession;
import com.dallevex.cast.http.request.Method;
import com.dallevex.cast.http.response.Response;
import com.dallevex.cast.http.response.Status;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

/**
 * UPnP 渲染端的 http 服务：设备/服务描述、SOAP 控制与事件订阅
 */
public class UpnpHttpServer extends HttpServer {
    public HttpRequestListener listener;
    /**
     * Matched in order as URI prefixes; each path needs a serviceUrns entry, or its requests get
     * 404.
     */
    public final String[] servicePaths = {"/AVTransport", "/ConnectionManager", "/RenderingControl"};
    /**
     * Matched as substrings anywhere in the URI: scpd.xml selects the service description,
     * control.xml a SOAP action and event.xml a subscription.
     */
    public final String[] descriptionFiles = {"scpd.xml", "control.xml", "event.xml"};
    public final Map<String, String> serviceUrns = new HashMap<>(3);

    public UpnpHttpServer(Application context) {
        super(context, 8281);
        serviceUrns.put("/AVTransport", "urn:schemas-upnp-org:service:AVTransport:1");
        serviceUrns.put("/ConnectionManager", "urn:schemas-upnp-org:service:ConnectionManager:1");
        serviceUrns.put("/RenderingControl", "urn:schemas-upnp-org:service:RenderingControl:1");

    }

    //获取设备的描述xml
    private Response getDeviceDescDoc() throws Exception {
        if (listener != null) {
            return listener.onGetDeviceDescDoc();
        }
        return null;
    }

    /**
     * 获取对应服务所提供的动作和状态变量
     */
    private Response getServiceDescDoc(String serviceUrn) throws Exception {
        if (listener != null) {
            return listener.onGetServiceDescDoc(serviceUrn);
        }
        return null;
    }

    private Response processAction(UpnpRequest request) throws Exception {
        Map<String, String> headers = request.getHeaders();
        // Headers are looked up under lowercase names, both here and in processSubscribe.
        if (headers != null && headers.containsKey("soapaction")) {
            String soapAction = headers.get("soapaction");
            if (TextUtils.isEmpty(soapAction)) {
                return badRequest("缺少头部字段SOAPACTION");
            }

            // Expects a quoted service type and action joined by #, as in
            // "urn:schemas-upnp-org:service:AVTransport:1#Play", which splits into one part that
            // starts with a quote and one that ends with one; the quotes are then removed.
            String[] strings = soapAction.split("#");
            if (strings.length != 2 || !strings[0].startsWith("\"") || !strings[1].endsWith("\"")) {
                return badRequest("SOAPACTION格式错误");
            }

            String serviceType = strings[0].replace("\"", "");
            String action = strings[1].replace("\"", "");
            long contentLength = request.getBodyLength();
            // Exactly contentLength bytes are read, so the length must be positive; a stream
            // shorter than that throws, and serve answers with 500.
            if (contentLength <= 0) {
                return badRequest("获取不到body长度");
            }

            BufferedSource source = Okio.buffer(Okio.source(request.getBodyStream()));
            ByteString byteString = source.readByteString(contentLength);
            String soapBody = byteString.string(Charset.forName("UTF-8"));

            UpnpAction upnpAction = UpnpAction.decodeRequest(serviceType, action, soapBody);
            // The listener handles the action and records the outcome on upnpAction: error code 0
            // gives a success body with 200, and any other code gives an error body with 500.
            if (listener != null) {
                listener.onAction(upnpAction);
            }

            if (upnpAction.getErrorCode() == 0) {
                String body = upnpAction.encodeToSuccessResponseBody();
                return Response.newResponse(Status.OK, "text/xml", body);
            }
            String body = upnpAction.encodeToErrorResponse();
            return Response.newResponse(Status.INTERNAL_ERROR, "text/xml", body);
        }
        return badRequest("缺少头部字段SOAPACTION");
    }

    /**
     * Handles SUBSCRIBE and UNSUBSCRIBE on a service's event URL; any other method gets 405.
     */
    private Response processSubscribe(final String serviceUrn, UpnpRequest request) throws Exception {
        final Map<String, String> headers = request.getHeaders();
        if (headers == null) {
            return badRequest("没有头部信息");
        }

        Method method = request.getRequestMethod();
        Pair<String, Integer> pair;
        //订阅
        if (Method.SUBSCRIBE.equals(method)) {
            String callback = headers.get("callback");
            String nt = headers.get("nt");
            String sid = headers.get("sid");
            String timeoutStr = headers.get("timeout");
            // TIMEOUT must read Second-N with N above zero; Second-0, a missing header or
            // non-numeric text all give 400.
            final int timeout = parseTimeout(timeoutStr);
            if (timeout <= 0) {
                return badRequest("无效TIMEOUT");
            }
            if (TextUtils.isEmpty(sid)) {
                if (!HeaderValidator.isValidNt(nt)) {
                    return badRequest("无效NT");
                }
                if (TextUtils.isEmpty(callback)
                        || !callback.startsWith("<http")
                        || !callback.endsWith(">")) {
                    return badRequest("无效CALLBACK");
                }

                String url = callback.substring(1, callback.length() - 1);
                if (listener != null) {
                    pair = listener.onSubscribe(serviceUrn, null, url, timeout);
                } else {
                    pair = null;
                }
            } else {
                if (listener != null) {
                    pair = listener.onSubscribe(serviceUrn, sid, null, timeout);
                } else {
                    pair = null;
                }
            }

            if (listener == null) {
                return null;
            } else {
                // The listener answers with the subscription id and the granted timeout; if either
                // is missing the reply is 400, still carrying the listener's id or, failing that,
                // the request's SID.
                if (pair == null || TextUtils.isEmpty(pair.first) || pair.second == null) {
                    String tmpSid = pair == null ? null : pair.first;
                    return subscribeResponse(false, TextUtils.isEmpty(tmpSid) ? sid : tmpSid, 0);
                }
                return subscribeResponse(true, pair.first, pair.second);
            }
        } else {
            //退订
            if (Method.UNSUBSCRIBE.equals(method)) {
                String sid = headers.get("sid");
                // UNSUBSCRIBE needs a SID beginning with uuid:, and the listener's result chooses
                // between 200 and 400.
                if (TextUtils.isEmpty(sid) || !sid.startsWith("uuid:")) {
                    return badRequest("无效sid");
                }
                if (listener != null) {
                    boolean success = listener.onUnSubscribe(serviceUrn, sid);
                    return statusResponse(success ? Status.OK : Status.BAD_REQUEST);
                } else {
                    return null;
                }
            }
        }
        return statusResponse(Status.METHOD_NOT_ALLOWED);
    }

    /**
     * 服务器内部对http请求的处理
     */
    private Response serveInternal(UpnpRequest request) throws Exception {
        String uriStr = request.getRequestUri();
        if (TextUtils.isEmpty(uriStr) || uriStr.equals("/")) {
            //获取服务地址的描述
            return getDeviceDescDoc();
        }

        //分析对应的服务
        String serviceUrn = null;
        // Example: /AVTransport/control.xml matches the AVTransport prefix and then control.xml,
        // so it is handled as a SOAP action for that service.
        for (String servicePath : servicePaths) {
            if (uriStr.startsWith(servicePath)) {
                serviceUrn = serviceUrns.get(servicePath);
                break;
            }
        }
        if (TextUtils.isEmpty(serviceUrn)) {//表示找不到对应的服务
            return null;
        }

        //分析对应的服务描述item
        String descFile = null;
        for (String f : descriptionFiles) {
            if (uriStr.contains(f)) {
                descFile = f;
                break;
            }
        }

        if (TextUtils.isEmpty(descFile)) {
            return null;//服务器的描述文件都没有找到
        }

        if ("scpd.xml".equals(descFile)) {//获取动作和状态变量
            return getServiceDescDoc(serviceUrn);
        } else if ("control.xml".equals(descFile)) {
            return processAction(request);
        } else if ("event.xml".equals(descFile)) {
            //订阅请求
            return processSubscribe(serviceUrn, request);
        }

        return null;
    }

    //返回固定的status内容
    public final Response statusResponse(Status statusCode) {
        return textResponse(statusCode, "");
    }

    //返回对应的字符串
    public final Response textResponse(Status statusCode, String body) {
        return Response.newResponse(statusCode, "text/plain", body);
    }

    //text/plain
    public final Response badRequest(String body) {
        return Response.newResponse(Status.BAD_REQUEST, "text/plain", body);
    }
    //订阅响应
    public final Response subscribeResponse(boolean success, final String sid, final int timeout) {
        Response response = Response.newResponse(success
                ? Status.OK
                : Status.BAD_REQUEST,
                "text/plain",
                "");
        if (!TextUtils.isEmpty(sid)) {
            response.addHeader("SID", sid);
        }
        if (timeout > 0) {
            response.addHeader("TIMEOUT", "Second-" + timeout);
        }
        return response;
    }

    /**
     * Returns the number after Second-, or -1 when the prefix is missing or the rest is not an
     * integer: Second-1800 gives 1800, while Second-infinite gives -1.
     */
    public final int parseTimeout(String timeoutStr) {
        if (TextUtils.isEmpty(timeoutStr) || !timeoutStr.startsWith("Second-")) {
            return -1;
        }
        try {
            return Integer.valueOf(timeoutStr.replace("Second-",""));
        } catch (Exception ignore) {
            return -1;
        }
    }

    public void setListener(HttpRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public Response serve(IHTTPSession session) {
        try {
            // Only UpnpRequest sessions can be served; any other session throws ClassCastException
            // here and is answered with 500.
            Response response = serveInternal((UpnpRequest) session);
            return response != null ? response : statusResponse(Status.NOT_FOUND);
        } catch (Exception e) {
            return textResponse(Status.INTERNAL_ERROR, e.toString());
        }
    }
}
