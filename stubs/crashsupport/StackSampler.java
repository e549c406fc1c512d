// Stand-in for the crash SDK's stack sampler (not served): a daemon thread takes the watched
// thread's stack every interval and keeps the samples of the last minute with their times.
package crashsupport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class StackSampler {
    private static final long KEEP_MS = 60_000;

    private final Thread mThread;
    private final long mInterval;
    private final LinkedList<long[]> mTimes = new LinkedList<>();
    private final LinkedList<StackTraceElement[]> mStacks = new LinkedList<>();
    private Thread mSampler;

    public StackSampler(Thread thread, long interval) {
        mThread = thread;
        mInterval = interval;
    }

    public synchronized void start() {
        if (mSampler != null) {
            return;
        }
        mSampler = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                sample();
                try {
                    Thread.sleep(mInterval);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "StackSampler");
        mSampler.setDaemon(true);
        mSampler.start();
    }

    private synchronized void sample() {
        long now = System.currentTimeMillis();
        mTimes.add(new long[]{now});
        mStacks.add(mThread.getStackTrace());
        while (!mTimes.isEmpty() && mTimes.getFirst()[0] < now - KEEP_MS) {
            mTimes.removeFirst();
            mStacks.removeFirst();
        }
    }

    /** Each sample taken between from and to, as one string of its frames joined by ", ". */
    public synchronized ArrayList<String> getOriStackEntries(long from, long to) {
        ArrayList<String> out = new ArrayList<>();
        Iterator<StackTraceElement[]> stacks = mStacks.iterator();
        for (long[] time : mTimes) {
            StackTraceElement[] stack = stacks.next();
            if (time[0] >= from && time[0] <= to) {
                StringBuilder sb = new StringBuilder();
                for (StackTraceElement e : stack) {
                    if (sb.length() > 0) sb.append(", ");
                    sb.append(e);
                }
                out.add(sb.toString());
            }
        }
        return out;
    }

    /** Each sample taken between from and to: its time, then one frame per line. */
    public synchronized ArrayList<String> getThreadStackEntries(long from, long to) {
        ArrayList<String> out = new ArrayList<>();
        Iterator<StackTraceElement[]> stacks = mStacks.iterator();
        for (long[] time : mTimes) {
            StackTraceElement[] stack = stacks.next();
            if (time[0] >= from && time[0] <= to) {
                StringBuilder sb = new StringBuilder().append(time[0]).append('\n');
                for (StackTraceElement e : stack) {
                    sb.append("    at ").append(e).append('\n');
                }
                out.add(sb.toString());
            }
        }
        return out;
    }
}
