/*
 * Runnable binding a DeviceRestartManager to a device id, so the manager's restart task or a
 * countdown tick can run later for that device.
 */
package com.calverex.smart.device.restart.business;

public final class DeviceRestartTask implements Runnable {
    // Selects which task this instance runs.
    public final int kind;
    public final DeviceRestartManager manager;
    public final String deviceId;
    public DeviceRestartTask(final DeviceRestartManager manager, final String deviceId, final int kind) {
        this.kind = kind;
        this.manager = manager;
        this.deviceId = deviceId;
    }
    @Override
    public final void run() {
        // Kind 0 runs DeviceRestartManager.runRestartTask; any other kind delivers one countdown
        // tick.
        switch (kind) {
            default: {
                DeviceRestartManager$startCountdownTimer$countdownTask$1.onCountdownTick(this.manager, this.deviceId);
                return;
            }
            case 0: {
                DeviceRestartManager.runRestartTask(this.manager, this.deviceId);
            }
        }
    }
}
