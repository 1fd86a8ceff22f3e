/*
 * Reads panel launch parameters by fixed key, either from an Activity's launching intent or from a
 * Bundle. The two variants share key names and defaults, so callers get the same values from
 * either source. Every getter accepts a null source and returns the same fallback it uses for a
 * missing key: null for strings, false for flags, -1 for the group id and 0 for the language
 * timestamp. The exception is getRequiredId, which returns an empty string for a null bundle but
 * null when the key is absent.
 */
package com.calverex.smart.panel.base.utils;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.sdk.bean.UiInfo;

public class PanelActivityParameterUtil {


    /**
     * Ignores its argument and always returns false.
     */
    public static boolean isSplit(Activity activity) {
        return false;
    }
    public static String getUIPath(Activity activity) {
        return activity != null ? activity.getIntent().getStringExtra("uiPath") : null;
    }

    public static String getBLEUUID(Activity activity) {
        return activity != null ? activity.getIntent().getStringExtra("ble_address") : null;
    }

    public static boolean isShareData(Activity activity) {
        // The sharing flag and the camera flag are read only from the intent and have no Bundle
        // counterparts, so code holding just a Bundle cannot query them.
        return activity != null ? activity.getIntent().getBooleanExtra("share", false) : false;
    }

    public static long getGroupId(Activity activity) {
        // -1 is returned both for a null activity and for a missing extra, so callers cannot tell
        // these two cases apart.
        return activity != null ? activity.getIntent().getLongExtra("extra_group_id", -1L) : -1L;
    }

    public static String getPanelDeviceID(Activity activity) {
        return activity != null ? activity.getIntent().getStringExtra("devId") : null;
    }

    public static String getProductId(Activity activity) {
        return activity != null ? activity.getIntent().getStringExtra("productId") : null;
    }

    public static String getUIID(Activity activity) {
        return activity != null ? activity.getIntent().getStringExtra("uiid") : null;
    }

    public static String getUIVersion(Activity activity) {
        return activity != null ? activity.getIntent().getStringExtra("uiVERSION") : null;
    }

    public static boolean isDebug(Activity activity) {
        return activity != null ? activity.getIntent().getBooleanExtra("debug", false) : false;
    }

    public static boolean isVDevice(Activity activity) {
        return activity != null ? activity.getIntent().getBooleanExtra("isVDevice", false) : false;
    }

    public static UiInfo getUiInfo(Activity activity) {
        // The UiInfo arrives as a JSON string. A null or empty string yields null without parsing;
        // otherwise fastjson maps it onto UiInfo, and any parse exception from a malformed string
        // reaches the caller.
        String uiInfoJson = activity != null ? activity.getIntent().getStringExtra("uiInfo") : null;
        return TextUtils.isEmpty(uiInfoJson) ? null : JSON.parseObject(uiInfoJson, UiInfo.class);
    }

    public static boolean isNeedCamera(Activity activity) {
        return activity != null ? activity.getIntent().getBooleanExtra("needCamera", false) : false;
    }

    public static long getLangTimestamp(Activity activity) {
        return activity != null ? activity.getIntent().getLongExtra("lang_timestamp", 0L) : 0L;
    }

    public static String getRequiredId(Bundle bundle) {
        return bundle != null ? bundle.getString("panel_required_id") : "";
    }

    public static long getGroupId(Bundle bundle) {
        return bundle != null ? bundle.getLong("extra_group_id", -1L) : -1L;
    }

    public static long getLangTimestamp(Bundle bundle) {
        return bundle != null ? bundle.getLong("lang_timestamp", 0L) : 0L;
    }

    public static String getPanelDeviceID(Bundle bundle) {
        return bundle != null ? bundle.getString("devId") : null;
    }

    public static String getProductId(Bundle bundle) {
        return bundle != null ? bundle.getString("productId") : null;
    }

    public static String getUIID(Bundle bundle) {
        return bundle != null ? bundle.getString("uiid") : null;
    }

    public static String getUIPath(Bundle bundle) {
        return bundle != null ? bundle.getString("uiPath") : null;
    }

    public static String getUIVersion(Bundle bundle) {
        return bundle != null ? bundle.getString("uiVERSION") : null;
    }

    public static boolean isDebug(Bundle bundle) {
        return bundle != null ? bundle.getBoolean("debug", false) : false;
    }

    public static boolean isVDevice(Bundle bundle) {
        return bundle != null ? bundle.getBoolean("isVDevice", false) : false;
    }

    public static UiInfo getUiInfo(Bundle bundle) {
        // Parses the same way as the Activity variant: a missing or empty string gives null, and
        // anything else is handed to fastjson to build a UiInfo.
        String uiInfoJson = bundle != null ? bundle.getString("uiInfo") : null;
        return TextUtils.isEmpty(uiInfoJson) ? null : JSON.parseObject(uiInfoJson, UiInfo.class);
    }
}
