/*
 * Carries the parameters for one anchor (pendant) ad report as a mutable bean. Callers build it
 * through one of the static factories, each of which fills only the fields its report kind needs
 * and leaves the rest at Java defaults (0, false or null). The finished object is handed to the
 * anchorOrder* methods of HyAdBusinessSdk.
 */
package com.dallevex.adbusiness;

public class HyAdAnchorOrderParam {

    /**
     * Values meant for type. The field is a plain int that nothing here checks against these
     * constants, so any int passes through the setters and factories.
     */
    public static final int Type_Live = 1;
    public static final int Type_Plugin = 2;

    private int type;
    /**
     * Every factory fills this from its stime argument.
     */
    private int pushTimes;
    /**
     * Only conversionInstance sets curPosition and duration. Every other factory leaves both at 0.
     */
    private long curPosition;
    private long duration;
    private boolean horizontal;
    private String monitorId;
    /**
     * Only arriveInstance sets targetPts, currentPts, line, addrUrl, rate and uid. Objects from
     * the other factories carry null in all six.
     */
    private String targetPts;
    private String currentPts;
    private String line;
    private String addrUrl;
    private String rate;
    private String uid;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPushTimes() {
        return pushTimes;
    }

    public void setPushTimes(int pushTimes) {
        this.pushTimes = pushTimes;
    }

    public long getCurPosition() {
        return curPosition;
    }

    public void setCurPosition(long curPosition) {
        this.curPosition = curPosition;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isHorizontal() {
        return horizontal;
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }

    public String getMonitorId() {
        return monitorId;
    }

    public void setMonitorId(String monitorId) {
        this.monitorId = monitorId;
    }

    public String getTargetPts() {
        return targetPts;
    }

    public void setTargetPts(String targetPts) {
        this.targetPts = targetPts;
    }

    public String getCurrentPts() {
        return currentPts;
    }

    public void setCurrentPts(String currentPts) {
        this.currentPts = currentPts;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getAddrUrl() {
        return addrUrl;
    }

    public void setAddrUrl(String addrUrl) {
        this.addrUrl = addrUrl;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * type: 请求来源
     * stime: 推送次数
     * horizontal: 是否横屏
     */
    public static HyAdAnchorOrderParam newInstance(int type, int stime, boolean horizontal) {

        // Sets type, pushTimes and horizontal only. monitorId and the string fields stay null, and
        // curPosition and duration stay 0.
        HyAdAnchorOrderParam hyAdAnchorOrderParam = new HyAdAnchorOrderParam();

        hyAdAnchorOrderParam.setType(type);
        hyAdAnchorOrderParam.setPushTimes(stime);
        hyAdAnchorOrderParam.setHorizontal(horizontal);

        return hyAdAnchorOrderParam;
    }

    /**
     * type: 请求来源
     * stime: 推送次数
     * horizontal: 是否横屏
     * monitorId: 监控id
     */
    public static HyAdAnchorOrderParam newInstance(int type, int stime, boolean horizontal, String monitorId) {

        // Same as the three-argument factory, plus monitorId.
        HyAdAnchorOrderParam hyAdAnchorOrderParam = new HyAdAnchorOrderParam();

        hyAdAnchorOrderParam.setType(type);
        hyAdAnchorOrderParam.setPushTimes(stime);
        hyAdAnchorOrderParam.setHorizontal(horizontal);
        hyAdAnchorOrderParam.setMonitorId(monitorId);

        return hyAdAnchorOrderParam;
    }

    /**
     * 转化上报参数(type stime curposition=当前位置 duration=总时长)
     */
    public static HyAdAnchorOrderParam conversionInstance(int type, long position, long duration, int stime) {
        // The argument order is type, position, duration, stime, so stime comes last, unlike in
        // the other factories. Because position and duration are both long, swapping them still
        // compiles and silently reports the wrong values. horizontal stays false.
        HyAdAnchorOrderParam hyAdAnchorOrderParam = new HyAdAnchorOrderParam();

        hyAdAnchorOrderParam.setType(type);
        hyAdAnchorOrderParam.setCurPosition(position);
        hyAdAnchorOrderParam.setDuration(duration);
        hyAdAnchorOrderParam.setPushTimes(stime);

        return hyAdAnchorOrderParam;
    }

    /**
     * 到达类型上报使用(type,stime,monitor,target,current,line,addr,rate,uid)
     */
    public static HyAdAnchorOrderParam arriveInstance(int type, int stime, String monitor,
                                                      String target, String current,
                                                      String line, String addrUrl,
                                                      String rate, String uid) {
        // Argument names differ from field names: monitor goes to monitorId, target to targetPts
        // and current to currentPts. horizontal stays false, and curPosition and duration stay 0.
        HyAdAnchorOrderParam hyAdAnchorOrderParam = new HyAdAnchorOrderParam();
        hyAdAnchorOrderParam.setType(type);
        hyAdAnchorOrderParam.setPushTimes(stime);
        hyAdAnchorOrderParam.setMonitorId(monitor);
        hyAdAnchorOrderParam.setTargetPts(target);
        hyAdAnchorOrderParam.setCurrentPts(current);
        hyAdAnchorOrderParam.setLine(line);
        hyAdAnchorOrderParam.setAddrUrl(addrUrl);
        hyAdAnchorOrderParam.setRate(rate);
        hyAdAnchorOrderParam.setUid(uid);

        return hyAdAnchorOrderParam;
    }
}
