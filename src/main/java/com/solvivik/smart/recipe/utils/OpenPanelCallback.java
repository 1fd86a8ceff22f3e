/*
 * Tuya publish callback that ignores errors and, on success, logs, calls DeviceUtils.openPanel
 * with activity and deviceId, then RecipeUtils.finishRecipeActivities; both fields must be set
 * first.
 */
package com.solvivik.smart.recipe.utils;

import android.app.Activity;

import com.tuya.smart.sdk.api.IResultCallback;
import com.solvivik.smart.tuya.utils.DeviceUtils;
import com.solvivik.smart.utils.LgUtil;

/**
 * 涂鸦SDK发送指令，回调处理
 */
public class OpenPanelCallback implements IResultCallback {
    public Activity activity;
    public String deviceId;

    @Override
    public void onError(String code, String error) {

    }

    @Override
    public void onSuccess() {
        LgUtil.logInfo(CookingController.logTag + " onSuccess");
        DeviceUtils.openPanel(activity, deviceId);

        RecipeUtils.finishRecipeActivities();
    }

}
