/*
 * Samples CPU time from /proc to report this process's and the whole system's CPU usage as
 * percentages. getCpuUsage reads the process and system counters through the two parsers, which
 * split readFile's text by field position. It compares them with the previous sample held in the
 * singleton and stores the new sample as the next baseline. Results depend on call spacing: calls
 * under 900 ms apart reuse the last result, and a gap over 5 s gives zeros.
 */
package app.core;

import com.dallevex.mtp.utils.Utils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * CPU 监控类
 *
 */
public class CpuMonitor {
    /**
     * Cumulative user and kernel CPU ticks of one process.
     */
    public class ProcessStat {
        public int utime;
        public int stime;
    }

    /**
     * Cumulative tick counters from the aggregate cpu line of /proc/stat.
     */
    public class SystemStat {
        public int user;
        public int nice;
        public int system;
        public int idle;

        public int iowait;
        public int irq;
        public int softirq;
        public int steal;

        public int guest;
        public int guestNice;

        public int getTotalTime() {
            return user + nice + system + idle + iowait + irq + softirq + steal + guest
                    + guestNice;
        }

        /**
         * Everything except idle counts as busy, so iowait, steal and guest time raise
         * systemPercent.
         */
        public int getBusyTime() {
            return getTotalTime() - idle;
        }
    }

    /**
     * Previous sample, shared across calls and guarded by the synchronized getCpuUsage.
     */
    public ProcessStat mLastProcessStat = null;
    public SystemStat mLastSystemStat = null;
    public long mLastSampleTime = 0;
    public CpuUsage mLastCpuUsage = null;

    public static class CpuUsage {
        public double processPercent = 0;
        public double systemPercent = 0;
    }

    /**
     * Lazily creates the single instance under the class lock.
     */
    public static synchronized CpuMonitor getInstance() {
        if (null == ms_this) {
            ms_this = new CpuMonitor();
        }
        return ms_this;
    }

    public static CpuMonitor ms_this = null;

    public synchronized CpuUsage getCpuUsage() {
        long current = System.currentTimeMillis();
        // Within 900 ms of the last sample, the cached result is returned without reading /proc.
        if (current - mLastSampleTime < 900 && mLastCpuUsage != null) {
            return mLastCpuUsage;
        }

        CpuUsage ret = new CpuUsage();

        try {
            final long second = 1000;
            ProcessStat pStat = getProcessStat(getMyPid());
            SystemStat sStat = getSystemStat();

            // A delta is computed only against a baseline at most 5 s old. Otherwise ret keeps its
            // zeros, as on the very first call, but this sample still becomes the baseline.
            if (null != mLastProcessStat && null != mLastSystemStat
                    && (current - mLastSampleTime) <= (5 * second)) {
                int procDelta = (pStat.utime - mLastProcessStat.utime + pStat.stime - mLastProcessStat.stime);

                double systemDelta = (double) (sStat.getTotalTime() - mLastSystemStat
                        .getTotalTime());

                // If process ticks rose by 30 while total ticks rose by 400, the result is 7.5
                // percent, and busy ticks rising by 100 give systemPercent 25. A systemDelta of 0
                // gives Infinity or NaN in double division, not an exception.
                ret.processPercent = (procDelta * 100.0) / systemDelta;
                ret.systemPercent = ((sStat.getBusyTime() - mLastSystemStat.getBusyTime()) * 100.0)
                        / systemDelta;

                if (ret.processPercent < 0 || ret.systemPercent < 0) {
                    Utils.dwAssert(false);
                }
            }
            // The baseline updates even when no delta was computed, so the next call 0.9 to 5 s
            // later produces real figures.
            mLastProcessStat = pStat;
            mLastSystemStat = sStat;
            mLastCpuUsage = ret;
            mLastSampleTime = current;

        } catch (Exception e) {
            // On any read or parse failure, the old baseline and cached result stay, and a zeroed
            // usage is returned.
            Utils.dwAssert(false);
            e.printStackTrace();
        }

        return ret;
    }

    public int getMyPid() {
        return android.os.Process.myPid();
    }

    public ProcessStat getProcessStat(int pid) throws Exception {
        final String FILE_FORMAT = "/proc/%d/stat";
        String fileStat = readFile(String.format(FILE_FORMAT, pid));

        // Split on single spaces; zero-based indexes 13 and 14 hold the utime and stime fields of
        // /proc/[pid]/stat.
        String statitems[] = fileStat.split(" ");

        final int UTIME = 13;
        final int STIME = 14;

        ProcessStat pStat = new ProcessStat();

        pStat.utime = Integer.parseInt(statitems[UTIME]);
        pStat.stime = Integer.parseInt(statitems[STIME]);

        return pStat;
    }

    public SystemStat getSystemStat() throws Exception {
        final String FILE_PATH = "/proc/stat";
        String stat = readFile(FILE_PATH);

        // Only the first line, the aggregate cpu line, is used. It is written as "cpu" followed by
        // two spaces, so split(" ") gives "cpu", an empty string and then the counters, which is
        // why user is at index 2.
        String statitems[] = stat.substring(0, stat.indexOf('\n')).split(" ");

        SystemStat sStat = new SystemStat();

        final int USER = 2;
        final int NICE = 3;
        final int SYSTEM = 4;
        final int IDLE = 5;
        final int IOWAIT = 6;
        final int IRQ = 7;
        final int SOFTIRQ = 8;
        final int STEAL = 9;

        final int GUEST = 10;
        final int GUEST_NICE = 11;

        sStat.user = Integer.parseInt(statitems[USER]);
        sStat.nice = Integer.parseInt(statitems[NICE]);
        sStat.system = Integer.parseInt(statitems[SYSTEM]);
        sStat.idle = Integer.parseInt(statitems[IDLE]);
        sStat.iowait = Integer.parseInt(statitems[IOWAIT]);
        sStat.irq = Integer.parseInt(statitems[IRQ]);
        sStat.softirq = Integer.parseInt(statitems[SOFTIRQ]);
        sStat.steal = Integer.parseInt(statitems[STEAL]);

        sStat.guest = Integer.parseInt(statitems[GUEST]);
        sStat.guestNice = Integer.parseInt(statitems[GUEST_NICE]);

        return sStat;
    }

    public String readFile(String filePath) throws Exception {
        FileInputStream fis = new FileInputStream(filePath);
        BufferedReader reader = new BufferedReader(new InputStreamReader(fis));

        StringBuilder sb = new StringBuilder();
        String aline;

        while (null != (aline = reader.readLine())) {
            // Each line is re-terminated with '\n', which getSystemStat relies on to cut out the
            // first line.
            sb.append(aline).append("\n");
        }
        reader.close();
        fis.close();

        return sb.toString();
    }
}
