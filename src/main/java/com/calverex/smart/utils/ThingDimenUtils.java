/*
 * Turns corner and dimension strings into float values. "@Corner(name)" strings are resolved by
 * name through getNormalDimen, which uses the global proxy when one is set and ThingTheme.INSTANCE
 * otherwise. Plain numeric strings are parsed directly, and anything else yields 0. The proxy is
 * static and set through setGlobalDimenCalculationProxy, so it affects every caller.
 */
package com.calverex.smart.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.theme.ThingTheme;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Dimension helpers; dimension lookups can be redirected through a global calculation proxy.
 */
public class ThingDimenUtils {
    private static final String TAG = "ThingDimenUtils";
    /**
     * Optional global proxy used for dimension calculation
     */
    private static IThingDimenCalculationProxy globalProxy;
    /**
     * @see #isFloat(String)
     */
    private static final Pattern sFloatRe = Pattern.compile("^-?(([0-9]*(\\.[0-9]{1,3})$)|([0-9]+$))");

    private static final Pattern sCornerRe = Pattern.compile("^@Corner\\((.+)\\)$");

    /**
     * Resolves "@Corner(name)" through the dimension lookup, otherwise parses the string as a float
     */
    @SuppressLint("all")
    public static float getCorner(String str) {
        if (str == null || str.isEmpty()) {
            return 0;
        }

        try {
            final Matcher matcher = sCornerRe.matcher(str);
            if (matcher.find()) {
                String dp = matcher.group(1);
                if (dp != null && dp.length() > 0) {
                    // A named corner returns its resolved dimension directly and never reaches the
                    // numeric parse below.
                    return getNormalDimen(dp);
                } else {
                    return 0;
                }
            }
        } catch (PatternSyntaxException |
                IllegalStateException |
                IndexOutOfBoundsException e) {
            if (e.getLocalizedMessage() != null) {
                L.d(TAG, e.getLocalizedMessage());
            }
        }

        try {
            // Strings that are not @Corner forms are parsed as numbers: "12.5" gives 12.5f, while
            // "abc" fails and falls through to 0.
            return Float.parseFloat(str);
        } catch (NumberFormatException e) {
            if (e.getLocalizedMessage() != null) {
                L.d(TAG, e.getLocalizedMessage());
            }
        }

        return 0;
    }

    public static float getNormalDimen(String stringResName) {
        if (TextUtils.isEmpty(stringResName)) {
            return 0;
        }
        // A set proxy always takes precedence over the theme; passing null to the setter restores
        // the ThingTheme lookup.
        if (globalProxy != null
                && globalProxy instanceof IThingDimenCalculationProxy) {
            return globalProxy.getDimen(stringResName);
        } else {
            return ThingTheme.INSTANCE.getDimen(stringResName);
        }
    }

    /**
     * Determine if the string can be parsed into a floating point number
     */
    public static boolean isFloat(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        final Matcher matcher = sFloatRe.matcher(str);
        return matcher.find();
    }


    public static void setGlobalDimenCalculationProxy(IThingDimenCalculationProxy proxy) {
        globalProxy = proxy;
    }
}
