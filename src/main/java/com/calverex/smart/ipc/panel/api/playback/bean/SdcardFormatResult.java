/* The end of an SD card's format: whether it worked, and the camera's code. */
package com.calverex.smart.ipc.panel.api.playback.bean;

public class SdcardFormatResult {
    private final boolean success;
    private final String code;

    public SdcardFormatResult(boolean success, String code) {
        this.success = success;
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }
}
