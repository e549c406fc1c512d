/*
 * Each stage method stores the current wall-clock milliseconds in one field of a single shared
 * instance. report derives seven consecutive gaps plus the total from those fields. The send and
 * the following reset run on a background thread through KHandlerThread.runAsync. vodId and
 * enabled are sent as extra tags, set through setFirstTsInfo and setDnsResolved.
 */
package app.core;

import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.oak.componentkit.service.ServiceCenter;

/**
 * Shared startup timer. start() marks time zero, stages 1–6 are marked in order (room created,
 * play sent, start, ready, buffering, playing), and onRenderStart() marks stage 7 and sends the
 * report.
 */
public class PlayerReporter {
    public static final PlayerReporter instance = new PlayerReporter();
    public boolean enabled = false;
    /**
     * Value vodId falls back to after each reset.
     */
    public String vodId = "0@0";
    public long startTime = 0;
    public long stage1Time = 0;
    public long stage2Time = 0;
    public long stage3Time = 0;
    public long stage4Time = 0;
    public long stage5Time = 0;
    public long stage6Time = 0;
    public long stage7Time = 0;

    public static PlayerReporter getInstance() {
        return instance;
    }

    public void onBufferingStart() {
        this.stage5Time = System.currentTimeMillis();
    }

    /**
     * Resets first so stage times from an earlier run cannot mix with this one.
     */
    public void start() {
        reset();
        this.startTime = System.currentTimeMillis();
    }

    public void onVideoRoomCreate() {
        this.stage1Time = System.currentTimeMillis();
    }

    public void onStartPlay() {
        this.stage2Time = System.currentTimeMillis();
    }

    public void onStart() {
        this.stage3Time = System.currentTimeMillis();
    }

    public void onReady() {
        this.stage4Time = System.currentTimeMillis();
    }

    public void onPlaying() {
        this.stage6Time = System.currentTimeMillis();
    }

    public void onRenderStart(long reason, String type) {
        this.stage7Time = System.currentTimeMillis();
        report(reason, type);
    }

    public final void report(final long reason, final String type) {
        // Without a start() since the last reset nothing is reported.
        if (this.startTime == 0) {
            return;
        }

        // Each value is a gap between stamps. For example, start 1000, stage1 1100, stage2 1250
        // and stage3 1400 give cdn_get_time 100, start_dowload_m3u8_time 250 and parse_m3u8_time
        // 150.
        final long cdn_get_time = this.stage1Time - this.startTime;
        final long start_dowload_m3u8_time = this.stage2Time - this.startTime;
        final long parse_m3u8_time = this.stage3Time - this.stage2Time;
        final long start_dowload_ts_time = this.stage4Time - this.stage3Time;
        final long first_ts_time = this.stage5Time - this.stage4Time;
        final long demux_time = this.stage6Time - this.stage5Time;
        final long start_decode_time = this.stage7Time - this.stage6Time;
        final long all_time = this.stage7Time - this.startTime;

        // A stage that was never stamped (0) or was stamped out of order gives a gap of zero or
        // less and drops the report. The fields are then kept until the next start() resets them.
        if (cdn_get_time <= 0
                || start_dowload_m3u8_time <= 0
                || parse_m3u8_time <= 0
                || start_dowload_ts_time <= 0
                || first_ts_time <= 0
                || demux_time <= 0
                || start_decode_time <= 0
                || all_time <= 0) {
            return;
        }

        // The durations are captured as finals, but enabled and vodId are read when the task runs.
        // The reset then clears the shared fields, including any start() made before the task ran.
        KHandlerThread.runAsync(new Runnable() {
            @Override
            public void run() {
                IMonitorCenter monitorCenter = ServiceCenter.getService(IMonitorCenter.class);
                monitorCenter.reportTxVodLoadStatTime(all_time, String.valueOf(reason), type, enabled, vodId, cdn_get_time, start_dowload_m3u8_time, parse_m3u8_time, start_dowload_ts_time, first_ts_time, demux_time, start_decode_time);
                reset();
            }
        });
    }


    public final void reset() {
        this.enabled = false;
        this.vodId = "0@0";
        this.startTime = 0;
        this.stage1Time = 0;
        this.stage2Time = 0;
        this.stage3Time = 0;
        this.stage4Time = 0;
        this.stage5Time = 0;
        this.stage6Time = 0;
        this.stage7Time = 0;
    }

    public void setFirstTsInfo(String vodId) {
        this.vodId = vodId;
    }

    public void setDnsResolved(boolean enabled) {
        this.enabled = enabled;
    }
}
