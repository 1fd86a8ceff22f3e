/* Stand-in for the camera SDK's cloud storage service state of a device (its status code; 10010 a service bought). */
package com.calverex.smart.android.camera.sdk.bean;

public class CloudStatusBean {
    private int status;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
}
