/*
 * Keeps the app's text at a fixed font scale whatever the system's font size setting.
 */
package com.solvivik.smart.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Pins the font scale in two ways: getResources changes the passed Resources in place, which
 * affects every user of that configuration, while wrapContext leaves the caller's context as it is
 * and returns a new one.
 */
public class DisplayUtil {
    public static Resources getResources(Context context, Resources resources, float fontScale) {
        Configuration configuration = resources.getConfiguration();
        // An exact float comparison: 1.0 against a system 1.3 triggers the update, while an equal
        // value returns the Resources untouched.
        if (configuration.fontScale != fontScale) {
            configuration.fontScale = fontScale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    public static Context wrapContext(Context context, float fontScale) {
        // The copy keeps the caller's own configuration at the system scale.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.fontScale = fontScale;
        return context.createConfigurationContext(configuration);
    }
}
