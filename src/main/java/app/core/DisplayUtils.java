/*
 * Reports metrics of the default display as strings or numbers. initScreenSize caches width and
 * height in static fields that getScreenWidth and getScreenHeight fill on demand, while
 * screenSizeJson and screenDiagonal query the display on every call.
 */
package app.core;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import org.json.JSONObject;

public class DisplayUtils {
    /**
     * Zero means not yet measured; a failed lookup leaves zero, so the next getter call tries
     * again.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;

    public static String screenSizeJson(Context context) {
        JSONObject jsonObject = null;
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            // getRealMetrics gives the full display size, including system decoration areas that
            // getMetrics in initScreenSize leaves out, so the two sizes can differ.
            windowManager.getDefaultDisplay().getRealMetrics(dm);

            jsonObject = new JSONObject();
            jsonObject.put("W", dm.widthPixels);
            jsonObject.put("H", dm.heightPixels);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure yields an empty string rather than partial JSON.
            return "";
        }

        return jsonObject.toString();
    }

    public static long getScreenHeight(Context context) {
        if (screenHeight == 0) {
            initScreenSize(context);
        }
        return screenHeight;
    }

    public static String initScreenSize(Context context) {
        try {
            // Measures only when both values are unset, and returns the "W:..; H:.." text of the
            // cached values either way.
            if (screenWidth == 0 && screenHeight == 0) {
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(dm);
                screenWidth = dm.widthPixels;
                screenHeight = dm.heightPixels;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "W:" + screenWidth + "; H:" + screenHeight ;
    }

    public static long getScreenWidth(Context context) {
        if (screenWidth == 0) {
            initScreenSize(context);
        }
        return screenWidth;
    }

    public static String isTabletLayout(Context context) {
        // "1" for the LARGE size class or bigger, otherwise "0".
        return ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) ? "1" : "0";
    }

    public static String screenDiagonal(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);

        // Pixels over dpi give inches per side, so the result is the diagonal in inches; for
        // example 1920 and 1080 px at 160 dpi give 12 and 6.75, and about 13.77.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double diagonal = Math.sqrt(x + y);

        return String.valueOf(diagonal);
    }
}
