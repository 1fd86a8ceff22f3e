/* Stand-in for the camera P2P SDK's recording start (its files, and whether the JSON call is used). */
package com.calverex.smart.camera.ipccamerasdk.bean;

public class P2PRecordStartConfig {
    private boolean invokeJsonMethod;
    private PlayBackRecordParams params;

    public boolean getInvokeJsonMethod() { return invokeJsonMethod; }
    public void setInvokeJsonMethod(boolean invokeJsonMethod) { this.invokeJsonMethod = invokeJsonMethod; }
    public PlayBackRecordParams getParams() { return params; }
    public void setParams(PlayBackRecordParams params) { this.params = params; }
}
