/*
 * Wrappers around the default greenrobot bus: posting, tolerant registration, a null-safe network
 * flag read, and an error helper that logs always and throws only in debuggable builds.
 */
package com.duowan.ark;

import com.duowan.ark.def.Properties;
import com.duowan.ark.util.KLog;

import de.greenrobot.event.EventBus;

/**
 * The app-wide event bus (greenrobot EventBus) and the debug-only crash helper.
 */
public class ArkUtils {
    private static final String TAG = "ArkUtils";

    public static void send(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * An object without @Subscribe methods is not an error for callers: the bus refuses it and
     * that is only logged.
     */
    public static void register(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        // Registering an already registered object would make the bus throw, so repeat calls
        // return early.
        if (bus.isRegistered(subscriber)) {
            return;
        }
        try {
            bus.register(subscriber);
        } catch (RuntimeException e) {
            KLog.warn(TAG, "register %s failed: %s", subscriber, e.getMessage());
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static boolean networkAvailable() {
        Boolean available = Properties.networkAvailable.get();
        // A property not yet set (null) counts as unavailable.
        return available != null && available;
    }

    public static void crashIfDebug(String message, Object... args) {
        crashIfDebug(null, message, args);
    }

    /**
     * Throws in debuggable builds; in release builds the problem is only logged.
     */
    public static void crashIfDebug(Throwable t, String message, Object... args) {
        String text = message;
        // Formatting happens only when arguments are given; a format error falls back to the raw
        // message rather than hiding the original problem.
        if (message != null && args != null && args.length > 0) {
            try {
                text = String.format(message, args);
            } catch (RuntimeException ignore) {
                text = message;
            }
        }
        // With no explicit cause, the last Throwable found among the format arguments becomes the
        // cause, so it is both logged and attached to the thrown exception.
        if (t == null && args != null) {
            for (Object arg : args) {
                if (arg instanceof Throwable) {
                    t = (Throwable) arg;
                }
            }
        }
        KLog.error(TAG, text, t);
        if (ArkValue.debuggable()) {
            throw new RuntimeException(text, t);
        }
    }
}
