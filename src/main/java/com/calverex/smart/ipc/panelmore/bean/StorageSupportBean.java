/*
 * A storage drive that an NVR supports: its bit's index, its name and its bit value.
 */
package com.calverex.smart.ipc.panelmore.bean;

public class StorageSupportBean {
    private final int index;
    private final String devName;
    private final int bitValue;

    public StorageSupportBean(int index, String devName, int bitValue) {
        this.index = index;
        this.devName = devName;
        this.bitValue = bitValue;
    }

    public int getIndex() {
        return index;
    }

    public String getDevName() {
        return devName;
    }

    public int getBitValue() {
        return bitValue;
    }

    @Override
    public String toString() {
        return "StorageSupportBean{index=" + index + ", devName=" + devName + ", bitValue=" + bitValue + "}";
    }
}
