// Stand-in for Tencent Mars stn (not served on Maven Central), written for this project: the task
// description a Mars request is queued as, and the callback the long link hands pushed frames to.
// No Mars network runs here: a frame arrives only when a caller (a test, in the server's part) hands
// it to onPush.
package com.tencent.mars.stn;

import java.util.ArrayList;

public class StnLogic {

    /** What the long link calls back with; here only pushed frames. */
    public interface ICallBack {
        void onPush(byte[] data);
    }

    private static volatile ICallBack sCallBack;

    public static void setCallBack(ICallBack callBack) {
        sCallBack = callBack;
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
