/*
 * Exercises CdmBleManager against Robolectric's Bluetooth adapter and companion device manager
 * shadows. The first test sends three requests through one manager, changing one system condition
 * between them, and records each outcome in order in a list. The second registers a presence
 * listener and feeds it ACL broadcasts sent through the application. Permissions are granted from
 * CdmBlePermissionHelper.getMissingPermissions, so the test grants exactly what the manager
 * reports as lacking.
 */
package com.calverex.smart.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.companion.BluetoothDeviceFilter;
import android.companion.CompanionDeviceManager;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Looper;

import com.calverex.smart.android.common.cdmbluetooth.CdmBleManager;
import com.calverex.smart.android.common.cdmbluetooth.CdmBlePermissionHelper;
import com.calverex.smart.android.common.cdmbluetooth.callback.ICdmBleAssociationCallback;
import com.calverex.smart.android.common.cdmbluetooth.callback.ICdmBluetoothPresenceListener;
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
 * as a cancelled association; while a presence listener is registered, the system's ACL broadcasts
 * tell it of a device's connection.
 */
@RunWith(RobolectricTestRunner.class)
public class CdmBleManagerTest {
    @Test
    public void anAssociationIsAskedOfTheSystemOnlyWithPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> answers = new ArrayList<>();
        // Each outcome is appended in order, so one list assertion checks both which callbacks
        // fired and their sequence.
        ICdmBleAssociationCallback callback = new ICdmBleAssociationCallback() {
            @Override
            public void onAssociationCreated(CdmBleDevice device) {
                answers.add(device.getAddress());
            }

            @Override
            public void onAssociationPending(IntentSender intentSender) {
                answers.add("pending");
            }

            // The message-only failure records nothing, so only structured failures, named by
            // their CdmBleError, appear in the list.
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
        // At this point Bluetooth is off and nothing is granted, and the answer is
        // BLUETOOTH_DISABLED, so the adapter state is checked before permissions.
        manager.requestAssociation("Tag-", callback);
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        manager.requestAssociation("Tag-", callback);
        shadowOf(Looper.getMainLooper()).idle();
        // Neither refused request adds a "pending" entry, so a refusal never reaches
        // onAssociationPending.
        assertEquals(List.of("BLUETOOTH_DISABLED", "PERMISSION_DENIED"), answers);

        shadowOf(app).grantPermissions(CdmBlePermissionHelper.getMissingPermissions(app).toArray(new String[0]));
        manager.requestAssociation("Tag-", callback);
        // The shadow keeps the last request and its callback, which lets the test both inspect the
        // filter and answer as the system.
        ShadowCompanionDeviceManager system = shadowOf(app.getSystemService(CompanionDeviceManager.class));
        BluetoothDeviceFilter filter = (BluetoothDeviceFilter) system.getLastAssociationRequest().getDeviceFilters().get(0);
        // The lowercase "tag-kitchen" matches the prefix "Tag-", so the name pattern built from
        // the prefix ignores case.
        assertTrue(filter.getNamePattern().matcher("tag-kitchen").matches());
        // This replays the system's failure callback with a cancel message, which the manager
        // reports as ASSOCIATION_CANCELLED.
        system.getLastAssociationCallback().onFailure("User cancelled the request");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("BLUETOOTH_DISABLED", "PERMISSION_DENIED", "ASSOCIATION_CANCELLED"), answers);
    }
    @Test
    public void aPresenceListenerHearsTheSystemsConnectionBroadcasts() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so that registration is not refused for lack of permissions.
        shadowOf(app).grantPermissions(CdmBlePermissionHelper.getMissingPermissions(app).toArray(new String[0]));
        BluetoothDevice device = app.getSystemService(BluetoothManager.class).getAdapter().getRemoteDevice("AA:BB:CC:DD:EE:0F");
        List<String> heard = new ArrayList<>();
        ICdmBluetoothPresenceListener listener = new ICdmBluetoothPresenceListener() {
            @Override public void onDeviceAppeared(String address, String name, int rssi) { }
            @Override public void onDeviceDisappeared(String address, String name) { }
            @Override public void onDeviceConnected(String address, String name) { heard.add("connected " + address); }
            @Override public void onDeviceDisconnected(String address, String name) { heard.add("disconnected " + address); }
            @Override public void onDeviceRssiChanged(String address, int rssi) { }
            @Override public void onError(String address, String error) { }
        };
        CdmBleManager manager = new CdmBleManager(app);
        manager.registerPresenceListener(listener);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idle();
        // The lookup uses lowercase and dashes yet finds the device the broadcast named with
        // colons in uppercase, so device state is keyed by a normalized address.
        assertTrue(manager.getDeviceState("aa-bb-cc-dd-ee-0f").isConnected());
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idle();
        // The listener receives the address in the form the Bluetooth device reports it, not the
        // normalized form.
        assertEquals(List.of("connected AA:BB:CC:DD:EE:0F", "disconnected AA:BB:CC:DD:EE:0F"), heard);

        // The last listener gone, the broadcasts are no longer heard.
        manager.unregisterPresenceListener(listener);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idle();
        // The size stays at 2, so no callback fired after the listener was removed.
        assertEquals(2, heard.size());
    }
}
