/*
 * Static helpers that read device identity and hardware details: the Android ID and Bluetooth name
 * from system settings, and JSON descriptions of the displays and input devices. Display size is
 * read by reflection from each Display's hidden display-info object. Input devices are listed by
 * id with their name and source mask. No method keeps any state.
 */
package app.core;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.provider.Settings;
import android.view.Display;
import android.view.InputDevice;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceInfo4 {


    /**
     * 获得 androidId
     */
    public static String getAndroidId(Context context) {
        // Reads through Settings.System; the result is null when the setting has no value.
        return Settings.System.getString(context.getContentResolver(),
                Settings.System.ANDROID_ID);
    }

    /**
     * 获得蓝牙名称
     */
    public static String getBluetoothName(Context context) {
        // Read from the secure settings table; null when the key has no value.
        return Settings.Secure.getString(context.getContentResolver(),
                "bluetooth_name");
    }

    /**
     * 获取各显示设备的id、名称和分辨率
     */
    public static String getDisplayInfoJson(Context context) {
        DisplayManager dm = (DisplayManager)
                context.getSystemService(Context.DISPLAY_SERVICE);
        // Covers every display the manager knows about, not only the default one.
        Display[] displays = dm.getDisplays();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Display display :
                displays) {
            Map<String, Object> item = new HashMap<>();
            item.put("id", display.getDisplayId());
            item.put("name", display.getName());
            // If any reflective lookup fails, the exception is swallowed. The entry then keeps id
            // and name, plus height if height was read before the failure.
            try {
                Field field = Display.class.getDeclaredField("mDisplayInfo");
                field.setAccessible(true);
                Object object = field.get(display);

                Field heightField = object.getClass().getDeclaredField("logicalHeight");
                heightField.setAccessible(true);
                int h = heightField.getInt(object);
                item.put("height", h);

                Field widthField = object.getClass().getDeclaredField("logicalWidth");
                widthField.setAccessible(true);
                int w = widthField.getInt(object);
                item.put("width", w);


            } catch (Exception e) {
            }
            // Added even when reflection failed, so the list holds one map per display. Two
            // displays give an array of two objects such as
            // {"id":0,"name":...,"height":1080,"width":1920}; HashMap does not fix the key order.
            list.add(item);
        }
        return new Gson().toJson(list);
    }

    /**
     * 获取输入设备
     */
    public static String getInputDevicesJson() {
        JsonArray inputDevices = new JsonArray();
        // A device removed between getDeviceIds and getDevice comes back null and is skipped.
        int[] deviceIds = InputDevice.getDeviceIds();
        for (int id : deviceIds) {
            InputDevice device = InputDevice.getDevice(id);
            if (device != null) {
                JsonObject deviceInfo = new JsonObject();
                deviceInfo.addProperty("name", device.getName());
                deviceInfo.addProperty("id",id);
                // Raw bit mask of input source flags; a device with several source kinds reports
                // their bits OR'd together.
                deviceInfo.addProperty("sources", device.getSources());
                inputDevices.add(deviceInfo);
            }
        }
        return inputDevices.toString();
    }

}
