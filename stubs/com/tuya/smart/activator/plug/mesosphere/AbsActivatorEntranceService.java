/* Stand-in for the activator bundle's entrance service (com.tuya, not served), found through MicroServiceManager. */
package com.tuya.smart.activator.plug.mesosphere;

public abstract class AbsActivatorEntranceService extends com.tuya.smart.api.service.MicroService implements IActivatorEntrance {
}
