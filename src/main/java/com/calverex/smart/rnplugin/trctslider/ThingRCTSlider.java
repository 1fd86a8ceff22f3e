/*
 * The slider under its TRCT name (TRCTSlider is its TYRCT name), as the package registers both.
 */
package com.calverex.smart.rnplugin.trctslider;

public class ThingRCTSlider extends TRCTSlider {
    @Override
    public String getName() {
        return "TRCTSlider";
    }
}
