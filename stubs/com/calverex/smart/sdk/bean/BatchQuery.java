/* Stand-in for the device SDK's one entry of a batch query: a device's data point to ask for, and the callback told the answer. */
package com.calverex.smart.sdk.bean;

import com.calverex.smart.sdk.api.IResultCallback;

public class BatchQuery {
    private final String devId;
    private final String dpId;
    private final IResultCallback callback;

    public BatchQuery(String devId, String dpId, IResultCallback callback) {
        this.devId = devId;
        this.dpId = dpId;
        this.callback = callback;
    }

    public String getDevId() {
        return devId;
    }

    public String getDpId() {
        return dpId;
    }

    public IResultCallback getCallback() {
        return callback;
    }
}
