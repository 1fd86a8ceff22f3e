/* A playback speed the camera has taken (or not). */
package com.calverex.smart.ipc.panel.api.playback.bean;

public class PlayVideoSpeed {
    /**
     * The constants are declared in rising order of the number in each name, so ordinal() and
     * compareTo follow that order; inserting a constant out of place changes it.
     */
    public enum Speed {
        THING_SPEED_05TIMES, THING_SPEED_10TIMES, THING_SPEED_15TIMES, THING_SPEED_20TIMES, THING_SPEED_40TIMES,
        THING_SPEED_80TIMES, THING_SPEED_160TIMES, THING_SPEED_320TIMES
    }

    private final boolean success;
    private final Speed speed;

    /**
     * Neither argument is checked, so speed may be null.
     */
    public PlayVideoSpeed(boolean success, Speed speed) {
        this.success = success;
        this.speed = speed;
    }

    public boolean isSuccess() {
        return success;
    }

    public Speed getSpeed() {
        return speed;
    }
}
