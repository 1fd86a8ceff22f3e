/*
 * The app's configuration as the utilities see it: its context, and its region (the pack's app_region, "china"
 * or the international one, which is the default).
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

    public static ThingRegionEnum getRegionType() {
        return "china".equalsIgnoreCase(com.calverex.smart.thingpackconfig.PackConfig.getString("app_region", "international"))
                ? ThingRegionEnum.CHINA : ThingRegionEnum.INTERNATION;
    }
}
