/*
 * Stand-in for the device SDK's access-point pairing: the state the device's hotspot reports, then
 * the run that hands the network to the device.
 */
package com.calverex.smart.sdk.api;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.bean.ApActivatorBuilder;

import java.util.List;

public interface IThingOptimizedActivator {
    void queryDeviceConfigState(IThingResultCallback<List<?>> callback);

    void startActivator(ApActivatorBuilder builder);

    void stopActivator();
}
