/*
 * A module's router: UrlRouter hands it the routes that the module table names for it
 * ("route" rows, from its @ThingRouter), with the builder's extras and request code.
 */
package com.calverex.smart.api.module;

import android.content.Context;
import android.os.Bundle;

public abstract class ModuleApp {
    public abstract void route(Context context, String target, Bundle bundle, int requestCode);

    /** A named app-wide event; modules that listen override it. */
    public void invokeEvent(String eventName, Bundle bundle) {
    }
}
