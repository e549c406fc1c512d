/*
 * Sends plain GET requests through one lazily built OkHttp client and hands back the response body
 * text through a DataCallback on the main thread. Only one call is kept in sCall: each new request
 * first cancels whichever call is still stored there. release() cancels that call and drops the
 * client, and the next request() builds a new client through init().
 */
package com.dallevex.nftv.upgrade.http;

import android.os.Looper;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.nftv.util.module.DataCallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OKHttpRequester {

    private static final String TAG = "OKHttpRequester";
    /**
     * Both fields are shared by every caller. sHttpClient is created on demand, and sCall holds
     * the most recent call until it finishes or is replaced.
     */
    private static OkHttpClient sHttpClient;
    private static Call sCall;

    private static void init() {
        if (sHttpClient != null) {
            return;
        }
        // Connect, write and read each time out after 5 seconds.
        sHttpClient = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .writeTimeout(5, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .build();
    }

    /**
     * After release(), request() still works because init() rebuilds the client when sHttpClient
     * is null.
     */
    public static void release() {
        cancelCall();
        sCall = null;
        sHttpClient = null;
    }

    private static void cancelCall() {
        final Call c = sCall;
        if (c == null) {
            return;
        }
        try {
            if (!c.isCanceled()) {
                c.cancel();
            }
        } catch (Throwable ignore) {

        }
    }

    /**
     * Bypasses the HTTP cache and sends "Connection: close". The callback receives (true, body)
     * only for a successful response that has a body; every other outcome gives (false, null).
     */
    public static void request(String url, DataCallback<String> callback) {
        final Request request;
        try {
            request = new Request.Builder()
                .get()
                .cacheControl(CacheControl.FORCE_NETWORK)
                .url(url)
                .header("Connection", "close")
                .build();
        } catch (Exception e) {
            // Request.Builder rejects a malformed url here, so the failure is reported at once
            // without creating a client or a call.
            doCallback(callback, false, null);
            return;
        }
        init();
        // The static field is read once into a local, so the null check and newCall use the same
        // client.
        final OkHttpClient httpClient = sHttpClient;
        if (httpClient == null) {
            return;
        }
        // Cancelling here keeps only the newest request tracked in sCall.
        cancelCall();
        sCall = httpClient.newCall(request);
        sCall.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                KLog.error(TAG, "request url=" + url, e);
                sCall = null;
                doCallback(callback, false, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    KLog.info(TAG, "request url not successful, url=" + url);
                    doCallback(callback, false, null);
                    return;
                }
                // Clears the finished call so a later cancelCall() or release() does not act on
                // it.
                sCall = null;
                final ResponseBody respBody = response.body();
                if (respBody != null) {
                    // string() reads the whole body into memory. If it throws an IOException, that
                    // exception leaves onResponse before any callback is made.
                    doCallback(callback, true, respBody.string());
                } else {
                    doCallback(callback, false, null);
                }
            }
        });
    }

    /**
     * OkHttp runs its callbacks on its own threads. This helper calls onDataResult directly when
     * already on the main looper, and otherwise posts the call to the main thread.
     */
    private static void doCallback(final DataCallback<String> callback, final boolean isSuccess, final String data) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            callback.onDataResult(isSuccess, data);
        } else {
            KHandlerThread.runOnMainThread(() -> callback.onDataResult(isSuccess, data));
        }
    }
}
