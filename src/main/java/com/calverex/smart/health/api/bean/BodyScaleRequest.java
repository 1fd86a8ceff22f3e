/*
 * A body scale's measurement to work out: its impedance (ohm), weight (kg) and time (ms), and the
 * person's sex (1 male, 2 female), height (cm) and birthday (ms).
 */
package com.calverex.smart.health.api.bean;

public class BodyScaleRequest {
    private double imp;
    private double weight;
    private long time;
    private int sex;
    private double height;
    private long birthday;

    public double getImp() {
        return imp;
    }

    public void setImp(double imp) {
        this.imp = imp;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }
}
