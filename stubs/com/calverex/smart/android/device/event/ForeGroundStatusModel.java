/* Stand-in for the device SDK's app foreground event (true: the app came to the foreground). */
package com.calverex.smart.android.device.event;

public class ForeGroundStatusModel {
    private final boolean foreground;

    public ForeGroundStatusModel(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isForeground() {
        return foreground;
    }
}
