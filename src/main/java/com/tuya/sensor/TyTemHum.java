/*
 * A point of a temperature and humidity sensor's series: its values, the minute it stands for and
 * where it comes from (1 a reading, 3 the last reading carried over a short gap, 4 a gap).
 */
package com.tuya.sensor;

public class TyTemHum {
    private double tem;
    private double hum;
    private long time;
    private int from;

    public TyTemHum() {
    }

    public TyTemHum(double tem, double hum, long time, int from) {
        this.tem = tem;
        this.hum = hum;
        this.time = time;
        this.from = from;
    }

    public double getTem() {
        return tem;
    }

    public void setTem(double tem) {
        this.tem = tem;
    }

    public double getHum() {
        return hum;
    }

    public void setHum(double hum) {
        this.hum = hum;
    }

    public long getTimeStamp() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }
}
