/*
 * Runnable that calls one of two methods on a SubDeviceListUpdateManager, chosen by the variant
 * given at construction: 0 runs an update, and any other value, negatives included, runs a
 * refresh.
 */
package app.matter.tasks;

import com.calverex.sdk.matterlib.SubDeviceListUpdateManager;

public final class DeviceCommandTask implements Runnable {
    // Selects which manager call is run
    public final int variant;
    public final SubDeviceListUpdateManager manager;

    @Override
    public final void run() {
        switch (variant) {
            case 0:
                manager.runUpdate();
                return;
            default:
                manager.runRefresh();
                return;
        }
    }

    public DeviceCommandTask(SubDeviceListUpdateManager manager, int variant) {
        this.variant = variant;
        this.manager = manager;
    }
}
