/*
 * Plain JUnit test, without an Android runtime, of the CdmBleOperationResult factories,
 * CdmBleError.fromMessage and the SimpleCallback adapter.
 */
package com.calverex.smart.android.common.cdmbluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.IntentSender;

import com.calverex.smart.android.common.cdmbluetooth.callback.ICdmBleAssociationCallback;
import com.calverex.smart.android.common.cdmbluetooth.model.CdmBleDevice;
import com.calverex.smart.android.common.cdmbluetooth.model.CdmBleError;
import com.calverex.smart.android.common.cdmbluetooth.model.CdmBleOperationResult;
import com.calverex.smart.android.common.cdmbluetooth.model.CdmBleOperationStatus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Companion-device BLE results: nothing to do counts as success, a revoked or unsupported failure
 * does not; a structured failure reaches a one-method callback as its message, and the simple
 * callback folds both outcomes into one answer.
 */
public class CdmBleResultTest {

    @Test
    public void resultsAndCallbacksFoldAsTheCallerExpects() {
        assertTrue(CdmBleOperationResult.noOpAlreadyOwned("AA:BB", "owned").isSuccess());
        // A no-op result counts as success even when it carries an error such as RELEASED.
        assertTrue(CdmBleOperationResult.noOpNotOwned("AA:BB", CdmBleError.RELEASED, "gone").isSuccess());
        CdmBleOperationResult revoked = CdmBleOperationResult.failure(CdmBleOperationStatus.REVOKED,
                CdmBleError.PERMISSION_DENIED, "AA:BB", "revoked");
        assertFalse(revoked.isSuccess());
        // isRevoked follows the REVOKED status given to the factory, independent of the
        // PERMISSION_DENIED error.
        assertTrue(revoked.isRevoked());
        assertEquals(CdmBleError.SCAN_TIMEOUT, CdmBleError.fromMessage("Discovery timeout"));
        assertEquals(CdmBleError.ASSOCIATION_CANCELLED, CdmBleError.fromMessage("User cancelled"));
        // A null message falls back to ASSOCIATION_FAILED instead of throwing.
        assertEquals(CdmBleError.ASSOCIATION_FAILED, CdmBleError.fromMessage(null));

        List<String> answers = new ArrayList<>();
        ICdmBleAssociationCallback simple = new ICdmBleAssociationCallback.SimpleCallback() {
            @Override
            public void onResult(boolean success, CdmBleDevice device, String error) {
                // Each result is encoded as success:address:error, with "null" for a missing
                // device or error.
                answers.add(success + ":" + (device == null ? null : device.getAddress()) + ":" + error);
            }

            @Override
            public void onAssociationPending(IntentSender intentSender) {
            }
        };
        // A created association yields "true:AA:BB:null": success, the device's address, and no
        // error.
        simple.onAssociationCreated(new CdmBleDevice.Builder().setAddress("AA:BB").setAssociated(true).build());
        // A structured failure yields "false:null:timeout": the free-text message is passed on,
        // not the enum name SCAN_TIMEOUT.
        simple.onFailure(CdmBleError.SCAN_TIMEOUT, "timeout");
        assertEquals(List.of("true:AA:BB:null", "false:null:timeout"), answers);
        // A success result carries no error.
        assertNull(CdmBleOperationResult.success("AA:BB", "ok", true).getError());
    }
}
