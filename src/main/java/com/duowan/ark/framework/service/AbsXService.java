/*
 * Base class for managed services. It holds the key class it was loaded under, an atomic started
 * flag, a reference count changed by retain and release, and an arguments Bundle. onStart
 * registers the instance with ArkUtils and onStop unregisters it, so an override that skips super
 * loses that registration.
 */
package com.duowan.ark.framework.service;

import android.os.Bundle;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 服务基类
 */
public class AbsXService {

    private Class<?> mKey;
    /**
     * 被服务所依赖的次数
     */
    private int mDependCount = 0;

    private AtomicBoolean mStart = new AtomicBoolean(false);

    private Bundle mArguments = new Bundle();

    /**
     * for debug
     */
    /*package*/int mOnStartTimes = 0;

    /**
     * 事件分发器，未设置时使用ArkUtils.send
     */
    private IXEventDispatcher mEventSender;

    public void setIEventSender(IXEventDispatcher dispatcher) {
        mEventSender = dispatcher;
    }

    /**
     * The first dispatch with no dispatcher set installs one that forwards to ArkUtils.send and
     * keeps it; setIEventSender can still replace it later.
     */
    protected void dispatchEvent(Object event) {
        if (mEventSender == null) {
            mEventSender = new IXEventDispatcher() {
                @Override
                public void dispatch(Object event) {
                    ArkUtils.send(event);
                }
            };
        }
        mEventSender.dispatch(event);
    }

    public Class<?> getKey() {
        return mKey;
    }

    public void setKey(Class<?> key) {
        mKey = key;
    }

    public boolean isStarted() {
        return mStart.get();
    }

    public void setStarted(boolean isStart) {
        // compareAndSet(!isStart, isStart) changes the flag only when it holds the opposite value,
        // so setting the current value again does nothing.
        mStart.compareAndSet(!isStart, isStart);
    }

    public void onStart(AbsXService... services) {
        ArkUtils.register(this);
    }

    public void onStop() {
        ArkUtils.unregister(this);
    }

    public void retain() {
        // A plain counter with no floor; ServiceMgr treats a count of zero or below as unused.
        ++mDependCount;
        KLog.debug(this, "retain %d", mDependCount);
    }

    public void release() {
        --mDependCount;
        KLog.debug(this, "release %d", mDependCount);
    }

    public int getDependCount() {
        return mDependCount;
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public void setArguments(Bundle arguments) {
        mArguments = arguments;
    }
}
