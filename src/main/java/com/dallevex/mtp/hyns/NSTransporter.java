/*
 * Transporter from HttpParams to HttpResult, with a statistics hook that is created lazily.
 */
package com.dallevex.mtp.hyns;

import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.param.HttpParams;
import com.duowan.ark.data.transporter.param.HttpResult;

/**
 * Carries the HTTP requests of the network service; a subclass may plug in a statistics hook.
 */
public abstract class NSTransporter extends Transporter<HttpParams, HttpResult> {
    private NSStat mStat;

    protected NSStat initStat() {
        return null;
    }

    /**
     * initStat runs on first use, and again on each call while it returns null. The base returns
     * null, so by default there is no hook.
     */
    public NSStat getStat() {
        if (mStat == null) {
            mStat = initStat();
        }
        return mStat;
    }
}
