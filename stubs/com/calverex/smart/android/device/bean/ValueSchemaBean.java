/*
 * Stand-in for the device SDK's value data point schema (the property text of a value data
 * point): its least and greatest value, its step, its scale and its unit.
 */
package com.calverex.smart.android.device.bean;

public class ValueSchemaBean {
    public int min;
    public int max;
    private int step = 1;
    private int scale;
    private String unit;

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
