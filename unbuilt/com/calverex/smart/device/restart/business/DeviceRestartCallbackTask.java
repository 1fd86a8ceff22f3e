/*
 * Runnable that holds a DeviceRestartManager, a device id and two strings so that a restart result
 * can be dispatched later by whichever thread runs it.
 */
package com.calverex.smart.device.restart.business;

public final class DeviceRestartCallbackTask implements Runnable {
    // Selects whether the LAN or the MQTT callback is run.
    public final int kind;
    public final DeviceRestartManager manager;
    public final String deviceId;
    public final String param1;
    public final String param2;
    /**
     * Parameters arrive with param2 before param1, and run passes them on in that same order, so
     * callers must match dispatchResult's positions rather than the field names.
     */
    public DeviceRestartCallbackTask(final DeviceRestartManager manager, final String deviceId, final String param2, final String param1, final int kind) {
        this.kind = kind;
        this.manager = manager;
        this.deviceId = deviceId;
        this.param2 = param2;
        this.param1 = param1;
    }
    @Override
    public final void run() {
        // Kind 0 goes to the LAN callback's dispatchResult; every other kind to the MQTT one.
        switch (kind) {
            default: {
                DeviceRestartManager$deviceRestartByMqtt$callback$1.dispatchResult(this.manager, this.deviceId, this.param2, this.param1);
                return;
            }
            case 0: {
                DeviceRestartManager$deviceRestartByLan$callback$1.dispatchResult(this.manager, this.deviceId, this.param2, this.param1);
            }
        }
    }
}
