/*
 * A point of a data point's translation (DpTranslateRule): the raw value, the value shown for it,
 * and the unit shown after it. Between two points the shown value is a straight line.
 */
package com.calverex.smart.dp.extended.bean;

import java.io.Serializable;

public class DpKeyPoint implements Serializable {
    private int dpValue;
    private int displayValue;
    private String unit;

    public int getDpValue() {
        return dpValue;
    }

    public void setDpValue(int dpValue) {
        this.dpValue = dpValue;
    }

    public int getDisplayValue() {
        return displayValue;
    }

    public void setDisplayValue(int displayValue) {
        this.displayValue = displayValue;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
