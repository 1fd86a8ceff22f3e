/*
 * Carries one text update for MatterDeviceShareActivity so it can be posted to the activity's
 * Handler. When run, mode 0 sends the text to the set-up code display and any other mode sends it
 * to the Wi-Fi name display.
 */
package com.calverex.smart.device.sharedevice.matter.activity;

public final class ActivityUpdateRunnable implements Runnable {
    public final int mode;
    public final MatterDeviceShareActivity activity;
    public final String text;

    public ActivityUpdateRunnable(int mode, MatterDeviceShareActivity activity, String text) {
        this.mode = mode;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        // Only 0 is special, so the activity's mode 1, or any other value, takes the Wi-Fi name
        // path.
        switch (mode) {
            case 0:
                MatterDeviceShareActivity.dispatchSetUpCodeUpdate(activity, text);
                break;
            default:
                MatterDeviceShareActivity.dispatchWifiNameUpdate(activity, text);
                break;
        }
    }
}
