// Stand-in for the crash SDK of an outside party (its jar clashes with the tree's own internals):
// keeps the settings, user data and collectors it is given; it reports nothing anywhere.
package com.tencent.bugly.library;

import android.content.Context;

import com.tencent.rmonitor.base.plugin.listener.ICustomDataCollector;
import com.tencent.rmonitor.base.plugin.listener.ICustomDataCollectorForIssue;
import com.tencent.rmonitor.custom.ICustomDataEditor;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Bugly {
    private static volatile BuglyBuilder sBuilder;
    private static final Map<String, String> sUserData = new ConcurrentHashMap<>();
    private static final Map<String, String> sGlobalData = new ConcurrentHashMap<>();
    private static final List<Object> sCollectors = new CopyOnWriteArrayList<>();

    public static void init(Context context, BuglyBuilder builder) {
        sBuilder = builder;
    }

    public static void putUserData(Context context, String key, String value) {
        if (key != null && value != null) {
            sUserData.put(key, value);
        }
    }

    public static void updateUserId(Context context, String userId) {
        if (sBuilder != null) {
            sBuilder.userId = userId;
        }
    }

    /**
     * Collectors are only kept and are never called, whereas Bugly asks them for custom data when
     * it builds a report.
     */
    public static void addCustomDataCollector(ICustomDataCollector collector) {
        sCollectors.add(collector);
    }

    public static void addCustomDataCollector(ICustomDataCollectorForIssue collector) {
        sCollectors.add(collector);
    }

    public static ICustomDataEditor getGlobalCustomDataEditor() {
        return (key, value) -> {
            if (key == null || value == null) {
                return false;
            }
            sGlobalData.put(key, value);
            return true;
        };
    }
}
