/*
 * Stand-in for the device SDK's search for gateways on the local network (ThingActivatorManager's
 * GwSearcher): found gateways go to the registered listener.
 */
package com.calverex.smart.home.sdk.api;

public interface IThingGwSearcher {
    void registerGwSearchListener(IGwSearchListener listener);

    void unRegisterGwSearchListener();
}
