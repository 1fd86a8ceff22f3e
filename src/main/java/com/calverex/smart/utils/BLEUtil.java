/* Whether the phone's Bluetooth is on. */
package com.calverex.smart.utils;

import android.bluetooth.BluetoothManager;
import android.content.Context;

public final class BLEUtil {
    private BLEUtil() {
    }

    public static boolean checkBLEEnabled(Context context) {
        // The system service is looked up on each call, so the answer reflects Bluetooth's state
        // at that moment.
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // False when there is no Bluetooth service or no adapter; true only if the adapter reports
        // it is on.
        return manager != null && manager.getAdapter() != null && manager.getAdapter().isEnabled();
    }
}
