/*
 * Checks CdmWifiAssociator's preconditions and the request it hands the system, in one test that
 * sends three requests through one associator. Results go to a callback held in fields, which
 * appends each outcome's name or address to a shared list. Each assertion therefore includes every
 * earlier answer.
 */
package com.calverex.smart.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.companion.AssociationRequest;
import android.companion.CompanionDeviceManager;
import android.content.Context;
import android.content.IntentSender;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.calverex.smart.android.common.cdmwifi.CdmWifiAssociator;
import com.calverex.smart.android.common.cdmwifi.CdmWifiPermissionHelper;
import com.calverex.smart.android.common.cdmwifi.callback.ICdmAssociationCallback;
import com.calverex.smart.android.common.cdmwifi.model.CdmWifiError;
import com.calverex.smart.android.common.cdmwifi.request.CdmWifiAssociationRequest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCompanionDeviceManager;

/**
 * Associating a Wi-Fi device through the companion device manager: refused without the
 * permissions or with Wi-Fi off, else asked of the system for the SSID prefix, whose refusal comes
 * back as a cancelled association.
 */
@RunWith(RobolectricTestRunner.class)
public class CdmWifiAssociatorTest {
    /**
     * JUnit builds a new test instance for each test method, so this list starts empty every time.
     */
    private final List<String> answers = new ArrayList<>();
    private final ICdmAssociationCallback callback = new ICdmAssociationCallback() {
        @Override
        public void onAssociationPending(IntentSender chooserLauncher) {
            answers.add("pending");
        }

        @Override
        public void onAssociationCreated(String deviceAddress, String displayName) {
            answers.add(deviceAddress);
        }

        @Override
        public void onFailure(CdmWifiError error, String message) {
            answers.add(error.name());
        }
    };

    @Test
    public void anAssociationIsAskedOfTheSystemOnlyWithPermissionsAndWifi() {
        Application app = RuntimeEnvironment.getApplication();
        CdmWifiAssociator associator = new CdmWifiAssociator(app);
        // Nothing is granted yet, so the answer is PERMISSION_DENIED.
        associator.requestAssociation(CdmWifiAssociationRequest.withPrefix("SmartLamp-"), callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("PERMISSION_DENIED"), answers);

        // Exactly the permissions the helper lists as required are granted.
        shadowOf(app).grantPermissions(CdmWifiPermissionHelper.getRequiredPermissions());
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        // With permissions present but Wi-Fi off, the answer moves on to WIFI_DISABLED.
        associator.requestAssociation(CdmWifiAssociationRequest.withPrefix("SmartLamp-"), callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("PERMISSION_DENIED", "WIFI_DISABLED"), answers);

        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        associator.requestAssociation(CdmWifiAssociationRequest.withPrefix("SmartLamp-"), callback);
        // The request recorded by the shadow shows what the associator asked of the system.
        ShadowCompanionDeviceManager system = shadowOf(app.getSystemService(CompanionDeviceManager.class));
        AssociationRequest asked = system.getLastAssociationRequest();
        // The filter's name pattern, built from the SSID prefix, must match a full SSID that
        // starts with that prefix.
        assertTrue(((android.companion.WifiDeviceFilter) asked.getDeviceFilters().get(0)).getNamePattern().matcher("SmartLamp-12").matches());
        // Replays the system's refusal by calling the recorded callback's onFailure.
        system.getLastAssociationCallback().onFailure("User cancelled the request");
        shadowOf(Looper.getMainLooper()).idle();
        // The cancellation sits at index 2, so no "pending" entry was added before it.
        assertEquals("ASSOCIATION_CANCELLED", answers.get(2));
    }
}
