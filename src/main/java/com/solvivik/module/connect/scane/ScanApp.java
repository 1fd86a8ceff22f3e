/*
 * Module entry point that opens ScanActivity for any route, using startActivityForResult only when
 * an Activity context and a positive request code are given.
 */
package com.solvivik.module.connect.scane;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.multimedia.qrcode.android.ScanForCameraPermissionActivity;
import com.solvivik.smart.utils.LgUtil;

import java.util.HashMap;
import java.util.Map;

public class ScanApp extends ModuleApp {

    /**
     * Maps the "scan" key to the camera-permission activity. route does not consult this map.
     */
    public final static Map<String, Class<? extends Activity>> activityMap = new HashMap<>();


    static {

        activityMap.put("scan", ScanForCameraPermissionActivity.class);

    }

    @Override
    public void route(Context context, String s, Bundle bundle, int i) {

        LgUtil.logDebug("ScanApp route");
        Intent intent = new Intent(context, ScanActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // A result is requested only when both conditions hold. Otherwise i is ignored and the
        // scan result cannot return to the caller.
        if (i > 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, i);
        } else {
            context.startActivity(intent);
        }
    }


}
