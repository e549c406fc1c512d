// Stand-in for Tencent Mars stn (not served on Maven Central), written for this project: the task
// description a Mars request is queued as, and the long link with the callback it hands pushed frames
// to. The link goes to the host setLonglinkSvrAddr names as the platform's stand-in server takes it
// (StandInLongLink): an HTTP exchange held open (GET /longlink?link=ID, through the JVM's proxy
// setting), on which each frame the server pushes comes after its length in 4 bytes and goes to
// onPush; a task on the link is a POST of its body to /longlink/cmdid/<cmd>?link=ID.
package com.tencent.mars.stn;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.UUID;

public class StnLogic {

    /** What the long link calls back with; here only pushed frames. */
    public interface ICallBack {
        void onPush(byte[] data);
    }

    private static volatile ICallBack sCallBack;
    private static volatile String sHost;
    /** The open link's id; null while the link is down. */
    private static volatile String sLink;

    public static void setCallBack(ICallBack callBack) {
        sCallBack = callBack;
    }

    /** The long link's host (and port). */
    public static void setLonglinkSvrAddr(String host, int[] ports) {
        sHost = ports == null || ports.length == 0 ? host : host + ":" + ports[0];
    }

    /** Opens the long link unless it is open (a thread of its own reads the pushed frames); false when it cannot. */
    public static synchronized boolean makesureLongLinkConnected() {
        if (sLink != null || sHost == null) {
            return sLink != null;
        }
        String link = UUID.randomUUID().toString();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + sHost + "/longlink?link=" + link).openConnection();
            c.setConnectTimeout(10000);
            // the server's heartbeat comes every few seconds
            c.setReadTimeout(20000);
            if (c.getResponseCode() != 200) {
                c.disconnect();
                return false;
            }
            DataInputStream in = new DataInputStream(c.getInputStream());
            Thread reader = new Thread(() -> {
                try {
                    for (byte[] frame; ; ) {
                        in.readFully(frame = new byte[in.readInt()]);
                        if (frame.length > 0) {
                            onPush(frame);
                        }
                    }
                } catch (IOException e) {
                    // the link went down
                } finally {
                    synchronized (StnLogic.class) {
                        if (link.equals(sLink)) {
                            sLink = null;
                        }
                    }
                    c.disconnect();
                }
            }, "mars-longlink");
            reader.setDaemon(true);
            sLink = link;
            reader.start();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Sends one task on the open long link and waits for its answer; null when the link is down or the task failed. */
    public static byte[] longLinkTask(int cmdId, byte[] body) {
        String link = sLink;
        if (link == null) {
            return null;
        }
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL("http://" + sHost + "/longlink/cmdid/" + cmdId + "?link=" + link).openConnection();
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/octet-stream");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
            if (c.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = c.getInputStream()) {
                return in.readAllBytes();
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }
    }

    /** A frame the server pushed on the long link reaches the callback (on the caller's thread). */
    public static void onPush(byte[] data) {
        ICallBack callBack = sCallBack;
        if (callBack != null) {
            callBack.onPush(data);
        }
    }

    public static class Task {
        public int channelSelect;
        public int cmdId;
        public String cgi;
        public String traceId;
        public ArrayList<String> shortLinkHostList;
        public int retryCount;
        public boolean limitFlow;
        public boolean limitFrequency;
        public boolean networkStatusSensitive;
        public boolean encrypt;
        public int priority;
        public int totalTimeout;
        public boolean sendOnly;
        public boolean needStat;

        public Task(int channelSelect, int cmdId, String cgi, String traceId, ArrayList<String> shortLinkHostList) {
            this.channelSelect = channelSelect;
            this.cmdId = cmdId;
            this.cgi = cgi;
            this.traceId = traceId;
            this.shortLinkHostList = shortLinkHostList;
        }
    }
}
