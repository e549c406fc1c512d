/*
 * Maps each logging level onto the matching android.util.Log call through one static LogApi. Tags
 * are turned into strings, and the untagged debug, error and warn calls use the fixed tag "MTP".
 * The format-style overloads run String.format only when arguments are given.
 */
package com.dallevex.mtp.api;

import android.util.Log;

/**
 * Shared services of the mtp libraries; LOGGER writes to the Android log.
 */
public class MTPApi {

    /**
     * Public and not final, so it can be reassigned to another LogApi implementation.
     */
    public static LogApi LOGGER = new LogApi() {
        private String tag(Object tag) {
            // String.valueOf turns a null tag into the text "null" instead of throwing.
            return String.valueOf(tag);
        }

        private String format(String format, Object... args) {
            try {
                // With no args the format is logged unchanged, so a '%' in a plain message is
                // never parsed. For example, format("50%") with no args returns "50%".
                return args == null || args.length == 0 ? format : String.format(format, args);
            } catch (RuntimeException e) {
                // A bad pattern or mismatched args throws IllegalFormatException, a
                // RuntimeException. The line is then logged with the raw format instead of being
                // lost.
                return format;
            }
        }

        @Override
        public void debug(String message) {
            Log.d("MTP", message);
        }

        @Override
        public void debug(Object tag, String message) {
            Log.d(tag(tag), message);
        }

        @Override
        public void debug(Object tag, String format, Object... args) {
            Log.d(tag(tag), format(format, args));
        }

        @Override
        public void debug(Object tag, String message, Throwable throwable) {
            Log.d(tag(tag), message, throwable);
        }

        @Override
        public void debug(Object tag, Throwable throwable) {
            // Log.d needs a message string, so the throwable-only overloads pass an empty one.
            Log.d(tag(tag), "", throwable);
        }

        @Override
        public void error(String message) {
            Log.e("MTP", message);
        }

        @Override
        public void error(Object tag, String message) {
            Log.e(tag(tag), message);
        }

        @Override
        public void error(Object tag, String format, Object... args) {
            Log.e(tag(tag), format(format, args));
        }

        @Override
        public void error(Object tag, String message, Throwable throwable) {
            Log.e(tag(tag), message, throwable);
        }

        @Override
        public void error(Object tag, Throwable throwable) {
            Log.e(tag(tag), "", throwable);
        }

        @Override
        public void fatal(Object tag, String format, Object... args) {
            // Log.wtf is Android's "should never happen" level, above error.
            Log.wtf(tag(tag), format(format, args));
        }

        @Override
        public void info(Object tag, String message) {
            Log.i(tag(tag), message);
        }

        @Override
        public void info(Object tag, String format, Object... args) {
            Log.i(tag(tag), format(format, args));
        }

        @Override
        public boolean isLogLevelEnabled(int level) {
            // Returns true for DEBUG and above, so VERBOSE, the one lower level, reports false.
            // The verbose methods still call Log.v without checking this.
            return level >= Log.DEBUG;
        }

        @Override
        public void verbose(Object tag, String message) {
            Log.v(tag(tag), message);
        }

        @Override
        public void verbose(Object tag, String format, Object... args) {
            Log.v(tag(tag), format(format, args));
        }

        @Override
        public void warn(String message) {
            Log.w("MTP", message);
        }

        @Override
        public void warn(Object tag, String message) {
            Log.w(tag(tag), message);
        }

        @Override
        public void warn(Object tag, String format, Object... args) {
            Log.w(tag(tag), format(format, args));
        }
    };
}
