/*
 * Keeps the device model in a static field backed by the persistent Config entry
 * "config_device_type". queryDeviceType uses the stored value when there is one. Otherwise it
 * queries a content provider on a background thread and passes the first non-empty "devicemodel"
 * value to setDeviceType, which updates both the field and Config. The query is asynchronous, so
 * getDeviceType can still return "" right after queryDeviceType returns.
 */
package app.core;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.FP;

/**
 * 获取设备型号，通过ContentProvider查询并缓存
 */

public class DeviceTypeUtil {
    public static final Uri DEVICE_TOKEN_URI = Uri.parse("content://com.tcl.xian.StartandroidService.MyContentProvider/devicetoken");

    public static String deviceType = null;

    public static String getDeviceType() {
        new StringBuilder().append("==getDeviceType:").append(deviceType);
        // A null field (not yet resolved) is reported as an empty string.
        return deviceType == null ? "" : deviceType;
    }

    public static void setDeviceType(String type) {
        // Empty values are ignored, so a blank result never overwrites an earlier model.
        if(!TextUtils.isEmpty(type) ) {
            deviceType = type;
            Config.getInstance(BaseApp.gContext).setString("config_device_type", deviceType);
            new StringBuilder().append("==makeClientType:").append(deviceType);
        }
    }

    public static void queryDeviceType() {
        //如果有缓存的话，直接返回
        String dt = Config.getInstance(BaseApp.gContext).getString("config_device_type", "");
        if(!FP.empty(dt)) {
            deviceType = dt;
            new StringBuilder().append("==queryDeviceType, has cache:").append(deviceType);
            return;
        }

        final String [] projection = {"devicemodel"};
        //在异步线程中查询
        KHandlerThread.runAsync(()->{
            try{
                Cursor cursor = BaseApp.gContext.getContentResolver().query(DEVICE_TOKEN_URI, projection, null, null, null);
                if(cursor != null){
                    if (cursor.moveToFirst()) {
                        String type;
                        // Stops at the first row with a non-empty model; if every row is empty,
                        // the last row's value is passed on and then ignored by setDeviceType.
                        do {
                            type = cursor.getString(cursor.getColumnIndex("devicemodel"));
                            if (!FP.empty(type)) break;
                        } while (cursor.moveToNext());
                        setDeviceType(type);
                    }
                    cursor.close();
                }
            }catch (Throwable e){
                // Any failure in the query is only logged, and deviceType keeps its previous
                // value.
                Log.e("DeviceUtil","query device error", e);
            }
        });
    }
}
