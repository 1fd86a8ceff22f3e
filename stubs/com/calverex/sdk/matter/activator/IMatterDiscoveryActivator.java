/*
 * Stand-in for the device SDK's Matter discovery; the core kit's is MatterActivatorStandIn.
 */
package com.calverex.sdk.matter.activator;

public interface IMatterDiscoveryActivator {
    void startDiscovery(IDynamicDiscoveryListener listener);

    void stopDiscovery();
}
