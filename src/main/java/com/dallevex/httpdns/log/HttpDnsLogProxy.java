/*
 * Sends every HttpDnsLog call through one shared proxy, which forwards it to the logger last given
 * to init. Until init receives a non-null logger, calls are dropped, so code can log before any
 * logger is set up.
 */
package com.dallevex.httpdns.log;

public class HttpDnsLogProxy implements HttpDnsLog {

    static HttpDnsLogProxy sInstance;

    /**
     * Creates the instance on first use; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static HttpDnsLogProxy getInstance() {
        if (sInstance == null) {
            synchronized (HttpDnsLogProxy.class) {
                if (sInstance == null) {
                    sInstance = new HttpDnsLogProxy();
                }
            }
        }
        return sInstance;
    }

    private HttpDnsLog mLog;
    private HttpDnsLogProxy() {}
    /**
     * Replaces any earlier logger; passing null turns forwarding off again.
     */
    public void init(HttpDnsLog log) {
        mLog = log;
    }

    @Override
    public void debug(Object tag, String msg) {
        if (mLog != null) {
            mLog.debug(tag, msg);
        }
    }

    /**
     * The args array is passed on as-is; any formatting is left to the wrapped logger.
     */
    @Override
    public void debug(Object tag, String msg, Object... args) {
        if (mLog != null) {
            mLog.debug(tag, msg, args);
        }
    }

    @Override
    public void info(Object tag, String msg) {
        if (mLog != null) {
            mLog.info(tag, msg);
        }
    }

    @Override
    public void info(Object tag, String msg, Object... args) {
        if (mLog != null) {
            mLog.info(tag, msg, args);
        }
    }

    @Override
    public void warn(Object tag, String msg) {
        if (mLog != null) {
            mLog.warn(tag, msg);
        }
    }

    @Override
    public void warn(Object tag, String msg, Object... args) {
        if (mLog != null) {
            mLog.warn(tag, msg, args);
        }
    }

    @Override
    public void error(Object tag, String msg) {
        if (mLog != null) {
            mLog.error(tag, msg);
        }
    }

    @Override
    public void error(Object tag, String msg, Object... args) {
        if (mLog != null) {
            mLog.error(tag, msg, args);
        }
    }
}
