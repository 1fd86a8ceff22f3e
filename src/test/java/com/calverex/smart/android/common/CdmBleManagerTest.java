package com.calverex.smart.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.companion.BluetoothDeviceFilter;
import android.companion.CompanionDeviceManager;
import android.content.IntentSender;
import android.os.Looper;

import com.calverex.smart.android.common.cdmbluetooth.CdmBleManager;
import com.calverex.smart.android.common.cdmbluetooth.CdmBlePermissionHelper;
import com.calverex.smart.android.common.cdmbluetooth.callback.ICdmBleAssociationCallback;
import com.calverex.smart.android.common.cdmbluetooth.model.CdmBleDevice;
import com.calverex.smart.android.common.cdmbluetooth.model.CdmBleError;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCompanionDeviceManager;

/**
 * Associating a Bluetooth device through the companion device manager (CdmBleManager): refused
 * with Bluetooth off or without the permissions, else asked of the system for the name prefix, whose refusal comes back
 * as a cancelled association.
 */
@RunWith(RobolectricTestRunner.class)
public class CdmBleManagerTest {
    @Test
    public void anAssociationIsAskedOfTheSystemOnlyWithPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> answers = new ArrayList<>();
        ICdmBleAssociationCallback callback = new ICdmBleAssociationCallback() {
            @Override
            public void onAssociationCreated(CdmBleDevice device) {
                answers.add(device.getAddress());
            }

            @Override
            public void onAssociationPending(IntentSender intentSender) {
                answers.add("pending");
            }

            @Override
            public void onFailure(String errorMessage) {
            }

            @Override
            public void onFailure(CdmBleError error, String errorMessage) {
                answers.add(error.name());
            }
        };
        CdmBleManager manager = new CdmBleManager(app);
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(false);
        manager.requestAssociation("Tag-", callback);
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        manager.requestAssociation("Tag-", callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("BLUETOOTH_DISABLED", "PERMISSION_DENIED"), answers);

        shadowOf(app).grantPermissions(CdmBlePermissionHelper.getMissingPermissions(app).toArray(new String[0]));
        manager.requestAssociation("Tag-", callback);
        ShadowCompanionDeviceManager system = shadowOf(app.getSystemService(CompanionDeviceManager.class));
        BluetoothDeviceFilter filter = (BluetoothDeviceFilter) system.getLastAssociationRequest().getDeviceFilters().get(0);
        assertTrue(filter.getNamePattern().matcher("tag-kitchen").matches());
        system.getLastAssociationCallback().onFailure("User cancelled the request");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("BLUETOOTH_DISABLED", "PERMISSION_DENIED", "ASSOCIATION_CANCELLED"), answers);
    }
}
