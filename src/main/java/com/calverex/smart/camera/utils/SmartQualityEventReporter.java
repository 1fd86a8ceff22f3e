/*
 * Sends one smart image quality event, with a trace id and feature type, through the camera event
 * report service found in the micro-service registry.
 */
package com.calverex.smart.camera.utils;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;

import java.util.HashMap;

public final class SmartQualityEventReporter {

    /**
     * Passed unchanged as the event id for every report.
     */
    public static final String EVENT_ID = "thing_qbwpX5zfbKOSjD4jz1tPv61rqrhGX7iV";
    public static final String BUSINESS_TYPE = "ipc";
    public static final String SCENE_TYPE = "smart_image_quality";

    private SmartQualityEventReporter() {
    }

    public static void report(String traceId, String featType) {
        AbsCameraEventReportService service = (AbsCameraEventReportService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsCameraEventReportService.class.getName());
        // With no registered service the event is dropped silently.
        if (service == null) {
           return;
        }

        HashMap<String, Object> businessMap = new HashMap<>();
        // A null traceId is sent as an empty string, while featType goes in as given.
        businessMap.put("trace_id", traceId == null ? "" : traceId);
        businessMap.put("business_type", BUSINESS_TYPE);
        businessMap.put("scene_type", SCENE_TYPE);
        businessMap.put("feat_type", featType);
        service.sendCommonEventLog(EVENT_ID, businessMap);
    }
}
