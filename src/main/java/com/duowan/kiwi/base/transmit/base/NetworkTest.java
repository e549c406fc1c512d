/*
 * Plain data holder describing a network test run: connect and read timeouts, a received-bytes
 * limit, the test entries as a list of maps, repeat settings and an expiry time string. Every
 * field except expire has a getter and a setter; expire has neither and is read only by isExpire.
 */
package com.duowan.kiwi.base.transmit.base;

import com.duowan.ark.NoProguard;
import com.duowan.ark.util.KLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

public class NetworkTest implements NoProguard{

    String id;
    int connectTimeout;
    int readTimeout;
    int maxReceivedBytesLength;
    ArrayList<Map<String, Object>> tests;
    String expire;
    boolean isRepeat;
    int repeatInterval;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public int getMaxReceivedBytesLength() {
        return maxReceivedBytesLength;
    }

    public void setMaxReceivedBytesLength(int maxReceivedBytesLength) {
        this.maxReceivedBytesLength = maxReceivedBytesLength;
    }

    public ArrayList<Map<String, Object>> getTests() {
        return tests;
    }

    public void setTests(ArrayList<Map<String, Object>> tests) {
        this.tests = tests;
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

    public boolean isExpire() {
        // Parses expire as yyyy-MM-dd HH:mm:ss in the Asia/Shanghai time zone, regardless of the
        // device's zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

        Date expireDate = null;
        try {
            expireDate = sdf.parse(expire);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        KLog.debug("NetworkTestModule", "currentDate = %s ,expire = %s", sdf.format(new Date()), expire);

        if (expireDate != null) {
            // The comparison is inclusive: an expiry equal to the current millisecond already
            // counts as expired.
            return expireDate.getTime() <= System.currentTimeMillis();
        } else {
            return false;
        }

    }
}
