package app.core;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Baseclass of all axis renderers.
 */
public abstract class AxisRenderer extends OwnedComponent {

    /**
     * base axis label paint
     */
    public Paint textPaint;

    /**
     * paint for the grid lines
     */
    public Paint gridPaint;

    public Paint tickPaint;

    public Paint axisPaint;

    public AxisLabelControl axis;

    public CoordinateMapper transformer;

    /**
     * All four paints are created only when viewPortHandler is non-null; otherwise they stay null.
     */
    public AxisRenderer(AdListener viewPortHandler, CoordinateMapper transformer, AxisLabelControl axis) {
        super(viewPortHandler);
        this.transformer = transformer;
        this.axis = axis;

        if (viewPortHandler != null) {

            // base axis label paint
            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            // paint for the grid lines
            gridPaint = new Paint();
            gridPaint.setColor(Color.GRAY);
            gridPaint.setStrokeWidth(1f);
            gridPaint.setStyle(Paint.Style.STROKE);
            // Must follow setColor, which replaces the alpha with the color's own.
            gridPaint.setAlpha(90);

            axisPaint = new Paint();
            axisPaint.setColor(Color.BLACK);
            axisPaint.setStrokeWidth(1f);
            axisPaint.setStyle(Paint.Style.STROKE);

            tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            tickPaint.setStyle(Paint.Style.STROKE);
        }
    }

    /**
     * Computes the axis values.
     *
     * @param min - the minimum value in the data object for this axis
     * @param max - the maximum value in the data object for this axis
     */
    public void computeLabels(float min, float max) {

        float outMin = min;
        float outMax = max;
        int labelCount = axis.getLabelCount();

        double range = Math.abs(max - min);
        // Zero labels, or an empty or infinite range, empties both arrays and sets entryCount to
        // 0.
        if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
            axis.entries = new float[] {};
            axis.centeredEntries = new float[] {};
            axis.entryCount = 0;
            return;
        }

        // Find out how much spacing (in y value space) between axis values
        double rawInterval = range / labelCount;
        // The raw step is range over label count, e.g. 100 / 6 = 16.67 before rounding.
        double interval = ScreenUtil.roundToSignificant(rawInterval);

        // If granularity is enabled, then do not allow the interval to go below specified granularity.
        if (axis.isGranularityEnabled())
            interval = interval < axis.getGranularity() ? axis.getGranularity() : interval;

        // Normalize interval
        double intervalMagnitude = ScreenUtil.roundToSignificant(Math.pow(10, (int) Math.log10(interval)));
        int intervalSigDigit = (int) (interval / intervalMagnitude);
        // A leading digit above 5 moves to the next power of ten. For example, 70 has magnitude 10
        // and digit 7, so it becomes 100.
        if (intervalSigDigit > 5) {
            // Use one order of magnitude higher
            if (Math.floor(10 * intervalMagnitude) != 0.0) {
                interval = Math.floor(10 * intervalMagnitude);
            }
        }

        final boolean centeringEnabled = axis.isCenterAxisLabelsEnabled();
        // Counts entries. Centering starts it at 1 to hold an extra label one step before the
        // first.
        int n = centeringEnabled ? 1 : 0;

        // force label count
        if (axis.isForceLabelsEnabled()) {

            // Forced labels split the range evenly from min. For example, 0 to 100 with 5 labels
            // gives 0, 25, 50, 75, 100.
            interval = ((float) range / (labelCount - 1));
            axis.entryCount = labelCount;

            // Arrays are only grown, never shrunk, so slots past entryCount may hold old values.
            if (axis.entries.length < labelCount) {
                // Ensure stops contains at least numStops labels
                axis.entries = new float[labelCount];
            }

            float v = min;

            for (int i = 0; i < labelCount; i++) {
                axis.entries[i] = v;
                v += interval;
            }

            n = labelCount;

        }
        else {

            // no forced count
            double first = interval == 0.0 ? 0.0 : Math.ceil(outMin / interval) * interval;

            if (centeringEnabled) {
                first -= interval;
            }

            // Nudged up so rounding cannot drop the last multiple. For example, min 3, max 97 and
            // interval 20 give 20, 40, 60, 80.
            double last = interval == 0.0 ? 0.0 : ScreenUtil.nextUp(Math.floor(outMax / interval) * interval);

            double f;
            int i;

            if (interval != 0.0 && last != first) {
                for (f = first; f <= last; f += interval) {
                    ++n;
                }
            } else if (last == first && n == 0) {
                n = 1;
            }

            axis.entryCount = n;

            if (axis.entries.length < n) {
                // Ensure stops contains at least numStops labels
                axis.entries = new float[n];
            }


            for (f = first, i = 0; i < n; f += interval, ++i) {

                if (f == 0.0) // Fix for negative zero case (Where value == -0.0, and 0.0 == -0.0)
                    f = 0.0;

                axis.entries[i] = (float) f;
            }
        }

        // set decimals
        if (interval < 1) {
            // Enough decimals to show the step. For example, 0.05 gives ceil(1.30) = 2.
            axis.decimals = (int) Math.ceil(-Math.log10(interval));
        } else {
            axis.decimals = 0;
        }

        if (centeringEnabled) {
            if (axis.centeredEntries.length < n) {
                // Ensure stops contains at least numStops labels
                axis.centeredEntries = new float[n];
            }

            // Centered labels sit half a step after each entry, e.g. +10 for interval 20.
            float offset = ((float) interval) / 2f;

            for (int i = 0; i < n; i++) {
                axis.centeredEntries[i] = axis.entries[i] + offset;
            }
        }
    }

}
