/*
 * Stand-in for the device SDK's Matter commissioner and connector; the core kit's is
 * com/calverex/sdk/matter/activator/MatterActivatorStandIn.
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
