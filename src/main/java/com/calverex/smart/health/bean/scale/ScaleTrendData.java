/* One body scale measurement: its impedance (ohm), weight (kg) and time (ms). */
package com.calverex.smart.health.bean.scale;

public class ScaleTrendData {
    public double body_r;
    public double weight;
    public long gmt_create;
}
