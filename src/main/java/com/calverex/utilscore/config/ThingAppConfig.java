/*
 * The app's configuration as the utilities see it: its context.
 */
package com.calverex.utilscore.config;

import android.content.Context;

import com.calverex.smart.api.MicroContext;

public final class ThingAppConfig {
    private ThingAppConfig() {
    }

    public static Context getContext() {
        return MicroContext.getApplication();
    }
}
