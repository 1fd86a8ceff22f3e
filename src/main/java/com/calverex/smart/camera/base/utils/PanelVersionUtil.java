/* The camera panels' version the app is packed with (pack configuration camera_panel_version): 1 the older pages, else the current ones. */
package com.calverex.smart.camera.base.utils;

import com.calverex.smart.thingpackconfig.PackConfig;

public final class PanelVersionUtil {
    private PanelVersionUtil() {
    }

    public static int getCurrentPanelVersion() {
        try {
            return Integer.parseInt(PackConfig.staticValueString("camera_panel_version", "2").trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }
}
