/* Whether the phone's Bluetooth is on. */
package com.calverex.smart.nearunlock.util;

import android.bluetooth.BluetoothAdapter;

public final class BLEUtil {
    private BLEUtil() {
    }

    public static boolean checkBLEEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter answers null on a phone without Bluetooth, so such a phone counts as
        // off instead of throwing.
        return adapter != null && adapter.isEnabled();
    }
}
