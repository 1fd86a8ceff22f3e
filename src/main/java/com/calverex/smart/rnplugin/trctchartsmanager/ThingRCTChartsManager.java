/*
 * The charts view manager under its TRCT name (TRCTChartsManager is its TYRCT name), as the package registers
 * both.
 */
package com.calverex.smart.rnplugin.trctchartsmanager;

public class ThingRCTChartsManager extends TRCTChartsManager {
    @Override
    public String getName() {
        return "TRCTChartsManager";
    }
}
