/*
 * The AI features' stability record (the video edit page's, from its start): that the app's AI
 * feature started for a stored video, sent with the page's video edit events through the camera
 * event report service; with none registered it is dropped.
 */
package com.calverex.smart.camera.utils;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;

import java.util.HashMap;

public final class AIModelStatUtils {
    private AIModelStatUtils() {
    }

    public static void onAppAIFeatureInit(long stockId) {
        AbsCameraEventReportService service = MicroServiceManager.getInstance()
                .findServiceByInterface(AbsCameraEventReportService.class.getName());
        if (service == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("operation", "ai_feature_init");
        params.put("stockId", String.valueOf(stockId));
        params.put("timeStamp", String.valueOf(System.currentTimeMillis()));
        service.sendWonderfulTimeEvent(params);
    }
}
