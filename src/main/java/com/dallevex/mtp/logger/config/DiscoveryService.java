/*
 * Polls a logger discovery endpoint every five seconds with device and app details, and once a
 * reply names a log server, turns on remote logging to it. startService builds a Volley queue that
 * delivers results on sDispatchHandlerExecutor, plus a Timer that calls queryService. The static
 * loggerRequesting allows one request in flight, and loggerStarted makes openLogger run only once.
 * openLogger calls enableDebug before setRemoteHost because DroidDebug.L must exist first.
 * stopService cancels the timer and clears the fields so a later start can rebuild both.
 */
package com.dallevex.mtp.logger.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.ExecutorDelivery;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpsSupportStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dallevex.mtp.logger.DroidDebug;
import app.core.HandlerExecutor;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class DiscoveryService {
    /**
     * Base for discovery requests; queryService appends the queryInfo path and the query string.
     */
    public static final String LOGGER_URL_DOMAIN = "http://10.255.73.231:8818/logger_client/";
    public static final String LOGGER_TAG = "Logger";
    /**
     * Compared with the "code" field inside the JSON body, not with the HTTP status.
     */
    public static final int REQUEST_SUCCESS_CODE = 200;
    private Timer timer;
    private TimerTask timerTask;
    private RequestQueue mRequestQueue;
    /**
     * Static, so the flag is shared by the whole process and stays set after stopService.
     */
    public static boolean loggerStarted;
    private static boolean loggerRequesting;
    private static DiscoveryService instance;
    /**
     * Volley's ExecutorDelivery hands responses to this executor, so onResponse and
     * onErrorResponse run on its thread rather than on the Timer thread.
     */
    public static final HandlerExecutor sDispatchHandlerExecutor = new HandlerExecutor("HttpDispatcherThread");

    /**
     * Double-checked creation under the class lock, so the first callers share one instance.
     */
    public static DiscoveryService getInstance() {
        if (instance == null) {
            synchronized (DiscoveryService.class) {
                if (instance == null) {
                    instance = new DiscoveryService();
                }
            }
        }
        return instance;
    }

    /**
     * A live timer means polling is already running, so repeated calls return early. The queue
     * caches on disk under cacheDir/volley and uses 4 network threads. The first poll runs at
     * once, then every 5000 ms.
     */
    public void startService(final Context context) {
        if (timer != null) {
            return;
        }

        mRequestQueue = new RequestQueue(new DiskBasedCache(new java.io.File(context.getCacheDir(), "volley")),
                new BasicNetwork(new HttpsSupportStack()), 4, new ExecutorDelivery(sDispatchHandlerExecutor));
        mRequestQueue.start();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                queryService(context);
            }
        };
        timer = new Timer();
        timer.schedule(timerTask, 0, 5000);
    }

    public void stopService() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask = null;
        }

        if (mRequestQueue != null) {
            mRequestQueue = null;
        }

    }


    /**
     * Runs only once per process. Remote logging is pointed at the ip and port from the reply,
     * with false as the third argument.
     */
    public static void openLogger(Context context, ServerInfoEntity entity) {
        if (loggerStarted) {
            return;
        }
        DroidDebug.enableDebug(context, true);

        int server_port = entity.getServer_port();
        DroidDebug.L.setRemoteHost(entity.getServer_ip(), server_port, false);
        loggerStarted = true;
    }

    /**
     * Runs on the Timer thread. A tick is skipped while an earlier request is still outstanding;
     * both the response path and the error path clear the flag.
     */
    private void queryService(final Context context) {
        if (loggerRequesting) {
            return;
        }
        Log.d(LOGGER_TAG, "queryService");
        loggerRequesting = true;
        // Returns null when not on Wi-Fi, which string concatenation writes into the URL as
        // "null".
        String device_ip = getWifiAddress(context);
        String device_name = getDeviceName();
        String app_name = getAppName(context);
        String app_version = getVersionName(context);
        // Device and app names are fetched again and URL-encoded as UTF-8; if encoding throws, the
        // unencoded values from above are kept. The ip and version are never encoded.
        try {
            device_name = URLEncoder.encode(getDeviceName(), "UTF-8");
            app_name = URLEncoder.encode(getAppName(context), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = LOGGER_URL_DOMAIN + "queryInfo?device_ip=" + device_ip + "&device_name=" + device_name +
                "&app_name=" + app_name + "&app_version=" + app_version;

        Log.d(LOGGER_TAG, "Request URL: " + url);
        Message message = Message.obtain();
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String responseStr = response.toString();
                Log.d(LOGGER_TAG, "onResponse: " + responseStr);
                // The body is parsed again with fastjson. Any code other than 200 ends this round,
                // and the next tick asks again.
                com.alibaba.fastjson.JSONObject model = JSON.parseObject(responseStr);
                int code = model.getIntValue("code");
                if (REQUEST_SUCCESS_CODE != code) {
                    Log.d(LOGGER_TAG, "No data error");
                    loggerRequesting = false;
                    return;
                }

                com.alibaba.fastjson.JSONObject data = model.getJSONObject("data");
                // Expects data.sever_info with the string keys sever_ip and sever_port, spelled
                // that way; the port text is parsed to an int, so "9000" becomes 9000. Without
                // sever_info the round ends without opening the logger.
                com.alibaba.fastjson.JSONObject sever_info = data.getJSONObject("sever_info");
                if (sever_info != null) {
                    String server_ip = sever_info.getString("sever_ip");
                    String server_port = sever_info.getString("sever_port");
                    ServerInfoEntity infoEntity = new ServerInfoEntity();
                    infoEntity.setServer_ip(server_ip);
                    infoEntity.setServer_port(Integer.parseInt(server_port));
                    Log.d(LOGGER_TAG, "server_ip: " + server_ip + " server_port: " + server_port);
                    openLogger(context, infoEntity);
                }
                loggerRequesting = false;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(LOGGER_TAG, "onErrorResponse: " + error.toString());
                loggerRequesting = false;
            }
        });
        // Sent through the queue built in startService.
        mRequestQueue.add(request);

    }

    /**
     * Returns a dotted address only when the active network is a connected Wi-Fi network, and null
     * otherwise.
     */
    public static String getWifiAddress(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean wifiConnected = activeNetworkInfo != null
                && activeNetworkInfo.isConnected()
                && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        if (wifiConnected) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            return intIP2StringIP(wifiInfo.getIpAddress());
        } else {
            return null;
        }
    }

    public static String intIP2StringIP(int ip) {
        return (ip & 0xFF) + "." +
                ((ip >> 8) & 0xFF) + "." +
                ((ip >> 16) & 0xFF) + "." +
                (ip >> 24 & 0xFF);
    }

    /**
     * Joins brand, model and device with slashes.
     */
    public static String getDeviceName() {
        return Build.BRAND + "/" + Build.MODEL + "/" + Build.DEVICE;
    }


    /**
     * Returns null for a null context or when the label lookup throws.
     */
    public static synchronized String getAppName(Context context) {
        if (context == null) {
            return null;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            return String.valueOf(packageManager.getApplicationLabel(context.getApplicationInfo()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Returns null when the package lookup fails.
     */
    public static synchronized String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String versionName = info.versionName;
            return versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
