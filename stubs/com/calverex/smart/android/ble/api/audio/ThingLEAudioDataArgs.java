/* Stand-in for the BLE SDK's audio data event argument as the app takes it: its format, data and dialog. */
package com.calverex.smart.android.ble.api.audio;

public class ThingLEAudioDataArgs {
    private final ThingLEAudioEnum.LEAudioFormat format;
    private final byte[] data;
    private String dialogId;

    public ThingLEAudioDataArgs(ThingLEAudioEnum.LEAudioFormat format, byte[] data) {
        this.format = format;
        this.data = data;
    }

    public ThingLEAudioEnum.LEAudioFormat getFormat() {
        return format;
    }

    public byte[] getData() {
        return data;
    }

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }
}
