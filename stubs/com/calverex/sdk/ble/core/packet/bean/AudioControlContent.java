/* Stand-in for the BLE SDK's body of an audio control command: the dialog it belongs to. */
package com.calverex.sdk.ble.core.packet.bean;

public class AudioControlContent {
    private final int dialogId;

    public AudioControlContent(int dialogId) {
        this.dialogId = dialogId;
    }

    public int getDialogId() {
        return dialogId;
    }
}
