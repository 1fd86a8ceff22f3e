/*
 * The app's resources as the modules ask for them: the push notifications' small icon (the app's icon).
 */
package com.calverex.stencil.app;

import com.calverex.smart.api.MicroContext;

public final class ThingResConfig {
    private ThingResConfig() {
    }

    public static int getPushIconResId() {
        return MicroContext.getApplication().getApplicationInfo().icon;
    }
}
