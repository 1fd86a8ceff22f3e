/* A stored sensor reading: when it was taken and its value. */
package com.tuya.sensor.dataCenter.db.hum;

public class TemHumSensorData {
    public double value;
    private final long timeStamp;

    public TemHumSensorData(long timeStamp, double value) {
        this.timeStamp = timeStamp;
        this.value = value;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
