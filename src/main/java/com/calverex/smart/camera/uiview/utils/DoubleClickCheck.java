/* Lets a button act once in a span: a tap within the span of the last one that acted is not valid. */
package com.calverex.smart.camera.uiview.utils;

import android.os.SystemClock;

public class DoubleClickCheck {
    private final long spanMillis;
    private long lastValidAt = -1;

    public DoubleClickCheck(long spanMillis) {
        this.spanMillis = spanMillis;
    }

    public boolean isValid() {
        long now = SystemClock.elapsedRealtime();
        if (lastValidAt >= 0 && now - lastValidAt < spanMillis) {
            return false;
        }
        lastValidAt = now;
        return true;
    }
}
