/*
 * Carries one network test task as plain fields with getters and setters: an id, a list of test
 * entries as string-keyed maps, read and connect timeouts, a received-bytes cap, repeat settings
 * and an expiry time string. isExpire turns that string into an instant and compares it with the
 * current clock.
 */
package com.dallevex.nftv.transmit.impl.base;

import com.duowan.ark.NoProguard;
import com.duowan.ark.util.KLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

public class NetworkTest implements NoProguard {

    public String id;
    public ArrayList<Map<String, Object>> tests;
    public int readTimeout;
    public int connectTimeout;
    public int maxReceivedBytesLength;
    public boolean isRepeat;
    public int repeatInterval;
    public String expire;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ArrayList<Map<String, Object>> getTests() {
        return tests;
    }

    public void setTests(ArrayList<Map<String, Object>> tests) {
        this.tests = tests;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getMaxReceivedBytesLength() {
        return maxReceivedBytesLength;
    }

    public void setMaxReceivedBytesLength(int maxReceivedBytesLength) {
        this.maxReceivedBytesLength = maxReceivedBytesLength;
    }

    public boolean isRepeat() {
        return isRepeat;
    }

    public void setRepeat(boolean repeat) {
        isRepeat = repeat;
    }

    public int getRepeatInterval() {
        return repeatInterval;
    }

    public void setRepeatInterval(int repeatInterval) {
        this.repeatInterval = repeatInterval;
    }

    /**
     * 根据时间是否过期
     * 服务器以东八区为准
     * @return 是否过期
     */
    public boolean isExpire() {
        // A new formatter is built per call. This pattern and the Asia/Shanghai zone set below
        // must match how expire is written.
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sd.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        Date expireDate = null;
        // If expire does not parse, the stack trace is printed and expireDate stays null, so the
        // task counts as not expired.
        try {
            expireDate = sd.parse(expire);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        KLog.debug("NetworkTestModule", "currentDate = %s ,expire = %s",sd.format(new Date()), expire);

        // An expiry equal to the current millisecond already counts as expired.
        return expireDate != null && expireDate.getTime() <= System.currentTimeMillis();
    }
}
