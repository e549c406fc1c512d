/*
 * Makes the per-call method object for interfaces served over plain urls: readRequest turns the
 * proxy call's arguments into an NSRequest, and readResponse hands back the raw body together with
 * the HTTP result.
 */
package com.dallevex.mtp.hyns.volley;

import com.dallevex.mtp.data.DataListener;
import com.dallevex.mtp.hyns.NSHttpProtocol;
import com.dallevex.mtp.hyns.NSRequest;
import com.dallevex.mtp.hyns.NSResponse;

import java.lang.reflect.Method;

import app.core.ResponseHttpResult;
import app.core.WupMethodBase;

/**
 * Carries calls to plain urls: the call's first argument is the url, a byte[] argument is the
 * body (POST, else GET), and the answer is the response body.
 */
public class HttpUrlProtocol extends NSHttpProtocol {

    @Override
    public <T> WupMethodBase getMethod(Class<T> interfaceClass, Object proxy, Method f, Object[] args) {
        return new WupMethodBase(interfaceClass, proxy, f, args) {
            @Override
            public NSRequest readRequest() {
                byte[] body = null;
                // The last byte[] argument wins, so with two byte arrays the second is sent; with
                // none the body is null and 0 is passed to h instead of 1.
                for (Object arg : args) {
                    if (arg instanceof byte[]) {
                        body = (byte[]) arg;
                    }
                }
                final byte[] content = body;
                return NSRequest.l()
                        .k(String.valueOf(args[0]))
                        .i(() -> content)
                        .b("/")
                        .h(content == null ? 0 : 1)
                        .a();
            }

            @Override
            public NSResponse<?> readResponse(ResponseHttpResult result, DataListener listener) {
                // The HTTP status fills both code slots, the same way WupProtocol passes its
                // return code; nothing is decoded or checked here.
                return new NSResponse<>(result.mRsp.body, result.mRsp, result.mRsp.status, result.mRsp.status);
            }
        };
    }
}
