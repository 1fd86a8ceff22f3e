/*
 * Checks on texts: accounts and phone numbers the user types, counts the app shows.
 */
package com.solvivik.smart.utils;

import java.util.regex.Pattern;

public class StringUtil {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isEmailFormat(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    /** The same check as isEmailFormat (the legacy login names it so). */
    public static boolean isEmail(String text) {
        return isEmailFormat(text);
    }

    /** True for a Chinese mobile number written with its country code 86 in front. */
    public static boolean hasCountryCodePrefix(String mobile) {
        return mobile != null && mobile.length() == 13 && mobile.startsWith("86");
    }

    /** An account name as the sign-up screen takes it: an e-mail address or a number in digits. */
    public static boolean isValid(String account) {
        return isEmailFormat(account) || isNumeric(account);
    }

    /** A day or month number in two digits ("07"). */
    public static String padZero(int number) {
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    /** True for a whole number written in digits alone, such as a view count. */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("\\d+");
    }

    /** True for a number in digits with at most one decimal point, such as "1.5". */
    public static boolean isDecimal(String text) {
        return text != null && text.matches("\\d+(\\.\\d+)?");
    }

    /** An http or https address. */
    public static boolean isUrl(String text) {
        return text != null && text.matches("(?i)https?://\\S+");
    }

    /** The text as a page that fits the screen's width, its images no wider than it. */
    public static String getHtmlData(String body) {
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return "<html>" + head + "<body>" + (body == null ? "" : body) + "</body></html>";
    }

    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** A count as the forum shows it: up to 9999 as it is, then in thousands ("12.3k"). */
    public static String formatNumber(int count) {
        if (count < 10000) return String.valueOf(count);
        return new java.text.DecimalFormat("0.#", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US)).format(count / 1000.0) + "k";
    }

    /** A moment (milliseconds since 1970) as the forum shows it: its day and minute, local time. */
    public static String formatTime(long millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(millis));
    }

    /** A moment given as text: milliseconds are formatted, any other text shows as it is. */
    public static String formatTime(String time) {
        if (time == null) return "";
        return isNumeric(time) ? formatTime(Long.parseLong(time)) : time;
    }

    /** A network name as Android reports it ("\"home\"", in quotes) without its quotes. */
    public static String formatSsid(String ssid) {
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /** A mobile number as the account screens take it (com.example's check). */
    public static boolean isPhoneNumber(String text) {
        return com.example.common.utils.SystemUtil.isPhoneNumber(text);
    }

    /** A moment (milliseconds since 1970) as its day, local time ("2026-12-17"). */
    public static String formatDate(long millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(millis));
    }

    /** A moment as its day and second, local time, as the work order service takes it. */
    public static String formatDateTime(long millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault()).format(new java.util.Date(millis));
    }
}
