/* Stand-in for the activator bundle's listener of devices added (com.tuya, not served): the events of its
 * com.calverex twin. */
package com.tuya.smart.activator.plug.mesosphere.api;

public interface ITuyaDeviceActiveListener extends com.calverex.smart.activator.plug.mesosphere.api.IThingDeviceActiveListener {
}
