/*
 * Static helpers for the React Native panel host: screen measurements, event tracking maps, device
 * and theme flags, and lookup of an optional camera package. Most methods forward to platform or
 * SDK utilities. The DisplayMetrics getters return null rather than throwing when the context
 * cannot supply metrics.
 */
package com.calverex.smart.panel.react_native.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.facebook.react.ReactPackage;
import com.calverex.basic.pad.ThingPadUtil;
import com.calverex.basic.split.LargeScreen;
import com.calverex.basic.split.ThingSplitController;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.rctpackage.caller.api.CameraRCTPackageCallerService;
import com.calverex.smart.panel.base.utils.PanelActivityParameterUtil;
import com.calverex.smart.panel.base.utils.PanelUtils;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.util.NightModeUtil;
import com.calverex.stencil.app.GlobalConfig;

import java.util.HashMap;

public class PanelProfileUtil {
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for positive values; with density 2.75
        // and 10 dp, 27.5 + 0.5 = 28.0, giving 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static HashMap<String, String> eventTrackerMap(Bundle bundle) {
        return eventTrackerMap(bundle, null, null, null, null);
    }


    public static HashMap<String, String> eventTrackerMap(Bundle bundle, String message) {
        return eventTrackerMap(bundle, null, null, null, message);
    }


    public static HashMap<String, String> eventTrackerMap(Bundle bundle, Boolean isFullBundle, String RNBundleId, String RNBundleVersion) {
        return eventTrackerMap(bundle, isFullBundle, RNBundleId, RNBundleVersion, null);
    }


    /**
     * The overloads above all end here, passing null for what they omit. A null or empty id,
     * version or message leaves its keys out, and a null isFullBundle omits rn_is_full_bundle.
     */
    public static HashMap<String, String> eventTrackerMap(Bundle bundle, Boolean isFullBundle, String RNBundleId, String RNBundleVersion, String RNMessage) {
        HashMap<String, String> eventTrackMap = new HashMap<>();
        eventTrackMap.put("session_id", PanelActivityParameterUtil.getRequiredId(bundle));
        if (!TextUtils.isEmpty(RNBundleId)) {
            // The bundle id is written under two keys, rn_bundle_id and uiId, and the version
            // likewise below under rn_version and uiVersion, so both key sets carry the same
            // value.
            eventTrackMap.put("rn_bundle_id", RNBundleId);
            eventTrackMap.put("uiId", RNBundleId);
        }
        if (!TextUtils.isEmpty(RNBundleVersion)) {
            eventTrackMap.put("rn_version", RNBundleVersion);
            eventTrackMap.put("uiVersion", RNBundleVersion);
        }
        if (!TextUtils.isEmpty(RNMessage)) {
            eventTrackMap.put("rn_message", RNMessage);
        }
        if (isFullBundle != null) {
            eventTrackMap.put("rn_is_full_bundle", String.valueOf(isFullBundle));
        }
        // Unlike the optional fields, session_id and rnPID are always put; Bundle.getString
        // returns null for a missing extra_panel_pid, so the rnPID entry may hold null.
        eventTrackMap.put("rnPID", bundle.getString("extra_panel_pid"));
        return eventTrackMap;
    }

    public static int[] getSafeAreaSize(Context context) {
        return LargeScreen.getSafeAreaSize(context);
    }

    public static DisplayMetrics getViewDisplayMetrics(Context context) {
        try {
            return context.getResources().getDisplayMetrics();
        } catch (Exception e) {
            return null;
        }
    }

    public static DisplayMetrics getRealDisplayMetrics(Context context) {
        try {
            DisplayMetrics metrics1 = context.getResources().getDisplayMetrics();
            DisplayMetrics metrics2 = new DisplayMetrics();
            // Copies the resource metrics into a fresh object before the display fills it in, so
            // the shared resource DisplayMetrics is not changed by this call.
            metrics2.setTo(metrics1);
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            // getRealMetrics reports the full physical display size including system decorations,
            // while getDisplayMetrics below uses getMetrics, which excludes them.
            display.getRealMetrics(metrics2);
            return metrics2;
        } catch (Exception e) {
            return null;
        }
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        try {
            DisplayMetrics metrics1 = context.getResources().getDisplayMetrics();
            DisplayMetrics metrics2 = new DisplayMetrics();
            metrics2.setTo(metrics1);
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            display.getMetrics(metrics2);
            return metrics2;
        } catch (Exception e) {
            return null;
        }
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the framework's status_bar_height dimension by name; when the resource is
        // absent the id is 0 and the returned height stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static boolean isPad(){
        return ThingPadUtil.isPad();
    }

    public static boolean isGlobalDebug(){
        return  GlobalConfig.DEBUG;
    }


    public static boolean isSplitScreen(Context context) {
        return ThingSplitController.isSupportSplit(context);
    }

    public static boolean isAppCurrentDark(){
        // app UI mode: 1 = dark, 3 = follow system
        switch (ThingTheme.INSTANCE.getAppUiMode()){
            case 1:
                return true;
            case 3:
                return NightModeUtil.INSTANCE.isSystemNightYesMode();
            // Any other mode value reports not dark.
            default:
                return false;
        }
    }

    public static String getNetworkType(Activity activity,String gatewayid) {
        return PanelUtils.getNetworkType();
    }

    public static ReactPackage getCameraPackage() {
        ReactPackage rn = null;
        CameraRCTPackageCallerService cameraRCTPackageCallerService = (CameraRCTPackageCallerService) MicroServiceManager.getInstance()
                .findServiceByInterface(CameraRCTPackageCallerService.class
                        .getName());
        // The camera service is optional; without it the method returns null, so callers must
        // handle a missing camera package.
        if (cameraRCTPackageCallerService != null){
            rn = cameraRCTPackageCallerService.createCameraRCTPackage();
        }
        return rn;
    }
}
