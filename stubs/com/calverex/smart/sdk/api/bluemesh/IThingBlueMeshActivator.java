/*
 * Stand-in for the device SDK's BLE mesh pairing run.
 */
package com.calverex.smart.sdk.api.bluemesh;

public interface IThingBlueMeshActivator {
    void startActivator();

    void stopActivator();
}
