/*
 * Stand-in for the device SDK's Matter discovery. No Matter radio is in this build: the Matter
 * plugin is not registered, so the core kit holds no discovery and a Matter scan finds nothing.
 */
package com.calverex.sdk.matter.activator;

public interface IMatterDiscoveryActivator {
    void startDiscovery(IDynamicDiscoveryListener listener);

    void stopDiscovery();
}
