/* Part of the device SDK stand-in (com.tuya, not served): a Bluetooth mesh as a whole, which makes its groups. */
package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.sdk.api.bluemesh.IAddGroupCallback;

public interface ITuyaBlueMeshDevice {
    void addGroup(String name, String vendorId, String localId, IAddGroupCallback callback);
}
