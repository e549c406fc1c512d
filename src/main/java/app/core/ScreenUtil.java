/*
 * Converts dp to pixels with the system display density, reports the SDK level, and rounds values
 * for chart axes; every method is static and no state is kept.
 */
package app.core;

import android.content.res.Resources;
import android.os.Build;

/**
 * Screen and number helpers of the chart renderers: dp to pixels by the display density, the SDK
 * level, and the rounding of axis steps.
 */
public class ScreenUtil {

    /**
     * Uses the system resources, so the result follows the display density whatever the context;
     * for example, 8 dp at density 2.0 gives 16 px.
     */
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static float dp(float dp) {
        return dpToPx(dp);
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Rounds to one significant digit, e.g. 16.67 to 20 and 0.0437 to 0.04; zero, NaN and
     * infinities give 0.
     */
    public static double roundToSignificant(double value) {
        if (value == 0 || Double.isNaN(value) || Double.isInfinite(value)) {
            return 0;
        }
        // Trace for 16.67: log10 is about 1.22, its floor is 1, so magnitude is 10; 1.667 rounds
        // to 2, giving 20. The sign is kept, so -0.0437 gives -0.04.
        double magnitude = Math.pow(10, Math.floor(Math.log10(Math.abs(value))));
        return Math.round(value / magnitude) * magnitude;
    }

    public static double nextUp(double value) {
        return Math.nextUp(value);
    }
}
