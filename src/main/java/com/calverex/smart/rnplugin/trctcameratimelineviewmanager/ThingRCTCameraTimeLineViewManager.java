/*
 * The camera time line view manager under its TRCT name (TRCTCameraTimeLineViewManager is its TYRCT name), as the package registers
 * both.
 */
package com.calverex.smart.rnplugin.trctcameratimelineviewmanager;

public class ThingRCTCameraTimeLineViewManager extends TRCTCameraTimeLineViewManager {
    @Override
    public String getName() {
        return "TRCTCameraTimeLineViewManager";
    }
}
