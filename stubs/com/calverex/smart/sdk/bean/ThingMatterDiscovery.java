/*
 * Stand-in for the device SDK's Matter discovery result: a Matter device found nearby, by its
 * setup code (payload).
 */
package com.calverex.smart.sdk.bean;

public class ThingMatterDiscovery {
    public String payload;
}
