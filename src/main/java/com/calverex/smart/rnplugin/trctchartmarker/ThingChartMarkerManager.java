/*
 * The chart marker under its TRCT name (TRCTChartMarkerManager is its TYRCT name), as the package
 * registers both.
 */
package com.calverex.smart.rnplugin.trctchartmarker;

public class ThingChartMarkerManager extends TRCTChartMarkerManager {
    @Override
    public String getName() {
        return "TRCTChartMarker";
    }
}
