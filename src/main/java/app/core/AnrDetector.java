/*
 * Polls the system for an ANR record belonging to this process and hands each new one to a
 * listener. startTimer builds a Timer and a fresh TimerTask whose run calls detectAnr. detectAnr
 * keeps only NOT_RESPONDING records for this pid, drops repeats by comparing longMsg with the last
 * reported record, and after a report restarts polling with a 60 second pause. The constructor
 * only starts CatonChecker; polling begins with startTimer or start2.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;

import com.yy.sdk.crashreport.anr.CatonChecker;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * ANR 检测器
 * <p/>
 * 定期检查 ANR 状态，获取系统报告的 ANR 日志
 */
@SuppressWarnings("unused")
public class AnrDetector {
    public Context context;

    /**
     * When reached through the scheduled task, onAnrDetected runs on the "Anr-detect" timer
     * thread, not the main thread.
     */
    public interface AnrListener {
        /**
         * 发现 ANR
         *
         * @param context           上下文
         * @param errorStateInfo    系统记录的 ANR 信息
         */
        void onAnrDetected(
                final Context context,
                ActivityManager.ProcessErrorStateInfo errorStateInfo
        );
    }

    public AnrListener listener;
    /**
     * Looked up lazily on the first detectAnr call and reused afterwards.
     */
    public ActivityManager am;
    /**
     * Last reported record; its longMsg is the key that marks a later record as a duplicate.
     */
    public ActivityManager.ProcessErrorStateInfo lastErrorStateInfo;
    public Timer timer;
    public TimerTask checkTask;

    /**
     * 构造器
     *
     * @param context       上下文
     * @param curListener   通知 Listener
     * @param checkTimeout  anr采样周期
     */
    public AnrDetector(Context context, AnrListener curListener, long checkTimeout) {
        this.context = context;
        this.listener = curListener;
        CatonChecker.getIns().start(checkTimeout);
    }

    public final synchronized void startTimer(int firstDelay) {
        if (timer == null) {
            timer = new Timer("Anr-detect");
        }
        // A new task is needed on every start because a TimerTask can be scheduled only once.
        createCheckTask();
        AnrLogger.info("ANRDetector", String.format("+start detectANR, firstDelay:%d", firstDelay));
        // The first check runs after firstDelay ms and then every 2000 ms; start2 passes 5000.
        timer.schedule(checkTask, firstDelay, 2000);
    }

    public void start2() {
        startTimer(5000);
    }

    public final synchronized void stopTimer() {
        AnrLogger.info("ANRDetector", "-stop detectANR");
        if (timer != null) {
            // A cancelled Timer rejects new tasks, so the field is nulled and the next startTimer
            // creates a new one.
            timer.cancel();
            timer = null;
        }
    }

    public final void detectAnr() {
        ActivityManager.ProcessErrorStateInfo curErrorState;
        try {
            if (am == null) {
                am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            }
            // Without the service polling cannot work, so the timer is stopped and not restarted
            // here.
            if (am == null) {
                AnrLogger.error("ANRDetector", "WTF! can not get AMS!");
                stopTimer();
                return;
            }

            List<ActivityManager.ProcessErrorStateInfo> processList = am.getProcessesInErrorState();
            if (processList == null) {
                return;
            }
            for (ActivityManager.ProcessErrorStateInfo errorState : processList) {
                if (errorState != null
                        && errorState.pid == android.os.Process.myPid()
                        && errorState.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                    curErrorState = errorState;
                    String reason = curErrorState.shortMsg;
                    String processName = curErrorState.processName;
                    // Set to an empty string so the equals check below cannot throw, and two
                    // records without text count as duplicates.
                    if (curErrorState.longMsg == null) {
                        curErrorState.longMsg = "";
                    }
                    // A repeat returns without restarting, so polling goes on every 2 seconds
                    // until the text changes.
                    if (lastErrorStateInfo != null && curErrorState.longMsg.equals(lastErrorStateInfo.longMsg)) {
                        AnrLogger.info("ANRDetector", String.format("duplicate ANR in: %s, reason:%s", processName, reason));
                        return;
                    }

                    lastErrorStateInfo = curErrorState;
                    AnrLogger.error("ANRDetector", String.format("Detected ANR! ANR in %s, reason:%s", processName, reason));

                    if (listener != null) {
                        listener.onAnrDetected(context, curErrorState);
                    }
                    stopTimer();
                    // Cancelling from inside the running task is allowed; this run finishes, then
                    // a new timer resumes polling after 60 s.
                    startTimer(60000);//60s后重启detect anr
                    return;
                }
            }
        } catch (Throwable e) {
            // Swallowing the Throwable keeps the Timer thread alive, since an exception escaping a
            // TimerTask ends all its future runs.
            AnrLogger.info("ANRDetector", "detect ANR Exception!");
        }
    }

    public final void createCheckTask() {
        checkTask = new TimerTask() {
            @Override
            public void run() {
                AnrLogger.info("ANRDetector", "schedule detectANR");
                detectAnr();
            }
        };
    }
}
