/*
 * Builds a grouped DecimalFormat pattern with a chosen number of fraction digits. For decimal 2
 * the suffix is ".00", giving "###,###,###,##0.00"; zero or a negative count adds no fraction
 * part.
 */
package app.core;

import java.text.DecimalFormat;

public class NumberFormatter implements EmptyMarker {

    public NumberFormatter(int decimal) {
        buildPattern(decimal);
    }

    public void buildPattern(int decimal) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < decimal; i++) {
            if (i == 0) {
                sb.append(".");
            }
            sb.append("0");
        }

        new DecimalFormat("###,###,###,##0" + sb.toString());
    }
}
