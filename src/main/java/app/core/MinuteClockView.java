/*
 * Shows the current time as HH:mm in a TextView and refreshes it at each wall-clock minute
 * boundary. startTicking runs minuteTicker at once. Each run posts a text update to the view and
 * reschedules itself on the shared main handler, and stopTicking cancels that scheduled run.
 */
package app.core;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.format.DateUtils;
import android.widget.TextView;

import com.duowan.ark.app.BaseApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The minute clock view, update the time view on minute Ticked.
 */

public class MinuteClockView {

    public TextView timeView;
    public final SimpleDateFormat timeFormat;

    public MinuteClockView(@NonNull TextView timeView) {
        this.timeView = timeView;
        this.timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        timeView.setText(timeFormat.format(new Date()));
    }

    public void stopTicking() {
        BaseApp.gMainHandler.removeCallbacks(minuteTicker);
    }

    public void startTicking() {
        minuteTicker.run();
    }

    public final Runnable minuteTicker = new Runnable() {
        @Override
        public void run() {
            final long uptime = SystemClock.uptimeMillis();
            //uptime + (60000 - (wallTime % 60000)) = start of the next wall-clock minute
            long next = uptime + (DateUtils.MINUTE_IN_MILLIS - System.currentTimeMillis() % DateUtils.MINUTE_IN_MILLIS);
            // Removing any earlier pending update keeps at most one queued on the view.
            timeView.removeCallbacks(timeRunnable);
            timeView.post(timeRunnable);
            BaseApp.gMainHandler.postAtTime(minuteTicker, next);
        }
    };

    public final Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            timeView.setText(timeFormat.format(new Date()));
        }
    };

}
