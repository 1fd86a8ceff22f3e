/* Stand-in for the camera SDK's bean of a camera's resolution data point (ipc_res_change): its text, such as "1280*720". */
package com.calverex.smart.android.camera.sdk.bean;

public class SupportResolution {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
