// Stand-in for Tencent Mars stn (not served on Maven Central), written for this project: the task
// description a Mars request is queued as. No Mars network runs here.
package com.tencent.mars.stn;

import java.util.ArrayList;

public class StnLogic {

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
