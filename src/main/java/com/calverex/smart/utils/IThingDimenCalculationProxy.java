/*
 * A replacement for the theme's dimension lookup: ThingDimenUtils asks it, once set, for the size
 * (in dp) that a dimension name stands for.
 */
package com.calverex.smart.utils;

public interface IThingDimenCalculationProxy {
    float getDimen(String name);
}
