/*
 * Stand-in for the camera SDK's data point helper of one device: whether it supports a data point,
 * read through the product schema (DpStaticHelper).
 */
package com.calverex.smart.camera.ipccamerasdk.dp;

public class DpHelper {
    private final String devId;

    public DpHelper(String devId) {
        this.devId = devId;
    }

    public boolean querySupportByDPCode(String dpCode) {
        return DpStaticHelper.isDPSupport(devId, dpCode);
    }
}
