/* A device's value-added service config (the package detection's), as the update call sets it: its code and state. */
package com.calverex.smart.ipc.panel.api.bean;

public class IPCServiceConfigBean {
    private String configCode;
    private int enableState;

    public String getConfigCode() {
        return configCode;
    }

    public void setConfigCode(String configCode) {
        this.configCode = configCode;
    }

    public int getEnableState() {
        return enableState;
    }

    public void setEnableState(int enableState) {
        this.enableState = enableState;
    }
}
