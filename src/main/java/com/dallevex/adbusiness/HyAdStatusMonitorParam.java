/*
 * Describes one SDK status event, made of a numeric code, a text description and an optional
 * extension object, for passing to a monitor delegate. The codes are grouped by thousands: 1xxx
 * for the thread pool, 2xxx for exposure, 3xxx for download and install, and 4xxx for click.
 */
package com.dallevex.adbusiness;

/**
 * 监控的参数
 *
 */

public class HyAdStatusMonitorParam {
    public static final int AdEventCode_ThreadPool_RejectTask = 1001;

    //广告事件
    public static final int AdEventCode_Exposure_Handle = 2000;
    public static final int AdEventCode_Exposure_Success = 2001;
    public static final int AdEventCode_Exposure_Failed = 2002;
    public static final int AdEventCode_Exposure_REPEAT = 2003;

    /**
     * Download-begin codes follow handle, success, failed as 3000, 3001, 3002. The later handle
     * codes (3007, 3008) come after their success and failed codes (3003–3006), so they cannot be
     * computed as handle + 1.
     */
    public static final int AdEventCode_Download_Begin_Exposure_Handle = 3000;
    public static final int AdEventCode_Download_Begin_Exposure_Success = 3001;
    public static final int AdEventCode_Download_Begin_Exposure_Failed = 3002;

    public static final int AdEventCode_Download_Complete_Exposure_Success = 3003;
    public static final int AdEventCode_Download_Complete_Exposure_Failed = 3004;
    public static final int AdEventCode_Download_Complete_Exposure_Handle = 3007;

    public static final int AdEventCode_Install_Exposure_Success = 3005;
    public static final int AdEventCode_Install_Exposure_Failed = 3006;
    public static final int AdEventCode_Install_Complete_Exposure_Handle = 3008;

    /**
     * The click group starts at 4001, not 4000, unlike the exposure group, which starts at 2000.
     */
    public static final int AdEventCode_Click_Handle = 4001;
    public static final int AdEventCode_Click_Success = 4002;
    public static final int AdEventCode_Click_Failed = 4003;

    private int eventCode; //事件code
    private String eventContent; // 事件文案
    private Object eventObj; // 扩展字段

    public Object getEventObj() {
        return eventObj;
    }

    public void setEventObj(Object eventObj) {
        this.eventObj = eventObj;
    }

    public int getEventCode() {
        return eventCode;
    }

    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }

    public String getEventContent() {
        return eventContent;
    }

    public void setEventContent(String eventContent) {
        this.eventContent = eventContent;
    }

    public static HyAdStatusMonitorParam newInstance(int eventCode){
        // The short form stores an empty description and a null extension object.
        return newInstance(eventCode, "", null);
    }
    /**
     * @param eventCode 事件code
     * @param eventContent 事件描述
     * @param eventObj 扩展字段
     */
    public static HyAdStatusMonitorParam newInstance(int eventCode, String eventContent, Object eventObj){

        // The values are stored as given. eventCode is not checked against the constants above.
        HyAdStatusMonitorParam param = new HyAdStatusMonitorParam();
        param.setEventCode(eventCode);
        param.setEventContent(eventContent);
        param.setEventObj(eventObj);

        return param;
    }


}
