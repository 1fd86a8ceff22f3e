/*
 * Stand-in for the device SDK's Matter discovery result: a Matter device found nearby. No Matter
 * radio reaches a device here, so none is ever found.
 */
package com.calverex.smart.sdk.bean;

public class ThingMatterDiscovery {
    public String payload;
}
