/* How far an SD card's format is (percent), or that the camera told none. */
package com.calverex.smart.ipc.panel.api.playback.bean;

public class SdcardFormatPercentResult {
    private final boolean success;
    private final int percent;

    public SdcardFormatPercentResult(boolean success, int percent) {
        this.success = success;
        this.percent = percent;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getPercent() {
        return percent;
    }
}
