/* Stand-in for the camera SDK's doorbell push data: its message data (edata) and when it was sent. */
package com.calverex.smart.android.camera.api.bean;

public class CameraPushDataBean {
    private String edata;
    private Object timestamp;

    public String getEdata() {
        return edata;
    }

    public void setEdata(String edata) {
        this.edata = edata;
    }

    public Object getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Object timestamp) {
        this.timestamp = timestamp;
    }
}
