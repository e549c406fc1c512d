/*
 * Formats counts for display: below 10,000 as plain digits, otherwise scaled to units of 10^4 (万)
 * or 10^8 (亿) with one decimal.
 */
package app.core;

public class CountFormatter {
    public static String formatCount(long num) {
        if (num < 10000) {
            return String.valueOf(num);
        } else if (num < 100000000) {
            float w = num / 10000.0F;
            // Fractions under 0.1 or over 0.94 drop the decimal: 10,500 gives 1.05 and prints
            // "1万", 19,500 gives 1.95 and rounds to "2万", 15,000 prints "1.5万".
            if (((w - (int) w)) < 0.1 || (w - (int) w) > 0.94) {
                return String.format("%.0f万", w);
            }
            return String.format("%.1f万", w);
        } else {
            float yi = num / 100000000.0F;
            if (((yi - (int) yi)) < 0.1 || (yi - (int) yi) > 0.94) {
                return String.format("%.0f亿", yi);
            }
            return String.format("%.1f亿", yi);
        }
    }

    public static String format(long num) {
        return formatCount(num);
    }

    public static String formatDecimal(int scale, double value) {
        return String.format("%." + scale + "f", value);
    }
}
