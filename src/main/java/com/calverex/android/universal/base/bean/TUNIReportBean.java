/*
 * A report of the TUNI layer: its type and the id of the context it is about; convertParams gives
 * its values by name.
 */
package com.calverex.android.universal.base.bean;

import java.util.HashMap;
import java.util.Map;

public class TUNIReportBean {
    private final String contextId;
    private final String reportType;

    public TUNIReportBean(String contextId, String reportType) {
        this.contextId = contextId;
        this.reportType = reportType;
    }

    public String getReportType() {
        return reportType;
    }

    public Map<String, Object> convertParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("contextId", contextId);
        return params;
    }
}
