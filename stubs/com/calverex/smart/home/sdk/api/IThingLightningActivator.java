/*
 * Stand-in for the device SDK's lightning pairing run.
 */
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.builder.ThingLightningDevActivatorBuilder;

public interface IThingLightningActivator {
    void startActive(ThingLightningDevActivatorBuilder builder);

    void stopActive();
}
