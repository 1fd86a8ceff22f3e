/*
 * Implements the beacon scan filter callback. Each found-device result goes, with the stored
 * owner, to the static method a of one of two BeaconFenceManager classes in different packages.
 */
package app.beacon;

import com.calverex.smart.bluet.api.BeaconScanFilterReceiveListener;
import com.calverex.smart.bluet.api.ScanDeviceResult;
import com.calverex.smart.plugin.tunibluetoothmanager.beacon.BeaconFenceManager;

// Forwards found beacon devices to one of two fence managers, chosen by kind.
public final class BeaconFilterListener implements BeaconScanFilterReceiveListener {
    public final int kind;
    public final Object owner;

    public BeaconFilterListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onThingDeviceFound(ScanDeviceResult result) {
        // Kind 0 selects the tunibluetoothmanager manager, and any other kind selects the rnplugin
        // one. The owner must match that choice, or the cast throws when a result arrives.
        switch (kind) {
            case 0:
                BeaconFenceManager.a((BeaconFenceManager) owner, result);
                return;
            default:
                com.calverex.smart.rnplugin.trctpublicblebeaconmanager.manager.BeaconFenceManager.a((com.calverex.smart.rnplugin.trctpublicblebeaconmanager.manager.BeaconFenceManager) owner, result);
                return;
        }
    }
}
