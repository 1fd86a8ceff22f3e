/*
 * The report of a container's lifecycle step (onContainerPause, onContainerResume ...).
 */
package com.calverex.android.universal.base.bean;

import java.util.Map;

public class TUNILifecycleReportBean extends TUNIReportBean {
    private final String lifecycle;

    public TUNILifecycleReportBean(String contextId, String lifecycle) {
        // Every lifecycle report shares the type TTT_PLUGIN_LIFECYCLE; only the step's name tells
        // them apart.
        super(contextId, "TTT_PLUGIN_LIFECYCLE");
        this.lifecycle = lifecycle;
    }

    @Override
    public Map<String, Object> convertParams() {
        // The base map gives contextId; the step's name is added under the key lifecycle.
        Map<String, Object> params = super.convertParams();
        params.put("lifecycle", lifecycle);
        return params;
    }
}
