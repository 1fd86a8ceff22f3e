/*
 * Stand-in for the device SDK's one pairing run: started, stopped, released.
 */
package com.calverex.smart.sdk.api;

public interface IThingActivator {
    void start();

    void stop();

    void onDestroy();
}
