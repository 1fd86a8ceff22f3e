/*
 * The curve chart view manager under its TRCT name (TRCTCurveChartView is its TYRCT name), as the
 * package registers both.
 */
package com.calverex.smart.rnplugin.trctcurvechartview;

public class ThingRCTCurveChartView extends TRCTCurveChartView {
    @Override
    public String getName() {
        return "TRCTCurveChartView";
    }
}
