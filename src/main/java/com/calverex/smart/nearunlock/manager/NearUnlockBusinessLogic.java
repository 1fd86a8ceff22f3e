/* Ends a lock's near unlock: its device handle and listener are dropped. */
package com.calverex.smart.nearunlock.manager;

import com.calverex.smart.sdk.api.IThingDevice;

public final class NearUnlockBusinessLogic {
    private NearUnlockBusinessLogic() {
    }

    public static void terminateNearUnlock(String devId) {
        IThingDevice device = DeviceManager.INSTANCE.unregisterDevListener(devId);
        if (device != null) device.onDestroy();
    }
}
