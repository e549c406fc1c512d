/*
 * Performs GET requests through one lazily built OkHttp client and passes the body string, or a
 * failure, to a DataCallback by way of the main looper. Only the latest request is tracked in
 * currentCall. Starting a new request cancels the previous one, so a burst of calls leaves only
 * the last one in flight. Failure paths clear currentCall only when it still points at the
 * finished call.
 */
package app.core;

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

public class OkHttpRequester
{

    public static OkHttpClient client = null;

    /**
     * Shared static slot holding the call most recently enqueued by request.
     */
    public static Call currentCall;

    public static Call setCurrentCall(Call call)
    {
        return currentCall = call;
    }

    /**
     * Exceptions thrown while cancelling are swallowed, so a new request can still go ahead.
     */
    public static void cancelCurrent()
    {
        if (currentCall != null)
        {
            try
            {
                if (!currentCall.isCanceled())
                {
                    currentCall.cancel();
                }
            }
            catch (Throwable e)
            {
                // failures while cancelling are ignored
            }
        }
    }

    /**
     * Builds the client once, with 5-second connect, write and read timeouts; later calls return
     * early.
     */
    public static void initClient()
    {
        if (client != null)
        {
            return;
        }
        client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Calls the callback directly when already on the main looper; otherwise it hands the call to
     * runOnMainThread.
     */
    public static void doCallback(final DataCallback<String> callback, final boolean success, final String result)
    {
        if (Looper.getMainLooper() == Looper.myLooper())
        {
            callback.onDataResult(success, result);
        }
        else KHandlerThread.runOnMainThread(new Runnable()
        {
            public void run()
            {
                callback.onDataResult(success, result);
            }
        });
    }

    public static void deliverResult(DataCallback<String> callback, boolean success, String result)
    {
        doCallback(callback, success, result);
    }

    public static void request(final String url, final DataCallback<String> callback)
    {
        Request request;
        try
        {
            // Request.Builder.url throws for a malformed URL, which is reported as a failure with
            // a null result. FORCE_NETWORK skips any cache, and the Connection header asks the
            // server to close after the response.
            request = new Request.Builder()
                    .get()
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .url(url)
                    .header("Connection", "close")
                    .build();
        }
        catch (Exception e)
        {
            doCallback(callback, false, null);
            return;
        }
        initClient();
        if (client == null)
        {
            return;
        }
        // OkHttp reports a cancelled call through onFailure, so the previous request's callback
        // receives a failure instead of its result.
        cancelCurrent();
        Call call = setCurrentCall(client.newCall(request));
        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                KLog.error("OKHttpRequester", "request url=" + url, e);
                // The shared field is cleared only if no newer request has replaced it.
                if (currentCall == call)
                {
                    setCurrentCall(null);
                }
                deliverResult(callback, false, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                // A non-success status clears currentCall and reports failure on the main thread.
                if (!response.isSuccessful())
                {
                    KLog.info("OKHttpRequester", "request url not successful, url=" + url);
                    if (currentCall == call)
                    {
                        setCurrentCall(null);
                    }
                    deliverResult(callback, false, null);
                    return;
                }
                setCurrentCall(null);
                ResponseBody body = response.body();
                if (body != null)
                {
                    // body.string() reads the whole body on the OkHttp callback thread; the
                    // IOException declared by onResponse can come from here.
                    deliverResult(callback, true, body.string());
                }
                else
                {
                    deliverResult(callback, false, null);
                }
            }
        });
    }
}
