/*
 * The camera settings page's theme id (CameraUIThemeUtils: 1 the dark camera theme, else the light
 * one): the light one, as no panel sets another.
 */
package com.calverex.smart.camera.base.utils;

public final class CameraSettingThemeUtils {
    private static final int remoteSettingThemeId = 2;

    private CameraSettingThemeUtils() {
    }

    public static int getRemoteSettingThemeId() {
        return remoteSettingThemeId;
    }
}
