/*
 * Routes debug-server HTTP requests to handlers registered per URI pattern and HTTP method.
 * registerHandler fills a two-level map. dispatch tests the request URI against each pattern as a
 * regular expression and calls the handler for the request's method, or returns a JSON Not Found
 * response.
 */
package app.core;

import com.duowan.ark.httpd.DebugServer;
import com.duowan.ark.httpd.DebugServer.IRequestHandle;
import com.duowan.ark.httpd.NanoHTTPD;

import java.util.HashMap;

/**
 * @desc : 路由
 */
public class RequestRouter {

    public static RequestRouter instance;

    // 每一个URI路径使用一个Map存储，记录所有HTTP请求方法的处理接口
    public HashMap<String, HashMap<NanoHTTPD.Method, IRequestHandle>> handlers = null;

    public static RequestRouter getInstance() {
        if (instance == null) {
            instance = new RequestRouter();
        }
        return instance;
    }

    public RequestRouter() {
        handlers = new HashMap<String, HashMap<NanoHTTPD.Method, IRequestHandle>>();
    }

    /**
     * 生成一个 Not Found 的HTTP响应
     */
    public final NanoHTTPD.Response notFoundResponse(DebugServer.DebugRequest request) {
        return new NanoHTTPD.Response("{\"message\": \"Not Found\"}");
    }

    /**
     * 分发http请求
     *
     * @param request 请求对象
     */
    public NanoHTTPD.Response dispatch(final DebugServer.DebugRequest request) {
        // HashMap key order is unspecified, so when several patterns match the same URI, which one
        // is used is not fixed. The first match ends the search even if it has no handler for the
        // method.
        for (String uri : handlers.keySet()) {
            if (!request.uri.matches(uri)) {
                continue;
            }
            IRequestHandle handleFunctor = handlers.get(uri).get(request.method);
            if (handleFunctor != null) {
                return handleFunctor.handle(request);
            }
            return notFoundResponse(request);
        }
        return notFoundResponse(request);
    }

    /**
     * 注册HTTP请求处理器
     *
     * @param method  HTTP请求方法
     * @param uri     http请求路径
     * @param handler 请求处理接口
     */
    public void registerHandler(NanoHTTPD.Method method, String uri, IRequestHandle handler) {
        // Registering the same method and URI again replaces the earlier handler.
        if (handlers.get(uri) == null) {
            handlers.put(uri, new HashMap<NanoHTTPD.Method, IRequestHandle>());
        }
        handlers.get(uri).put(method, handler);
    }
}
