/* Stand-in for the camera SDK's cloud video recording configuration (its parameters). */
package com.calverex.smart.android.camera.sdk.bean;

public class CloudRecordConfig {
    private CloudRecordParams params;

    public CloudRecordParams getParams() { return params; }
    public void setParams(CloudRecordParams params) { this.params = params; }
}
