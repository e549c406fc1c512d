/*
 * Finds the device model through a content provider and keeps it both in a static field and in
 * persisted Config. queryDeviceType must run before getDeviceType can return anything other than
 * "". It uses the stored value when there is one. Otherwise it queries the provider on a
 * background thread and hands the first non-empty devicemodel to makeClientType, which caches and
 * persists it.
 */
package com.dallevex.nftv.device;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.FP;

class TCLDeviceChecker {

    private static final Uri CONTENT_URI = Uri.parse("content://com.tcl.xian.StartandroidService.MyContentProvider/devicetoken");

    private static final String CONFIG_DEVICE_TYPE = "config_device_type";

    /**
     * Null until a stored value is found or the async query succeeds, and written from the
     * background thread.
     */
    private static String sDeviceType = null;

    /**
     * Turns null into "" so callers never receive null, even while the query is still running.
     */
    public static String getDeviceType() {
        Log.i("DeviceUtil", "==getDeviceType:" + sDeviceType);
        if (sDeviceType == null) {
            return "";
        }
        return sDeviceType;
    }

    public static void queryDeviceType() {
        Log.i("DeviceUtil", "==queryDeviceType, start==");
        // Once a non-empty value has been persisted, later calls return here and never query the
        // provider again.
        String storeDeviceType = Config.getInstance(BaseApp.gContext).getString(CONFIG_DEVICE_TYPE, "");
        if (!FP.empty(storeDeviceType)){
            sDeviceType = storeDeviceType;
            Log.i("DeviceUtil", "==queryDeviceType, has cache:" + sDeviceType);
            return;
        }
        final String devicemodel = "devicemodel";
        String[] projection = new String[]{devicemodel};
        // The query runs asynchronously, so right after this method returns, getDeviceType may
        // still give "".
        KHandlerThread.runAsync(()-> {
            try {
                ContentResolver contentResolver = BaseApp.gContext.getContentResolver();
                Cursor cursor = contentResolver.query(CONTENT_URI,
                        projection,//哪些列
                        null, //过滤
                        null,
                        null);//排序
                if (cursor != null) {
                    String deviceType = null;
                    if (cursor.moveToFirst()) {
                        // Walks rows until the first non-empty devicemodel. If every row is empty,
                        // deviceType stays null and makeClientType ignores it.
                        do {
                            int columnIndex = cursor.getColumnIndex(devicemodel);
                            final String typeString = cursor.getString(columnIndex);
                            if (!FP.empty(typeString)) {
                                deviceType = typeString;
                                break;
                            }
                        } while (cursor.moveToNext());
                        makeClientType(deviceType);
                    }
                    cursor.close();
                }
                Log.i("DeviceUtil", "==queryDeviceType, end==");
            } catch (Throwable t){
                Log.e("DeviceUtil", "query device error", t);
            }
        });
    }

    /**
     * Only a non-empty value overwrites the field and the stored config, so a failed lookup keeps
     * the previous state.
     */
    private static void makeClientType(String deviceType) {
        if (!TextUtils.isEmpty(deviceType)) {
            sDeviceType = deviceType;
            Config.getInstance(BaseApp.gContext).setString(CONFIG_DEVICE_TYPE, deviceType);
            Log.i("DeviceUtil", "==makeClientType:" + sDeviceType);
        }
    }

}
