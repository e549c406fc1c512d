/*
 * Serves debug HTTP requests by turning each session into a DebugRequest and handing it to the
 * first matching route, tried in the order the routes were added. Routes can be added while the
 * server runs, since the map is locked for both adding and lookup.
 */
package com.duowan.ark.httpd;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The debug server of HTTPDModule: each request goes to the handler of the first route (a regular
 * expression over the whole URI, in the order added) that matches.
 */
public class DebugServer extends NanoHTTPD {

    public interface IRequestHandle {
        NanoHTTPD.Response handle(DebugRequest r);
    }

    public static class DebugRequest {
        public String uri;
        public Method method;
        public Map<String, String> headers;
        public Map<String, String> params;
        public Map<String, String> files;
    }

    /**
     * Insertion order decides which pattern wins; adding a pattern again replaces its handler but
     * keeps its original position.
     */
    private final Map<String, IRequestHandle> mRoutes = new LinkedHashMap<>();

    public DebugServer(int port) {
        super(port);
    }

    public void addRoute(String uriPattern, IRequestHandle handle) {
        // Locked because addRoute can run while server threads iterate the routes in serve.
        synchronized (mRoutes) {
            mRoutes.put(uriPattern, handle);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public fi.iki.elonen.NanoHTTPD.Response serve(IHTTPSession session) {
        DebugRequest r = new DebugRequest();
        r.uri = session.getUri();
        r.method = session.getMethod();
        r.headers = session.getHeaders();
        r.files = new HashMap<>();
        try {
            if (r.method == Method.POST || r.method == Method.PUT) {
                // The body is parsed only for POST and PUT; other methods get an empty files map.
                session.parseBody(r.files);
            }
        } catch (Exception e) {
            // Any parse failure ends the request with 400 and the exception text, before any route
            // is tried.
            return new Response(Response.Status.BAD_REQUEST, MIME_PLAINTEXT,
                    new java.io.ByteArrayInputStream(String.valueOf(e).getBytes()), -1);
        }
        // Read after parseBody so that fields parsed from a form body are included.
        r.params = session.getParms();
        IRequestHandle handle = null;
        synchronized (mRoutes) {
            for (Map.Entry<String, IRequestHandle> route : mRoutes.entrySet()) {
                // String.matches must match the whole URI, so the pattern "/log" rejects "/log/1"
                // while "/log.*" accepts it.
                if (r.uri.matches(route.getKey())) {
                    handle = route.getValue();
                    break;
                }
            }
        }
        if (handle == null) {
            return new Response(Response.Status.NOT_FOUND, MIME_PLAINTEXT,
                    new java.io.ByteArrayInputStream("Not Found".getBytes()), -1);
        }
        // The handler runs outside the lock, so a slow handler blocks neither addRoute nor other
        // requests.
        return handle.handle(r);
    }
}
