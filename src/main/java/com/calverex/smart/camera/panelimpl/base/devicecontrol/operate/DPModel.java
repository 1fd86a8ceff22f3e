/*
 * The labels of the smart frame's data point values (the values are the camera data point
 * standard's, the tree names none): the frame's line width ("thin", "wide"), its refresh
 * ("not" none, "low", "high"), colour and style, each a map of value to label for a one-choice page.
 */
package com.calverex.smart.camera.panelimpl.base.devicecontrol.operate;

import android.content.Context;

import com.calverex.smart.ipc.camera.ui.R;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class DPModel {
    private static HashMap<String, String> labels(Context context, Object... valueAndLabel) {
        HashMap<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < valueAndLabel.length; i += 2) {
            map.put((String) valueAndLabel[i], context.getString((Integer) valueAndLabel[i + 1]));
        }
        return map;
    }

    public static HashMap<String, String> getIPCFrameWidthDpMultiLanguage(Context context) {
        return labels(context, "thin", R.string.ipc_smart_frame_thin, "wide", R.string.ipc_smart_frame_wide);
    }

    public static HashMap<String, String> getIPCFrameFpsDpMultiLanguage(Context context) {
        return labels(context, "not", R.string.ipc_smart_frame_fps_not, "low", R.string.ipc_settings_status_low,
                "high", R.string.ipc_settings_status_high);
    }

    public static HashMap<String, String> getIPCFrameColorDpMultiLanguage(Context context) {
        return labels(context, "red", R.string.ipc_smart_frame_red, "green", R.string.ipc_smart_frame_green,
                "blue", R.string.ipc_smart_frame_blue);
    }

    public static HashMap<String, String> getIPCFrameStyleDpMultiLanguage(Context context) {
        return labels(context, "rect", R.string.ipc_smart_frame_rect, "corner", R.string.ipc_smart_frame_corner);
    }
}
