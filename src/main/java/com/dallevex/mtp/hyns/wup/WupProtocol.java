/*
 * Turns calls on a wup servant interface into HTTP requests carrying an encoded UniPacket, and
 * decodes the answers. getMethod gives a WupMethod per call; its readRequest packs the arguments
 * and asks the protocol's UrlGetter for the url, and its readResponse decodes the body, checks the
 * return code and reads the answer object. A UrlGetter must be set before the first call or
 * readRequest fails.
 */
package com.dallevex.mtp.hyns.wup;

import com.dallevex.mtp.data.DataListener;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.hyns.NSException;
import com.dallevex.mtp.hyns.NSHttpProtocol;
import com.dallevex.mtp.hyns.NSRequest;
import com.dallevex.mtp.hyns.NSResponse;
import com.duowan.jce.wup.UniPacket;
import com.duowan.taf.jce.JceStruct;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.HttpResult2;
import app.core.ResponseHttpResult;
import app.core.WupMethodBase;

/**
 * Carries the calls of a @WupServant interface as wup packets: the method (or its @WupFunc) is
 * the function, the arguments go under their @WupReq keys, and the answer is read under the
 * @WupRsp key (default "tRsp") as the type the method's NSCall names.
 */
public class WupProtocol extends NSHttpProtocol {
    public static final String CONTENT_TYPE = "application/multipart-formdata; charset=UTF-8";
    public static final String DEFAULT_REQ_KEY = "tReq";
    public static final String DEFAULT_RSP_KEY = "tRsp";
    /**
     * Incremented before use, so the first packet gets id 1; it is shared by all instances and
     * wraps to negative after Integer.MAX_VALUE calls.
     */
    private static final AtomicInteger sRequestIdProducer = new AtomicInteger(0);

    /**
     * Read on each readRequest, so replacing it changes the url for later calls only.
     */
    private UrlGetter mUrlGetter;

    /**
     * Gives the url a call of servant/function is sent to.
     */
    public interface UrlGetter {
        String a(String servantName, String funcName);
    }

    public void setUrlGetter(UrlGetter urlGetter) {
        mUrlGetter = urlGetter;
    }

    public UrlGetter getUrlGetter() {
        return mUrlGetter;
    }

    @Override
    public <T> WupMethodBase getMethod(Class<T> interfaceClass, Object proxy, Method f, Object[] args) {
        return new WupMethod(this, interfaceClass, proxy, f, args);
    }

    public static class WupMethod extends WupMethodBase implements WupFuncApi {
        private final WupProtocol mProtocol;

        public WupMethod(WupProtocol protocol, Class<?> proxyCls, Object target, Method method, Object[] args) {
            super(proxyCls, target, method, args);
            mProtocol = protocol;
        }

        @Override
        public String getServantName() {
            WupServant servant = proxyCls.getAnnotation(WupServant.class);
            // An empty value falls back too: interface UserApi without a value gives servant
            // "userapi".
            return servant != null && servant.value().length() > 0 ? servant.value() : proxyCls.getSimpleName().toLowerCase();
        }

        @Override
        public String getFuncName() {
            WupFunc func = method.getAnnotation(WupFunc.class);
            return func != null ? func.value() : method.getName();
        }

        @Override
        public Object getCallKey() {
            return getServantName() + "#" + getFuncName();
        }

        @Override
        public NSRequest readRequest() throws DataException {
            Map<String, Object> params = new HashMap<>();
            Annotation[][] annotations = method.getParameterAnnotations();
            for (int i = 0; i < args.length; i++) {
                // Unannotated arguments all use tReq, so with two of them the later one overwrites
                // the earlier in the map.
                String key = DEFAULT_REQ_KEY;
                for (Annotation annotation : annotations[i]) {
                    if (annotation instanceof WupReq) {
                        key = ((WupReq) annotation).value();
                    }
                }
                // Null arguments are left out of the packet instead of being put under their key.
                if (args[i] != null) {
                    params.put(key, args[i]);
                }
            }
            final UniPacket packet = WupUtil.create(getServantName(), getFuncName(), params);
            packet.setRequestId(sRequestIdProducer.incrementAndGet());
            UrlGetter urlGetter = mProtocol.getUrlGetter();
            String url = urlGetter == null ? null : urlGetter.a(getServantName(), getFuncName());
            // Reached both when no UrlGetter is set and when it returns null, before any network
            // work starts.
            if (url == null) {
                throw new DataException("no url for " + getServantName() + "/" + getFuncName());
            }
            // packet::encode defers encoding until that reference is invoked; the path string is
            // /servant/function, e.g. /ui/getInfo.
            return NSRequest.l()
                    .k(url)
                    .i(packet::encode)
                    .b("/" + getServantName() + "/" + getFuncName())
                    .d(CONTENT_TYPE)
                    .h(1)
                    .a();
        }

        @Override
        public NSResponse<?> readResponse(ResponseHttpResult result, DataListener listener) throws NSException {
            HttpResult2 http = result.mRsp;
            try {
                // A missing result or body becomes a WupError, which the catch below wraps in
                // NSException.
                if (http == null || http.body == null) {
                    throw new WupError("response is null from server when executing function " + getFuncName());
                }
                UniPacket packet = new UniPacket();
                packet.decode(http.body);
                WupRsp rsp = method.getAnnotation(WupRsp.class);
                int code = WupUtil.getCode(packet, rsp != null ? rsp.code() : "");
                Object data = null;
                // The answer type is the first @WupRsp class if any, else the T of NSCall<T>; when
                // that is null or Object nothing is read and the data stays null.
                Class<?> type = rsp != null && rsp.classes().length > 0 ? rsp.classes()[0] : responseType();
                if (type != null && type != Object.class) {
                    String key = rsp != null && rsp.keys().length > 0 ? rsp.keys()[0] : DEFAULT_RSP_KEY;
                    // The type needs an accessible no-arg constructor; WupUtil reads into the
                    // fresh instance under the key, which is tRsp when no keys are listed.
                    data = WupUtil.getObject(packet, key, type.getDeclaredConstructor().newInstance());
                }
                // The answer is read before the code check, so a non-zero code's WupError can
                // still carry the server's response struct.
                if (code != 0) {
                    throw new WupError("server return code:" + code + " when executing function:" + getFuncName(),
                            null, code, getFuncName(), data instanceof JceStruct ? (JceStruct) data : null, false);
                }
                return new NSResponse<>(data, http, code, code);
            } catch (DataException e) {
                throw new NSException("read response failed", e);
            } catch (RuntimeException | ReflectiveOperationException e) {
                throw new NSException("read response failed", new DataException(e));
            }
        }

        /** The T of the NSCall<T> the method returns. */
        private Class<?> responseType() {
            Type type = method.getGenericReturnType();
            // A raw or non-generic return type, or a type argument that is itself generic such as
            // List<String>, gives null.
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    return (Class<?>) arg;
                }
            }
            return null;
        }
    }
}
