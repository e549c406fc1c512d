/*
 * Owns the single process-wide Volley request queue, created and started lazily under the class
 * lock. It is built with NoCache, so Volley stores nothing and all response caching is left to the
 * functions.
 */
package com.duowan.ark.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

/**
 * Holds the app's one HTTP request queue (Volley); responses are cached by the functions, not here.
 */
public class HttpClient {

    private static RequestQueue sQueue;
    private static boolean sDebug;

    public static synchronized void init(Context context, boolean debug) {
        sDebug = debug;
        // Makes sure the queue exists and is started once init has run.
        getQueue();
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static synchronized RequestQueue getQueue() {
        if (sQueue == null) {
            // Volley's BasicNetwork over HurlStack sends the requests; the queue is started as
            // soon as it is created, so callers can add requests right away.
            sQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            sQueue.start();
        }
        return sQueue;
    }
}
