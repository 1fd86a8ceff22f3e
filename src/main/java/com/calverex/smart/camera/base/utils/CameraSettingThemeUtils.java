/*
 * The camera settings page's theme id (CameraUIThemeUtils: 1 the dark camera theme, else the light
 * one): the light one unless a page sets another (the base station's list sets the dark one), and a
 * camera's panel UI config as the cloud keeps it.
 */
package com.calverex.smart.camera.base.utils;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.base.business.HBusiness;

public final class CameraSettingThemeUtils {
    private static int remoteSettingThemeId = 2;

    /** Told the camera's panel UI config (null when the cloud has none for it). */
    public interface OnGetCameraUIConfigListener {
        void onCameraUIConfig(JSONObject config);
    }

    private CameraSettingThemeUtils() {
    }

    public static int getRemoteSettingThemeId() {
        return remoteSettingThemeId;
    }

    public static void setRemoteSettingThemeId(int themeId) {
        remoteSettingThemeId = themeId;
    }

    /** The camera's panel UI config (thing.m.ipc.ui.config.get), for a panel of the kind and network given. */
    public static void getCameraThemeUI(Context context, HBusiness business, String devId, int panelUIType, int networkEnvType,
                                        OnGetCameraUIConfigListener listener) {
        if (business == null) {
            listener.onCameraUIConfig(null);
            return;
        }
        business.getCameraUIConfig(devId, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
                listener.onCameraUIConfig(null);
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                listener.onCameraUIConfig(result);
            }
        });
    }
}
