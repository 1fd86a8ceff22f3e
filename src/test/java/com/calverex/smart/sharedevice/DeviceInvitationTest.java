/*
 * Runs DeviceInvitationLogicFlow, which handles a share link's code, inside a plain Activity
 * against records seeded in CloudServer's store. start seeds an empty home, the sharer as a user,
 * the device, and a shareLink tying the code to the device and the sharer. It then sets the
 * current family to that home or to id 0. open puts the code in the intent under
 * INTENT_EXTRAS_KEY_CODE, builds the flow with the intent and page, and calls handle only when
 * isConsume accepts the intent. Tests check the invitation dialog, the toast, whether the page
 * finishes and the home's device list.
 */
package com.calverex.smart.sharedevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.sharedevice.applink.DeviceInvitationLogicFlow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudServer;
import standin.cloud.CloudStore;

/** A device share link opened in the app: the invitation names the sharer and the device, and accepting puts it into the current home. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInvitationTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    private final String devId = "lamp-" + System.nanoTime();
    /**
     * Unique per test instance; it is also built into the sharer's userName, so each test's sharer
     * is a different user.
     */
    private final String code = "code-" + System.nanoTime();
    private JSONObject home;

    /**
     * Pairs are read as key, value, key, value; an odd count throws ArrayIndexOutOfBoundsException
     * at the last key.
     */
    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private void start(boolean currentHome) {
        CloudServer.startOnce();
        CloudStore store = CloudServer.store();
        home = store.add("home", row("name", "Flat", "deviceList", new JSONArray()));
        home.put("homeId", home.get("id"));
        // The sharer's userName matches the shareLink's ownerName, and the invitation is expected
        // to name the sharer by nickName (Anna).
        store.add("user", row("userName", "anna" + code + "@example.com", "nickName", "Anna"));
        store.add("device", row("devId", devId, "name", "Lamp", "isOnline", true));
        store.add("shareLink", row("code", code, "devId", devId, "ownerName", "anna" + code + "@example.com"));
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        // With currentHome false, id 0 is passed, which the third test treats as having no current
        // home.
        family.shiftCurrentFamily(currentHome ? ((Number) home.get("id")).longValue() : 0L, "Flat");
    }

    private DeviceInvitationLogicFlow flow;

    private Activity open(String linkCode) {
        Intent intent = new Intent().putExtra(DeviceInvitationLogicFlow.INTENT_EXTRAS_KEY_CODE, linkCode);
        Activity page = Robolectric.buildActivity(Activity.class, intent).setup().get();
        flow = new DeviceInvitationLogicFlow(intent, page);
        // handle is only reached for an intent the flow accepts, as isConsume decides.
        if (flow.isConsume()) flow.handle(intent);
        return page;
    }

    @Test
    public void acceptingTheInvitationPutsTheSharedDeviceIntoTheCurrentHome() {
        start(true);
        Activity page = open(code);
        // Waits until a dialog exists and is showing, since the invitation appears only after the
        // link is looked up.
        Await.until("the invitation", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog invitation = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Anna shares \"Lamp\" with you. Add it to your home?", shadowOf(invitation).getMessage().toString());

        invitation.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Await.until("the page closes", page::isFinishing);
        assertEquals("The device is added to your home", ShadowToast.getTextOfLatestToast());
        // Reads the first entry of the same home object's deviceList, which accepting is expected
        // to fill with the shared device.
        JSONObject added = (JSONObject) home.getJSONArray("deviceList").get(0);
        assertEquals(devId, added.get("devId"));
        assertEquals(Boolean.TRUE, added.get("isShare"));
        // Accepting also leaves a deviceShare record tying the device to this home's id.
        assertEquals(devId, CloudServer.store().find("deviceShare", "homeId", home.get("id")).get("devId"));
    }

    @Test
    public void aLinkWithoutCodeIsNotTakenAndAnUnknownCodeShowsTheErrorAndCloses() {
        start(true);
        // An intent with no code extra is refused by isConsume, so handle would never run for it.
        assertFalse(new DeviceInvitationLogicFlow(new Intent(), Robolectric.buildActivity(Activity.class).get()).isConsume());

        // The unknown- prefix gives a code that no shareLink record holds.
        Activity page = open("unknown-" + code);
        Await.until("the page closes", page::isFinishing);
        assertEquals("The share link is invalid or has expired", ShadowToast.getTextOfLatestToast());
        assertTrue(home.getJSONArray("deviceList").isEmpty());
    }

    @Test
    public void withoutACurrentHomeTheInvitationIsNotShown() {
        start(false);
        Activity page = open(code);
        Await.until("the page closes", page::isFinishing);
        Dialog latest = ShadowDialog.getLatestDialog();
        // Passes both when no dialog was ever made and when one exists but is not showing.
        assertTrue(latest == null || !latest.isShowing());
        assertTrue(home.getJSONArray("deviceList").isEmpty());
    }
}
