/*
 * Estimates a per-frame interval in milliseconds, clamped to 16–30, from two inputs: the time
 * elapsed since startTime and the spacing of recent timestamps recorded by recordSample. Each
 * result is added to the Accumulator's running total, and the next call subtracts that total from
 * the elapsed time, so repeated calls consume elapsed time. reset and resetStart restart the clock
 * and zero the total.
 */
package app.core;

import android.os.SystemClock;

import java.util.LinkedList;

public class RttEstimator {

    public static class Accumulator {
        public long estimate;
        public long lastDelta;

        /**
         * Adds d to the running total and remembers d as the latest step; for example, an estimate
         * of 40 updated with 30 becomes 70, with lastDelta 30.
         */
        public long update(long d) {
            this.lastDelta = d;
            return setEstimate(estimate + d);
        }

        public long setEstimate(long estimate) {
            this.estimate = estimate;
            return lastDelta;
        }

        /**
         * Despite its name, this returns the latest step (lastDelta), not the running total.
         */
        public static long getEstimate(Accumulator accumulator) {
            return accumulator.lastDelta;
        }
    }

    public long startTime;

    public final Accumulator accumulator;

    public LinkedList<Long> samples;

    public boolean updating;

    public long lastEstimate;

    public RttEstimator() {
        this.accumulator = new Accumulator();
        this.samples = new LinkedList<>();
    }

    private static final long INTERVAL = 16;

    public long estimate() {
        long now = SystemClock.elapsedRealtime();
        // A call made while another one is still inside this method gets 0 instead of an estimate.
        if (updating) return 0L;
        updating = true;
        long measured = now - startTime;
        long swap = accumulator.estimate;
        measured -= swap;
        long interval = Math.max(INTERVAL, averageInterval());
        // Example: 1000 ms since start minus a total of 200 gives 800, and 800 / 16 gives 50;
        // adding an average interval of 19 gives 69, which the clamp below cuts to 30.
        measured = measured / INTERVAL;
        long estimated = interval + measured;
        // clamp to [16, 30]
        estimated = Math.max(INTERVAL, estimated);
        estimated = Math.min(30, estimated);


        long delta = estimated - lastEstimate;
        // keep the previous estimate when the change is small
        if (delta > 3 && delta < 8 && lastEstimate >= INTERVAL && lastEstimate <= 30) {
            estimated = lastEstimate;
        }
        lastEstimate = estimated;
        accumulator.update(estimated);
        updating = false;
        return estimated;
    }

    public final synchronized long averageInterval() {
        int size = samples.size();
        if (size <= 0) {
            return 0;
        }

        Long first = samples.peekFirst();
        Long last = samples.peekLast();
        if (first == null || last == null) {
            return 0;
        }
        // Divides by the sample count, not by the number of gaps, so 10 samples spread over 90 ms
        // give 9.
        return (last - first) / size;
    }

    public long getValue() {
        return accumulator.estimate;
    }

    public float getLastValue() {
        return Accumulator.getEstimate(accumulator);
    }

    synchronized public void setInitialValue(long timeUs) {
        // Values of 60 or less are ignored; a larger value is added to the running total and the
        // sample history is cleared.
        if (timeUs > 60) {
            accumulator.update(timeUs);
            samples.clear();
        }
    }

    synchronized public void recordSample() {
        long now = SystemClock.elapsedRealtime();
        samples.addLast(now);
        // Only the newest 500 timestamps are kept, so averageInterval looks at a bounded window.
        if (samples.size() > 500) {
            samples.removeFirst();
        }
    }

    synchronized public void reset() {
        samples.clear();
        startTime = SystemClock.elapsedRealtime();
        accumulator.setEstimate(0L);
    }

    public void resetStart() {
        long now = SystemClock.elapsedRealtime();
        startTime = now;
        accumulator.setEstimate(0L);
    }


}
