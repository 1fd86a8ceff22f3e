/*
 * Deprecated logging helpers that only write log lines or build a trace id string; no camera state
 * is uploaded here.
 */
package com.calverex.smart.camera.utils;

import android.support.v4.media.LogIntentBundleBuilders;
import androidx.media3.common.LogTextAndListBuilders;

@Deprecated
public final class StateServiceUtil {

    private StateServiceUtil() {
    }

    public static void uploadCameraLog(int err_code, String memo) {
        LogIntentBundleBuilders.logNumber(err_code, "uploadCameraLog : errCode =", "StateServiceUtil");
    }

    public static void sendFullLinkStartLog(String mTraceId, Object clientTraceId) {
        L.i("StateServiceUtil", "sendFullLinkStartLog : clientTraceId =" + clientTraceId);
    }

    public static String getClientTraceId(String clientId) {
        // The id is a fixed prefix, clientId and an underscore, followed by the current time in ms.
        return LogTextAndListBuilders.join("ipc_p2p_android_", clientId, "_") + System.currentTimeMillis();
    }
}
