/*
 * Tracks one event subscription: its service type, callback, a generated "uuid:"-prefixed sid, and
 * an expiry time in epoch milliseconds. The requested timeout is clamped to 300–1800 seconds when
 * the record is created and again when it is renewed. seq and errorCount are atomic so that
 * several threads can update them.
 */
package com.dallevex.cast.device;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class SubscribeRecord {
    public final String serviceType;
    public final String callback;
    public final AtomicInteger seq = new AtomicInteger(0);//事件序号，初始值为0
    public final AtomicInteger errorCount = new AtomicInteger(0);
    public int timeout; //订阅有效期（秒）
    public final String sid;
    public long expire;

    public SubscribeRecord(String serviceType, String callback, int timeout) {
        this.serviceType = serviceType;
        this.callback = callback;
        this.timeout = checkTimeout(timeout);
        // Expiry is now plus the clamped timeout in milliseconds, computed as a long.
        this.expire = System.currentTimeMillis() + this.timeout * 1000L;
        this.sid = "uuid:" + UUID.randomUUID().toString();
    }

    private int checkTimeout(int timeout) {
        // Clamps to the range 300 to 1800. For example, 60 gives 300, 3600 gives 1800, 900 stays
        // 900, and a negative value gives 300.
        return Math.max(Math.min(1800, timeout), 300);
    }

    /**
     * Renewal recomputes the expiry from the current time. The sid and callback stay the same.
     */
    public void resSubscribe(int timeout) {
        this.timeout = checkTimeout(timeout);
        this.expire = System.currentTimeMillis() + this.timeout * 1000L;
    }
}
