/*
 * Stand-in for the device SDK's string data point schema (the property text of a string data
 * point): its longest value.
 */
package com.calverex.smart.android.device.bean;

public class StringSchemaBean {
    private int maxlen;

    public int getMaxlen() {
        return maxlen;
    }

    public void setMaxlen(int maxlen) {
        this.maxlen = maxlen;
    }
}
