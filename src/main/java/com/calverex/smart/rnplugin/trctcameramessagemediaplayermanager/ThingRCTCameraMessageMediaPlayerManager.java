/*
 * The camera message media player under its TRCT name (TRCTCameraMessageMediaPlayerManager is its
 * TYRCT name), as the package registers both.
 */
package com.calverex.smart.rnplugin.trctcameramessagemediaplayermanager;

public class ThingRCTCameraMessageMediaPlayerManager extends TRCTCameraMessageMediaPlayerManager {
    @Override
    public String getName() {
        return "TRCTCameraMessageMediaPlayerManager";
    }
}
