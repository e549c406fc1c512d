/*
 * Formats floats with thousands grouping and a fixed number of decimal places, using a
 * DecimalFormat pattern built once in the constructor.
 */
package app.core;

import java.text.DecimalFormat;

public class DecimalValueFormatter implements ValueFormatter {

    /**
     * decimalformat formatting
     */
    public DecimalFormat formatter;

    /**
     * the number of decimal digits to use
     */
    public int decimalPlaces = 0;

    public DecimalValueFormatter(int digits) {

        decimalPlaces = digits;

        StringBuffer b = new StringBuffer();
        for (int i = 0; i < digits; i++) {

            if (i == 0)
                b.append(".");

            b.append("0");
        }

        // For example, digits 2 gives "###,###,###,##0.00", while digits 0 or a negative count
        // adds no decimal point.
        String format = "###,###,###,##0" + b.toString();

        formatter = new DecimalFormat(format);
    }

    @Override
    public String format(float value, AxisLabelControl axis) {
        return formatter.format(value);
    }

    public int getDecimalPlaces() {
        return decimalPlaces;
    }
}
