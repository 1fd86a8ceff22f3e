/*
 * The BLE scan health service's API: listeners told when a scan channel becomes unavailable or
 * available again, and the current state of a channel.
 */
package com.calverex.smart.bluet.api.scanhealth;

public interface IThingBleScanHealthService {
    void registerListener(ThingBleScanHealthListener listener);

    void unregisterListener(ThingBleScanHealthListener listener);

    ThingBleScanHealthSnapshot getCurrentState(ThingBleScanChannel channel);
}
