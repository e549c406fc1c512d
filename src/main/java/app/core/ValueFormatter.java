package app.core;

/**
 * Formatting hook applied to each axis label just before it is drawn.
 */
public interface ValueFormatter {

    /**
     * Formats a value into a label before it is drawn.
     *
     * @param value           the value to be formatted
     * @param axis            the axis the label belongs to
     * @return formatted label ready for being drawn
     */
    String format(float value, AxisLabelControl axis);
}
