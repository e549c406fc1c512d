package com.sydarel.handler;

import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;

/**
 * Stand-in for the account SDK: a Handler whose methods marked with {@link MessageHandler} receive the SDK messages of
 * that number, on the handler's looper.
 */
public class HYHandler extends Handler {

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface MessageHandler {
        int message();
    }

    public HYHandler(Looper looper) {
        super(looper);
    }

    /** Posts the payload to every method of this handler marked with the message number. */
    public void deliver(final int message, final Object payload) {
        for (final Method m : getClass().getMethods()) {
            MessageHandler mh = m.getAnnotation(MessageHandler.class);
            if (mh == null || mh.message() != message) {
                continue;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    try {
                        m.setAccessible(true);
                        m.invoke(HYHandler.this, payload);
                    } catch (Exception ignored) {
                    }
                }
            });
        }
    }
}
