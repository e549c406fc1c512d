/*
 * Holds remote-log settings, namely whether to flush each message and the server's host, port and
 * secure flag, in volatile fields so a value set on one thread is seen on others; the context is
 * kept as given.
 */
package com.dallevex.mtp.logger;

import android.content.Context;

/**
 * Debug logger that mirrors log lines to a remote log server found by DiscoveryService.
 */
public class DroidLogger {
    private final Context mContext;
    private volatile boolean mFlushing;
    private volatile String mHost;
    private volatile int mPort;
    private volatile boolean mSecure;

    public DroidLogger(Context context) {
        mContext = context;
    }

    /** Whether each message is flushed to the server at once. */
    public void setMessageFlushing(boolean flushing) {
        mFlushing = flushing;
    }

    public void setRemoteHost(String host, int port, boolean secure) {
        mHost = host;
        mPort = port;
        mSecure = secure;
    }
}
