/*
 * Stand-in for the device SDK's broadband router pairing: one run at a time, started with its
 * settings and stopped.
 */
package com.calverex.smart.sdk.api;

import com.calverex.smart.home.sdk.builder.ThingBroadbandActivatorBuilder;

public interface IThingSmartBroadbandActivator {
    void startActivator(ThingBroadbandActivatorBuilder builder);

    void stopActivator();
}
