/* The low-power pre-connect configuration: how long a link is held (s), how many devices, the fewest sessions a device needs. */
package com.calverex.smart.camera.optimize.lowpower;

public class LowPowerPreConnectConfig {
    private int connectDuration = 10;
    private int connectMaxCount = Integer.MAX_VALUE;
    private int sessionMinCount = 3;

    public int getConnectDuration() { return connectDuration; }
    public void setConnectDuration(int connectDuration) { this.connectDuration = connectDuration; }
    public int getConnectMaxCount() { return connectMaxCount; }
    public void setConnectMaxCount(int connectMaxCount) { this.connectMaxCount = connectMaxCount; }
    public int getSessionMinCount() { return sessionMinCount; }
    public void setSessionMinCount(int sessionMinCount) { this.sessionMinCount = sessionMinCount; }
}
