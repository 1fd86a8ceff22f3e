/*
 * The app's pack configuration: a key's value is the app resource of that name (a bool or a
 * string), else the default the caller gives. There is no dynamic (cloud) configuration in this
 * build, so the dynamic lookups read the same values as the static ones.
 */
package com.calverex.smart.thingpackconfig;

import android.content.Context;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.thingtangramapi.TangramApiService;

public final class PackConfig {
    private PackConfig() {
    }

    public static boolean staticValueBoolean(String key, boolean defaultValue) {
        int id = resource(key, "bool");
        return id == 0 ? defaultValue : MicroContext.getApplication().getResources().getBoolean(id);
    }

    public static String staticValueString(String key, String defaultValue) {
        int id = resource(key, "string");
        return id == 0 ? defaultValue : MicroContext.getApplication().getString(id);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return staticValueBoolean(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return staticValueString(key, defaultValue);
    }

    /** The dynamic configuration service, where one is registered (none is in this build). */
    public static TangramApiService getService() {
        return MicroContext.findServiceByInterface(TangramApiService.class.getName());
    }

    private static int resource(String key, String type) {
        Context app = MicroContext.getApplication();
        return app == null || key == null ? 0 : app.getResources().getIdentifier(key, type, app.getPackageName());
    }
}
