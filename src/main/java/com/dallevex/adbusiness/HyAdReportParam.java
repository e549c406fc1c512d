/*
 * Holds device and environment strings for reports in public mutable fields.
 */
package com.dallevex.adbusiness;

/**
 * 上报信息
 *
 */

public class HyAdReportParam {
    /**
     * Fixed at "0", and left out of toString.
     */
    public static final String OS = "0";	//客户端环境，0 代表android



    public String IP = "";
    public String LBS = "";
    public String TERM = "";
    public String WIFI = "";
    public String ANDROID = "";
    public String ANDROID1 = "";
    /**
     * MAC and IMEI are static, so they are shared by all instances, and a write through any one of
     * them affects all. ANDROID_ID starts as null, while the other fields start as "".
     */
    public static String MAC = "";
    public static String IMEI = "";
    public static String ANDROID_ID;
    public String MAC1 = "";
    public String MAC2 = "";
    public String APP = "";
    public String UA = "";

    public HyAdReportParam(){}

    @Override
    public String toString() {
        // Lists only the instance fields. The statics MAC, IMEI, ANDROID_ID and OS are left out.
        return "HyAdReportParam{" +
                "IP='" + IP + '\'' +
                ", LBS='" + LBS + '\'' +
                ", TERM='" + TERM + '\'' +
                ", WIFI='" + WIFI + '\'' +
                ", ANDROID='" + ANDROID + '\'' +
                ", ANDROID1='" + ANDROID1 + '\'' +
                ", MAC1='" + MAC1 + '\'' +
                ", MAC2='" + MAC2 + '\'' +
                ", APP='" + APP + '\'' +
                ", UA='" + UA + '\'' +
                '}';
    }
}
