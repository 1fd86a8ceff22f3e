/*
 * The phone camera's view manager under its TRCT name (TRCTCameraViewManager is its TYRCT name), as
 * the package registers both.
 */
package com.calverex.smart.rnplugin.trctcameraviewmanager;

public class ThingRCTCameraViewManager extends TRCTCameraViewManager {
    @Override
    public String getName() {
        return "TRCTCameraViewManager";
    }
}
