package com.tencent.bugly.pro.common;

public final class R {
    public static final class array {
        public static final int rmonitor_app_launch_monitor_activity_before_landing = 2130903043;
        public static final int rmonitor_app_launch_monitor_landing_activity = 2130903044;
    }
}
