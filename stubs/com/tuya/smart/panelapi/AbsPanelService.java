/* Stand-in for the device panel bundle's service (com.tuya, not served): hands a scan result to the panel that asked. */
package com.tuya.smart.panelapi;

import com.tuyasmart.stencil.event.type.ScanEventModel;

public abstract class AbsPanelService {
    public abstract void sendScanResult(ScanEventModel event);
}
