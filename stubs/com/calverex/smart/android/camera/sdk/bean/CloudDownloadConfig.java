/* Stand-in for the camera SDK's cloud video download configuration (its parameters, handed on as JSON). */
package com.calverex.smart.android.camera.sdk.bean;

public class CloudDownloadConfig {
    private boolean invokeJsonMethod;
    private CloudDownloadParams params;

    public boolean isInvokeJsonMethod() { return invokeJsonMethod; }
    public void setInvokeJsonMethod(boolean invokeJsonMethod) { this.invokeJsonMethod = invokeJsonMethod; }
    public CloudDownloadParams getParams() { return params; }
    public void setParams(CloudDownloadParams params) { this.params = params; }
}
