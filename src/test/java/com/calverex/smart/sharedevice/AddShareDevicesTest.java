/*
 * Builds a home in CloudServer with three devices and one room, makes it current, and opens
 * AddShareDevicesActivity with different intents. Rows are found by walking the content view for
 * CheckedTextViews by their text. The commit button's title shows the pick count, and committing
 * runs the share. Results are read from the deviceShare rows in the store, keyed by device ids
 * that carry this instance's tag.
 */
package com.calverex.smart.sharedevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.sharedevice.ui.AddShareDevicesActivity;
import com.calverex.smart.sharedevice.ui.NotSupportShareDeviceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

import standin.cloud.CloudServer;

/**
 * The page that picks devices to share (by its intent): the current home's own devices by room,
 * picked and unpicked with the button's count, shared with an account typed in or with the member
 * the page was opened for; devices shared with the user are left out and listed apart.
 */
@RunWith(RobolectricTestRunner.class)
public class AddShareDevicesTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * The nanoTime suffix keeps device ids and the account name apart between tests that share the
     * store, for example "lamp-123" in one and "lamp-456" in the next.
     */
    private final String tag = "-" + System.nanoTime();

    private void home() {
        CloudServer.startOnce();
        // Lamp goes both in the home's list and in room Hall, so it shows twice, while Fan is
        // flagged as shared with the user, so it is left out.
        JSONObject lamp = device("lamp", "Lamp");
        JSONArray devices = new JSONArray().fluentAdd(lamp).fluentAdd(device("plug", "Plug"))
                .fluentAdd(device("fan", "Fan").fluentPut("isShare", true));
        JSONArray rooms = new JSONArray().fluentAdd(new JSONObject().fluentPut("roomId", 7).fluentPut("name", "Hall")
                .fluentPut("deviceList", new JSONArray().fluentAdd(lamp)));
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Flat")
                .fluentPut("deviceList", devices).fluentPut("rooms", rooms));
        home.put("homeId", home.get("id"));
        // Waits until the home is loaded before making it current.
        Await.homeLoaded(home.getLongValue("id"));
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        family.shiftCurrentFamily(home.getLongValue("id"), "Flat");
        // This is the tagged account that the first test types in and shares with.
        CloudServer.store().add("user", new JSONObject().fluentPut("userName", "ann" + tag));
    }

    private JSONObject device(String id, String name) {
        return new JSONObject().fluentPut("devId", id + tag).fluentPut("name", name);
    }

    /**
     * setClass points any given intent at the page while keeping its extras.
     */
    private AddShareDevicesActivity open(Intent intent) {
        return Robolectric.buildActivity(AddShareDevicesActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), AddShareDevicesActivity.class)).setup().get();
    }

    /**
     * A depth-first walk adds each CheckedTextView whose text equals name to found, and found is
     * returned so calls can chain.
     */
    private static ArrayList<CheckedTextView> rows(View view, String name, ArrayList<CheckedTextView> found) {
        if (view instanceof CheckedTextView && name.equals(((TextView) view).getText().toString())) found.add((CheckedTextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) rows(((ViewGroup) view).getChildAt(i), name, found);
        }
        return found;
    }

    private static ArrayList<CheckedTextView> rows(AddShareDevicesActivity page, String name) {
        return rows(page.findViewById(R.id.ll_content), name, new ArrayList<>());
    }

    /**
     * Returns the first EditText in depth-first order, or null when the tree holds none.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static String button(AddShareDevicesActivity page) {
        return page.getToolBar().getMenu().findItem(R.id.action_commit).getTitle().toString();
    }

    private static void commit(AddShareDevicesActivity page) {
        // Runs the commit menu action as a tap would.
        page.getToolBar().getMenu().performIdentifierAction(R.id.action_commit, 0);
    }

    @Test
    public void picksOwnDevicesByRoomAndSharesThemWithAnAccountTypedIn() {
        home();
        AddShareDevicesActivity page = open(new Intent());
        assertEquals("Share devices", page.getTitle().toString());
        // Lamp shows once under all devices and once under Hall.
        assertEquals(2, rows(page, "Lamp").size());
        assertTrue(rows(page, "Fan").isEmpty());

        rows(page, "Lamp").get(0).performClick();
        rows(page, "Plug").get(0).performClick();
        assertEquals("Share(2)", button(page));
        // Picking one Lamp row checks its twin too, and the count counts the device once, so Lamp
        // and Plug give Share(2).
        assertTrue(rows(page, "Lamp").get(1).isChecked());
        // A second tap unpicks Plug, which brings the count to one.
        rows(page, "Plug").get(0).performClick();
        assertEquals("Share(1)", button(page));

        commit(page);
        // With no member in the intent, commit asks for an account in a dialog.
        AlertDialog account = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(account.getWindow().getDecorView()).setText("ann" + tag);
        // Lets the typed text settle before the positive button reads it.
        ShadowLooper.idleMainLooper();
        account.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Await.until("the share", page::isFinishing);
        assertEquals("ann" + tag, CloudServer.store().find("deviceShare", "devId", "lamp" + tag).get("userName"));
        // Plug was unpicked, so it has no share row.
        assertNull(CloudServer.store().find("deviceShare", "devId", "plug" + tag));

        // This view opens the list of devices shared with the user.
        page.findViewById(R.id.tv_check_content).performClick();
        assertEquals(NotSupportShareDeviceActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addsDevicesToAMemberLeavingOutThoseSharedAlreadyAndNothingWithNonePicked() {
        home();
        AddShareDevicesActivity page = open(new Intent()
                .putExtra(AddShareDevicesActivity.INTENT_ACTION_TYPE, AddShareDevicesActivity.INTENT_ACTION_TYPE_ADD_DEVICES)
                .putExtra(AddShareDevicesActivity.INTENT_ACTION_USER_ID, "ann" + tag)
                .putStringArrayListExtra(AddShareDevicesActivity.INTENT_ACTION_DEVICE_SHARED_LIST, new ArrayList<>(Arrays.asList("lamp" + tag))));
        assertEquals("Add shared devices", page.getTitle().toString());
        // Lamp is already in the shared list from the intent, so the page leaves it out.
        assertTrue(rows(page, "Lamp").isEmpty());
        // With nothing picked, commit shares nothing.
        commit(page);
        ShadowLooper.idleMainLooper();
        assertNull(CloudServer.store().find("deviceShare", "devId", "plug" + tag));

        rows(page, "Plug").get(0).performClick();
        assertEquals("Add(1)", button(page));
        // The member comes from the intent, so commit shares without asking for an account.
        commit(page);
        Await.until("the share", page::isFinishing);
        assertNotNull(CloudServer.store().find("deviceShare", "devId", "plug" + tag));
    }
}
