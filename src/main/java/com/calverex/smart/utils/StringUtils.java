/*
 * Stateless string helpers: blank and whitespace checks, formatting that returns its input instead
 * of throwing, case conversion with a fixed fallback locale, and masking of phone numbers, IPs and
 * emails for display. The masking methods return "" for null or empty input, and phone and email
 * masking return the original string if an index step throws.
 */
package com.calverex.smart.utils;

import android.content.Context;

import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * True for null, empty, or whitespace-only input; false as soon as one non-whitespace
     * character is found.
     */
    public static boolean isBlank(CharSequence cs) {
        int strLen;
        if (cs != null && (strLen = cs.length()) != 0) {
            for (int i = 0; i < strLen; ++i) {
                if (!Character.isWhitespace(cs.charAt(i))) {
                    return false;
                }
            }

            return true;
        } else {
            return true;
        }
    }

    public static String format(String format, Object... args) {
        // With no args the format is returned untouched, so "%" sequences in it stay literal; a
        // malformed pattern also returns the raw format.
        if (format != null && args != null && args.length > 0) {
            try {
                return String.format(format, args);
            } catch (IllegalFormatException e) {
                e.printStackTrace();
                return format;
            }
        } else {
            return format;
        }
    }

    public static boolean isSpace(String s) {
        if (s == null) {
            return true;
        } else {
            for (int i = 0; i < s.length(); ++i) {
                if (!Character.isWhitespace(s.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
    }

    public static boolean isStringAllSpace(String s) {
        // Matches whitespace-only input, including the empty string. s must be non-null, since
        // matcher rejects null.
        Pattern pattern = Pattern.compile("\\s*\\r*");
        Matcher m = pattern.matcher(s);
        return m.matches();
    }

    public static String toLowerCase(String str, Locale locale) {
        // A null locale falls back to Locale.SIMPLIFIED_CHINESE instead of the device default.
        return str == null ? str : str.toLowerCase(locale == null ? Locale.SIMPLIFIED_CHINESE : locale);
    }

    public static String toUpperCase(String str, Locale locale) {
        return str == null ? str : str.toUpperCase(locale == null ? Locale.SIMPLIFIED_CHINESE : locale);
    }

    public static final String format(Context context, int resId, Object... params) {
        try {
            String format = context.getString(resId);
            return String.format(format, params);
        } catch (Exception e) {
        }
        // Reached only when formatting failed; the resource string is returned with its
        // placeholders unfilled.
        return context.getString(resId);

    }

    public static String phoneDesensitization(String phone){
        try {

        if (phone == null || phone.isEmpty()) {
            return "";
        }
        // A dash after position 0 marks a prefix that is kept verbatim, and length counts only the
        // digits after it.
        int i = phone.indexOf("-");
        int length = i > 0 ? phone.length() - i - 1 : phone.length();
        StringBuilder phoneDes = new StringBuilder();
        if (i > 0) {
            phoneDes.append(phone.subSequence(0, i + 1));
        }
        // Up to 4 digits are all masked, e.g. "1234" gives "****". With 5 or 6 and no dash, 1 or 2
        // leading characters are kept: "12345" gives "1****".
        if (length <= 4) {
            for (int j = 0; j < length; j++) {
                phoneDes.append("*");
            }
        } else if (length <= 6) {
            if (i > 0) {
                phoneDes.append(length == 5 ? phone.subSequence(i + 1, i + 2) : phone.subSequence(i + 1, i + 3));
            } else {
                phoneDes.append(length == 5 ? phone.subSequence(0, 1) : phone.subSequence(0, 2));
            }
            phoneDes.append("****");
        }else {
            // Long numbers keep three digits, mask four and keep the rest. "13812345678" gives
            // "138****5678". "86-13812345678" gives "86-138****5678", using offsets counted from
            // the character after the dash.
            if (i> 0) {
                phoneDes.append(phone.subSequence(i + 1, i + 4));
                phoneDes.append("****");
                phoneDes.append(phone.subSequence(i + 8, phone.length()));
            }else {
                phoneDes.append(phone.subSequence(0, 3));
                phoneDes.append("****");
                phoneDes.append(phone.subSequence(7,  phone.length()));
            }

        }
        return phoneDes.toString();
        }catch (Exception e){

        }
        return phone;

    }
    public static String ipDesensitization(String ip){
        if (ip == null || ip.isEmpty()) {
            return "";
        }
        CharSequence substring = ip.subSequence(0, ip.lastIndexOf(".") + 1);
        StringBuilder ipDes = new StringBuilder();
        ipDes.append(substring);
        ipDes.append("*");
        return ipDes.toString();
    }
    public static String emailDesensitization(String email){
        try {
            if (email == null || email.isEmpty()) {
                return "";
            }
        // With no "@", i is -1 and substring(-1) throws, so the catch returns the email unchanged.
        int i = email.indexOf("@");
        CharSequence emailSub = email.substring(i);
        StringBuilder emailDes = new StringBuilder();
        if (i <= 4){
            for (int j = 0; j < i; j++) {
                emailDes.append("*");
            }
            emailDes.append(emailSub);
        }else if (i <= 7){
            emailDes.append(email.subSequence(0, i - 4));
            emailDes.append("****");
            emailDes.append(emailSub);
        } else {
            emailDes.append(email.subSequence(0, 3));
            emailDes.append("****");
            emailDes.append(email.subSequence(7, email.length()));
        }
        return emailDes.toString();
        }catch (Exception e){
        }
        return email;

    }
}
