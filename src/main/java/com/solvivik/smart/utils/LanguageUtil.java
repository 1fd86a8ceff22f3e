/*
 * Sets the language of the app's resources.
 */
package com.solvivik.smart.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Sets the locale on the context's existing Resources configuration and applies it with
 * updateConfiguration, so strings loaded afterwards come in that language; text already shown
 * stays until it is loaded again.
 */
public class LanguageUtil {
    public static void changeAppLanguage(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
