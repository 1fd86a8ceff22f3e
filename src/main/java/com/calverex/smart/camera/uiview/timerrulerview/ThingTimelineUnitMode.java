/* The scale of a camera's time ruler: the seconds between two ticks (six ticks across the ruler). */
package com.calverex.smart.camera.uiview.timerrulerview;

public enum ThingTimelineUnitMode {
    Mode_60(60), Mode_300(300), Mode_600(600), Mode_900(900), Mode_1800(1800), Mode_3600(3600);

    private final int seconds;

    ThingTimelineUnitMode(int seconds) {
        this.seconds = seconds;
    }

    public int getSeconds() {
        return seconds;
    }
}
