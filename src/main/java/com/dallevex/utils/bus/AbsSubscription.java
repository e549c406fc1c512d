/*
 * Binds one EventMethod to the object it is invoked on and delivers events to it by reflection.
 * release marks the subscription dead and drops both references. call rechecks that state, so a
 * released subscription does nothing, while the bus uses isRelease to prune it. Subclasses supply
 * the event key and may override getPrimary.
 */
package com.dallevex.utils.bus;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbsSubscription<T extends Annotation, EVENT> {

    public EventMethod<T> mMethod;

    public Object mSubscriber;//used to invoke the method on

    public AtomicBoolean mIsRelease = new AtomicBoolean(false);

    /**
     * Static methods keep no receiver, because reflection ignores it for them.
     */
    public AbsSubscription(EventMethod<T> method, Object subscriber) {
        mMethod = method;

        if (!method.mIsStatic) {
            mSubscriber = subscriber;
        } else {
            mSubscriber = null;
        }
    }


    public final boolean isRelease() {
        return mIsRelease.get();
    }

    public void release() {
        mIsRelease.set(true);
        mSubscriber = null;
        mMethod = null;
    }

    /**
     * Ranks the subscription inside its router queue. The default is 0.
     */
    public int getPrimary() {
        return 0;
    }

    public abstract String getEventKey();


    public final Method getSubMethod() {
        return mMethod.mMethod;
    }

    public final T getMethodAnnotation() {
        return mMethod.mAnno;
    }

    /**
     * The fields are read once into locals, so a concurrent release cannot null them mid-call.
     */
    public void call(EVENT evet) {
        EventMethod<T> method = mMethod;
        Object subscriber = mSubscriber;
        // The call returns silently when the subscription is released, or when an instance method
        // has lost its receiver.
        if (mIsRelease.get() || method == null || (subscriber == null && !method.mIsStatic)) {
            return;
        }

        try {
            // The target must take exactly one parameter that accepts the event. Exceptions it
            // throws come back wrapped in a RuntimeException.
            method.mMethod.invoke(subscriber, evet);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(String.format("invoke target method error ,target %s ", method.toString()), e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Unexpected exception", e);
        }
    }


    @Override
    public int hashCode() {
        // After release both fields are null, so the hash differs from the one computed before.
        return Arrays.hashCode(new Object[]{mSubscriber, mMethod});
    }

    @Override
    public final boolean equals(Object obj) {
        if (super.equals(obj)) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final AbsSubscription other = (AbsSubscription) obj;
        // Equality requires the same subscriber instance and the same EventMethod instance.
        if (mSubscriber != other.mSubscriber || mMethod != other.mMethod) {
            return false;
        }
        return true;
    }
}
