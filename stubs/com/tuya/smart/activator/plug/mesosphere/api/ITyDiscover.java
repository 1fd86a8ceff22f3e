/* Stand-in for the activator bundle's ITyDiscover manager (com.tuya, not served): the nearby discovery's scan. */
package com.tuya.smart.activator.plug.mesosphere.api;

import com.tuya.smart.android.ble.api.ScanType;

import java.util.List;

public interface ITyDiscover {
    void startScan(IResponse response);

    void startScan(IResponse response, List<ScanType> scanTypes);

    void stopScan();
}
