// Stand-in for Tencent Mars' StnLogic (long-connection network SDK, native, not served): the task
// description a request is sent with.
package com.tencent.mars.stn;

import java.util.ArrayList;

public class StnLogic {
    public static class Task {
        private static int sTaskId = 0;

        public final int taskID;
        public int channelSelect;
        public int cmdID;
        public String cgi;
        public String traceId;
        public ArrayList<String> shortLinkHostList;
        public boolean sendOnly;
        public boolean needAuthed;
        public boolean limitFlow;
        public boolean limitFrequency;
        public boolean networkStatusSensitive;
        public boolean encrypt;
        public boolean needStat;
        public int priority;
        public int retryCount = -1;
        public int serverProcessCost;
        public int totalTimeout;

        public Task(int channelSelect, int cmdID, String cgi, String traceId, ArrayList<String> shortLinkHostList) {
            synchronized (Task.class) {
                this.taskID = ++sTaskId;
            }
            this.channelSelect = channelSelect;
            this.cmdID = cmdID;
            this.cgi = cgi;
            this.traceId = traceId;
            this.shortLinkHostList = shortLinkHostList;
        }
    }
}
