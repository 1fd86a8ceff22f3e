/* Stand-in for the camera SDK's cloud storage service state of a device (its status code, 10010 a service bought; the key of its stored media). */
package com.calverex.smart.android.camera.sdk.bean;

public class CloudStatusBean {
    private int status;
    private String key;

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
}
