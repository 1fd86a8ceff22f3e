/*
 * Handles the "location_access_settings" route by opening LocationAccessSettingsActivity with the
 * caller's bundle. From an Activity the screen starts for a result with request code i. From any
 * other context it starts with a flag set on the intent, and no result comes back.
 */
package com.calverex.smart.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.location.ui.LocationAccessSettingsActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.stencil.utils.ActivityUtils;

import routing.FileUtils2;

@ThingRouter("location_access_settings")
public class LocationApp extends ModuleApp {
    private void startActivityForResult(Context context, Intent intent, int i) {
        if (context instanceof Activity) {
            ActivityUtils.startActivityForResult((Activity) context, intent, i, 0, false);
            return;
        }
        intent.setFlags(268435456);
        context.startActivity(intent, null);
    }

    @Override // com.calverex.smart.api.module.ModuleApp
    public void route(Context context, String str, Bundle bundle, int i) {
        // A null context or any other route name is ignored without any action.
        if (context == null || !TextUtils.equals("location_access_settings", str)) {
            return;
        }
        startActivityForResult(context, FileUtils2.createIntent(context, LocationAccessSettingsActivity.class, bundle), i);
    }
}
