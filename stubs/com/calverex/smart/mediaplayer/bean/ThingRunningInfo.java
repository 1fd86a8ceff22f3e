/*
 * Stand-in for the media player SDK's state report: ulError is the player's state
 * (0 idle, 1 initialised, 2 preparing, 3 prepared, 4 running, 5 complete, 6 paused).
 */
package com.calverex.smart.mediaplayer.bean;

public class ThingRunningInfo {
    public int ulError;

    public ThingRunningInfo(int state) {
        ulError = state;
    }

    @Override
    public String toString() {
        return "ThingRunningInfo{ulError=" + ulError + "}";
    }
}
