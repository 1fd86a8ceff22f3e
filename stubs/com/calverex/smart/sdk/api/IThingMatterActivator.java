/*
 * Stand-in for the device SDK's Matter commissioner and connector. No Matter radio or fabric is in
 * this build: the Matter plugin is not registered, so the core kit holds no commissioner and its
 * Matter use cases take their "no Matter" path.
 */
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.CommissioningParameters;
import com.calverex.smart.sdk.bean.ConnectDeviceBuilder;

public interface IThingMatterActivator {
    void commissionDevice(CommissioningParameters parameters, MatterActivatorCallback callback);

    void continueCommissioningDevice(long deviceControllerPtr, long devicePtr, boolean ignoreAttestationFailure);

    void cancelActivator();

    void connectDevice(ConnectDeviceBuilder builder);
}
