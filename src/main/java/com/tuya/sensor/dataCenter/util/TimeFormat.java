/* Time helpers of the sensor data center. */
package com.tuya.sensor.dataCenter.util;

public final class TimeFormat {
    private TimeFormat() {
    }

    /** The start of the minute the time falls in (milliseconds). */
    public static long formatTimeToMinuteTs(long timeStamp) {
        return timeStamp - timeStamp % 60000L;
    }
}
