/*
 * Reads two settings from PackConfig: whether the other-permission guide is skipped, which
 * defaults to false, and the camera playback version string.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.thingpackconfig.PackConfig;

/**
 * @描述 配置工具类
 */
public class ThingConfigUtils {

    public static final String KEY_OTHER_PERMISSION_GUIDE_SKIP = "ipc_other_permission_guide_skip";

    public static final String CAMERA_PLAYBACK_VERSION_OLD = "1";
    public static final String CAMERA_PLAYBACK_VERSION_COMBINED = "0";


    public static boolean isOtherPermissionGuideSkippedByNG() {
        return PackConfig.getBoolean(KEY_OTHER_PERMISSION_GUIDE_SKIP, false);
    }


    /**
     * 0：新版本
     * 1：老版本
     */
    public static String getCameraPlaybackVersionByNG() {
        // If the config has no camera_playback_version entry, the app's string resource is the
        // fallback, so MicroContext.getApplication() must already return the application when this
        // runs.
        return PackConfig.getString("camera_playback_version", MicroContext.getApplication().getResources().getString(R.string.camera_playback_version));
    }
}
