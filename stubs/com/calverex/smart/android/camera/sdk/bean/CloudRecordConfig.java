/* Stand-in for the camera SDK's cloud video recording configuration (its parameters, handed on as JSON). */
package com.calverex.smart.android.camera.sdk.bean;

public class CloudRecordConfig {
    private CloudRecordParams params;
    private boolean invokeJsonMethod;

    public boolean isInvokeJsonMethod() { return invokeJsonMethod; }
    public void setInvokeJsonMethod(boolean invokeJsonMethod) { this.invokeJsonMethod = invokeJsonMethod; }

    public CloudRecordParams getParams() { return params; }
    public void setParams(CloudRecordParams params) { this.params = params; }
}
