/*
 * Formats numbers for display by shortening counts to units of ten thousand or a hundred million,
 * fixing decimal places and capping search counts, and compares dotted version strings part by
 * part.
 */
package com.dallevex.nftv.util;

import com.raldavex.collections.ArrayEx;
import com.raldavex.number.NumberEx;

public class NumberUtil {

    /**
     * 保留一位小数
     *
     * @param num 显示的数字
     */
    public static String getNum(long num) {
        String result = "";

        if (num < 10000) { // 小于1万
            result = String.valueOf(num);
        } else if (num < 100000000) { // 小于1亿
            float floatNum = (float) num / (float) 10000;
            //如果是整数，则不保留小数点
            double num2 = floatNum - (int) floatNum;
            // Fractions below 0.1 or above 0.94 print with no decimal: 123456 gives 12.3456 and
            // "12.3万", 129600 gives 12.96 and rounds to "13万", and 100500 gives "10万".
            if (num2 < 0.1 || num2 > 0.94) {
                result = String.format("%.0f万", floatNum);
            } else {
                result = String.format("%.1f万", floatNum);
            }
        } else {
            float floatNum = (float) num / (float) 100000000;
            //如果是整数，则不保留小数点
            double num2 = floatNum - (int) floatNum;
            if (num2 < 0.1 || num2 > 0.94) {
                result = String.format("%.0f亿", floatNum);
            } else {
                result = String.format("%.1f亿", floatNum);
            }
        }
        return result;

    }


    public static String keepNumberDigit(int digit, double number) {
        // digit sets the number of decimal places, rounded and formatted in the default locale,
        // e.g. (2, 3.14159) gives "3.14".
        return String.format("%." + digit + "f", number);
    }

    /**
     * 版本字符串比较
     */
    public static int compareStr(String versionStr1, String versionStr2) {
        // The regex splits on literal dots; e.g. "1.2.10" against "1.2.9" returns 1 because 10 >
        // 9, and "1.2" against "1.2.0" returns -1 because only the part count differs.
        String[] vals1 = versionStr1.split("\\.");
        String[] vals2 = versionStr2.split("\\.");
        int i = 0;
        // return on the first non-equal ordinal, otherwise stop at the
        // length of the shortest version string
        while (i < vals1.length && i < vals2.length) {
            int v1 = NumberEx.parseInt(ArrayEx.get(vals1, i, ""), 0);
            int v2 = NumberEx.parseInt(ArrayEx.get(vals2, i, ""), 0);

            if (v1 > v2) {
                return 1;
            } else if (v1 < v2) {
                return -1;
            }
            i++;
        }
        // all shared ordinals are equal, the longer version wins
        if (vals1.length > vals2.length) {
            return 1;
        } else if (vals1.length < vals2.length) {
            return -1;
        } else {
            return 0;
        }
    }

    public static String getSearchCategoryNum(int num) {
        // Exactly 1000 still prints "1000"; only larger values become "1000+".
        return num > 1000 ? "1000+" : String.valueOf(num);
    }
}
