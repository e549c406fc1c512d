package com.yy.sdk.crashreport;

import java.io.Serializable;
import java.util.ArrayList;

/** One crash/ANR report: its id, kind, text and the files that go with it. */
public class ReportInfo implements Serializable {
    public String crashId;
    public String crashType;
    public String crashData;
    public String activityHistory;
    public ArrayList<String> fileList = new ArrayList<>();
}
