/* Stand-in for the activator bundle's listener of devices added (com.tuya, not served). */
package com.tuya.smart.activator.plug.mesosphere.api;

public interface ITuyaDeviceActiveListener {
}
