/*
 * Formats counts and compares dotted version strings for display and update logic.
 */
package com.duowan.base.utils;

import com.raldavex.collections.ArrayEx;
import com.raldavex.number.NumberEx;

public class NumberUtil {
    /**
     * Below 10000 the number is printed as is. Otherwise it is scaled to 万 or 亿 and shown with one
     * decimal, except when the fraction is under 0.1 or over 0.94. Examples: 12345 → 1.2345 →
     * "1.2万", 10500 → "1万", 19500 → 1.95 → "2万".
     */
    public static String getNum(long sum) {
        final String num;
        if (sum < 10000) {
            num = String.valueOf(sum);
        } else if (sum < 100000000) {
            float index = (float) sum / 10000;
            float result =  index - (int)index;
            if (result < 0.1 || result > 0.94) {
                num = String.format("%.0f万", index);
            } else {
                num = String.format("%.1f万", index);
            }
        } else {
            float index = (float) sum / 100000000;
            float result =  index - (int)index;
            if (result < 0.1 || result > 0.94) {
                num = String.format("%.0f亿", index);
            } else {
                num = String.format("%.1f亿", index);
            }
        }
        return num;
    }

    /**
     * Returns 1, -1 or 0 when oldStr is newer, older or equal, comparing parts as numbers, e.g.
     * "1.2.3" against "1.10" gives -1 because 2 < 10.
     */
    public static int compareStr(String oldStr, String newStr) {
        String[] oldArray = oldStr.split("\\.");
        String[] versionArray = newStr.split("\\.");

        // 10 marks that all common parts are equal
        int commonIndex = 10;
        for (int i = 0; i < oldArray.length && i < versionArray.length; i++) {
            int oldType = NumberEx.parseInt(ArrayEx.get(oldArray, i, ""), 0);
            int newType = NumberEx.parseInt(ArrayEx.get(versionArray, i, ""), 0);
            if (oldType > newType) {
                commonIndex = 1;
                break;
            } else if (oldType < newType) {
                commonIndex = -1;
                break;
            }
        }

        // With equal common parts, the one with more parts counts as newer, so "1.2" against
        // "1.2.0" gives -1.
        if (commonIndex == 10) {
            commonIndex = 0;
            if (oldArray.length > versionArray.length) {
                commonIndex = 1;
            } else if (oldArray.length < versionArray.length) {
                commonIndex = -1;
            }
        }

        return commonIndex;
    }

    /**
     * Caps the label, so 1001 shows "1000+" while 1000 shows "1000".
     */
    public static String getSearchCategoryNum(int sum) {
        if (sum > 1000) {
            return "1000+";
        }
        return String.valueOf(sum);
    }

}
