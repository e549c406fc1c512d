/*
 * Shortens counts into Chinese-unit strings, truncating rather than rounding to one decimal place.
 */
package com.dallevex.nftv.utils;

public class NumberFormatter {

    private static final int TEN_THOUSAND = 10000;

    private static final int ONE_HUNDRED_MILLION = 100000000;

    private NumberFormatter() {
    }


    // e.g. 12345 -> 1.2万, 360000000 -> 3.6亿
    public static String number2Chinese(int num){
        if(num < TEN_THOUSAND) {
            return String.valueOf(num);
        } else if(num < ONE_HUNDRED_MILLION) {
            // Truncates to thousands, then splits off the last digit as the decimal: 12345 -> 12
            // -> "1.2万", while 50000 -> 50 has no decimal and gives "5万". Negative values fall
            // into the first branch and come back unchanged.
            num /= 1000;
            int left = num % 10;
            String unit = left == 0 ? "" : "."+left;
            return (num / 10) + unit + "万";
        } else {
            num /= 10000000;
            int left = num % 10;
            String unit = left == 0 ? "" : "."+left;
            return (num / 10) + unit + "亿";
        }
    }

}
