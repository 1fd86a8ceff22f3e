/*
 * Converts view counts between plain numbers and a short form ending in "k", capped at "10k";
 * parseCount reads back what formatCount writes.
 */
package com.solvivik.smart.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class PageViewCountUtils {

    /**
     * 格式化浏览量
     */
    public static String formatCount(final String countStr) {
        double view = 0;
        String count = countStr;
        if (StringUtil.isNumeric(count)) {
            view = Long.parseLong(count);
            // For example, "1500" becomes 1.5 and formats as "1.5k", and "1000" formats as "1.0k".
            // Values from 10000 up all collapse to "10k", and numbers below 1000 stay as given.
            if (view >= 1000 && view < 10000) {
                count = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US)).format(view / 1000) + "k";
            } else if (view >= 10000) {
                count = "10k";
            }
        }
        // Non-numeric input is returned unchanged; only null or empty becomes "0".
        return TextUtils.isEmpty(count) ? "0" : count;
    }

    public static int parseCount(String count) {
        int result = 0;
        if (TextUtils.isEmpty(count)) {
            return result;
        }

        if (!count.endsWith("k")) {
            // Text without a trailing k must be an integer, or Integer.parseInt throws
            // NumberFormatException.
            result = Integer.parseInt(count);
        } else {
            if (TextUtils.equals(count, "10k")) {
                return 10000;
            }
            int lastIndex = count.lastIndexOf("k");
            String valueStr = count.substring(0, lastIndex);
            if (!StringUtil.isDecimal(valueStr)) {
                return result;
            }
            // For example, "1.5k" gives 1.5 × 1000 = 1500; "10k" is handled above and maps to
            // exactly 10000.
            result = (int) (Float.parseFloat(valueStr) * 1000);
        }
        return result;
    }

}
