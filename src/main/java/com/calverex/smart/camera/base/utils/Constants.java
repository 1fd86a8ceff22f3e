/*
 * The camera pages' constants and value helpers: a battery level as shown (a percent from 0 to 100), and the camera
 * pages a mini app may open by URL (the settings routes and the SD card and cloud playback panels).
 */
package com.calverex.smart.camera.base.utils;

public final class Constants {
    private Constants() {
    }

    public static final java.util.List<String> IPC_SETTINGS_ROUTERS = java.util.Arrays.asList("camera_panel_more",
            "ipc_native_camera_setting_page", "MotionAreaSetting", "privateAreaSetting", "camera_preset_point_config",
            "detectionPolygonAreaSetting", "camera_playback_panel", "camera_cloud_panel");

    /** The battery level a camera reports as the percent shown, within 0 and 100. */
    public static int displayElectircValue(int electricValue) {
        return Math.max(0, Math.min(100, electricValue));
    }
}
