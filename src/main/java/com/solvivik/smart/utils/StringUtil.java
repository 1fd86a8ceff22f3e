/*
 * Checks on the texts the user types: accounts and phone numbers.
 */
package com.solvivik.smart.utils;

import java.util.regex.Pattern;

public class StringUtil {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isEmailFormat(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    /** True for a Chinese mobile number written with its country code 86 in front. */
    public static boolean hasCountryCodePrefix(String mobile) {
        return mobile != null && mobile.length() == 13 && mobile.startsWith("86");
    }
}
