/*
 * Sends a periodic user heartbeat over the long link. init starts a Handler on the calling
 * thread's looper that runs the heartbeat task at once and then every 60 seconds, and the task
 * sends only while HySignalClient reports link status 4. requestHeartBeat can also be called from
 * outside; it builds a UniPacket body and enqueues it. The static mLastHeartElapseTime carries
 * timing from one heartbeat to the next.
 */
package com.dallevex.hysignalwrapper.oldhysignalWrapper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.duowan.jce.wup.UniPacket;
import com.dallevex.hysignal.core.Callback;
import com.dallevex.hysignal.core.HySignalClient;
import com.dallevex.hysignal.core.Request;
import com.dallevex.hysignalwrapper.TafDataCenter;
import com.duowan.HUYA.UserHeartBeatReq;

import java.util.HashMap;
import java.util.Map;

/**
 * user heart beat to hysignal
 */

public final class OldHySignalUserHeartBeat {
    private static final String TAG = "OldHySignalUserHeartBeat";
    private OldHySignalUserHeartBeat(){
    }

    /**
     * Guards init against a second timer chain and makes requestHeartBeat a no-op until the timer
     * has been started.
     */
    private static boolean sInited = false;
    private static final int DURATION = 60 * 1000;


    /**
     * Holds the send uptime until a response arrives, then the round-trip time in ms. getBody
     * reads it while the request is built, before the new send time is stored, so each request
     * reports the previous round. Example: sent at uptime 100000 and answered at 100250, the next
     * body reports 250; if no answer came, it carries the raw send uptime instead.
     */
    private static long mLastHeartElapseTime;
    private static Runnable sHearBeatTask = new Runnable() {
        @Override
        public void run() {
            if (shouldSendUserHeartBeat()) {
                requestHeartBeat();
            }
        }
    };

    public static void init(Context context) {
        if (sInited) {
            return;
        }
        // The no-arg Handler binds to the calling thread's looper, so init needs a thread that has
        // one. Each message runs the task and queues the next one DURATION later, giving a fixed
        // 60000 ms cycle. The first message is only queued here, so it runs after sInited is set
        // and passes requestHeartBeat's guard.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (sHearBeatTask != null) {
                    sHearBeatTask.run();
                }
                sendEmptyMessageDelayed(0, DURATION);
            }
        }.sendEmptyMessage(0);
        sInited = true;
    }

    private static boolean shouldSendUserHeartBeat() {
        return HySignalClient.getLinkStatus() == 4;
    }

    private static byte[] getBody() {
        UserHeartBeatReq req = new UserHeartBeatReq();
        req.setTId(TafDataCenter.getInstance().getUserId());
        // Narrowed to int, so an uptime value above Integer.MAX_VALUE wraps.
        req.setILastHeartElapseTime((int)mLastHeartElapseTime);
        Map<String, Object> params = new HashMap<>();
        params.put("tReq", req);

        UniPacket uniPacket = new UniPacket();
        uniPacket.useVersion3();
        uniPacket.setServantName("onlineui");
        uniPacket.setFuncName("OnUserHeartBeat");
        for (String key : params.keySet()) {
            uniPacket.put(key, params.get(key));
        }
        return uniPacket.encode();
    }

    public static void requestHeartBeat() {
        if (!sInited) {
            return;
        }
        Request request = new Request.Builder()
                .cmdId(3)
                .cgi("/onlineui/OnUserHeartBeat")
                .retryCount(0)
                .channel(2)
                .body(getBody())
                .build();
        // Stamped after the body is encoded, so this send time only reaches the server in a later
        // heartbeat.
        mLastHeartElapseTime = SystemClock.uptimeMillis();
        HySignalClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(byte[] data, int errType, int extra) {
                // Replaces the send stamp with the elapsed time, whatever errType is.
                mLastHeartElapseTime = SystemClock.uptimeMillis() - mLastHeartElapseTime;
                if (errType != 0) {
                    return;
                }
            }
        });
    }
}
