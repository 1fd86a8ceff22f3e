/*
 * Stand-in for the device SDK's value data point schema (the property text of a value data
 * point): its least and greatest value, its step and its unit.
 */
package com.calverex.smart.android.device.bean;

public class ValueSchemaBean {
    public int min;
    public int max;
    private int step = 1;
    private String unit;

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
