/*
 * Provides two logging helpers: one finds the current process's name among the running app
 * processes that ActivityManager reports, and the other formats the current local time of day as a
 * zero-padded clock string. Both methods are static, share no state and can be called in any
 * order.
 */
package com.dallevex.mtp.logwrapper;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.util.Calendar;

class Utils {
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    static String getProcessName(Context context) {
        try {
            int curProcID = android.os.Process.myPid();
            String processName = null;
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (null == am){
                return "null_name";
            }
            if(null == am.getRunningAppProcesses()){
                return "null_name";
            }
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == curProcID) {
                    processName = info.processName;
                    break;
                }
            }
            if(null == processName || processName.isEmpty()){
                return "null_name";
            }
            return processName;
        }
        catch (Throwable e){
            return "null_name";
        }
    }

    /**
     * Builds HH:mm:ss.SSS from the default Calendar's local time and zero-pads each field; for
     * example, 9 h 5 min 7 s 42 ms gives "09:05:07.042".
     */
    static String getDateString(){
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        int sec = calendar.get(Calendar.SECOND);
        int millis = calendar.get(Calendar.MILLISECOND);
        StringBuilder builder = new StringBuilder();
        if (hour < 10) {
            builder.append(0);
            builder.append(hour);
        } else {
            builder.append(hour);
        }
        builder.append(':');
        if (min < 10) {
            builder.append(0);
            builder.append(min);
        } else {
            builder.append(min);
        }
        builder.append(':');
        if (sec < 10) {
            builder.append(0);
            builder.append(sec);
        } else {
            builder.append(sec);
        }
        builder.append('.');
        // Milliseconds need three digits, so values under 10 get two leading zeros and values
        // under 100 get one.
        if(millis < 10){
            builder.append(0);
            builder.append(0);
            builder.append(millis);
        }
        else if(millis < 100){
            builder.append(0);
            builder.append(millis);
        }
        else{
            builder.append(millis);
        }
        return builder.toString();
    }
}
