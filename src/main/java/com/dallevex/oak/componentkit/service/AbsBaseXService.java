/*
 * Base state for a client service: its registry key, a dependency counter, a start flag, an
 * argument bundle and an event sender. dispatchEvent uses an injected IXEventDispatcher when one
 * is set; otherwise it builds one that forwards to the IAbsXServiceCallback taken from Config. The
 * logger and callback fields are read from Config when each instance is created, so
 * ServiceCenter.init must have run first or they stay null.
 */
package com.dallevex.oak.componentkit.service;

import android.os.Bundle;

import com.duowan.ark.framework.service.IXEventDispatcher;

import com.dallevex.mtp.api.LogApi;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Client service 基类
 */
public abstract class AbsBaseXService {

    private IXEventDispatcher mEventSender;
    private Class<?> mKey;
    private int mDependCount = 0; //Record depend service count
    private AtomicBoolean mStart = new AtomicBoolean(false);
    private Bundle mArguments = new Bundle();
    int mOnStartTimes = 0; // 启动次数
    private LogApi logApi = Config.getInstance().getLogApi();
    private IAbsXServiceCallback absXServiceCallback = Config.getInstance().getAbsXServiceCallback();

    public void setIEventSender(IXEventDispatcher sender) {
        this.mEventSender = sender;
    }

    /**
     * To post event
     * @param event any object
     */
    protected void dispatchEvent(Object event) {
        if (mEventSender == null) {
            // The fallback dispatcher is created once and kept, and a later setIEventSender call
            // replaces it.
            mEventSender = new IXEventDispatcher() {
                @Override
                public void dispatch(Object event) {
                    absXServiceCallback.dispatchService(AbsBaseXService.this, event);
                }
            };
        }
        mEventSender.dispatch(event);
    }

    public void retain() {
        // This is a plain increment, unlike the atomic mStart. release decrements with no lower
        // bound, so each release has to pair with an earlier retain to keep the count meaningful.
        mDependCount++;
        logApi.debug( this, "retain %d", mDependCount);
    }

    public void release() {
        mDependCount--;
        logApi.debug( this, "release %d", mDependCount);
    }

    public int getDependCount() {
        return mDependCount;
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public void setArguments(Bundle arguments) {
        this.mArguments = arguments;
    }

    public Class<?> getKey() {
        return mKey;
    }

    public void setKey(Class<?> key) {
        this.mKey = key;
    }

    public boolean isStarted() {
        return mStart.get();
    }

    public void setStarted(boolean started) {
        // compareAndSet only changes the value when it currently holds the opposite, so setting
        // the same value twice leaves the state unchanged.
        mStart.compareAndSet(!started, started);
    }

    /**
     * You can do some init here
     */
    protected abstract void onStart();

    /**
     * You can release your obj here
     */
    protected abstract void onStop();
}
