/*
 * Drives the device sharing page and the share manager page under Robolectric, against records
 * kept in CloudServer's store. Each test seeds a home holding one device through homeWith and
 * makes it the current family. It then opens a page with open, which passes devId under
 * AddShareMainActivity.SHARE_DEVICE_ID. Interactions go through real views: row picks a share type
 * by its title text, and find walks a dialog's view tree for its input. Results are checked on
 * page text, toasts, the clipboard, the next started activity and the records left in the store.
 */
package com.calverex.smart.sharedevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.device.sharedevice.matter.activity.MatterDeviceShareActivity;
import com.calverex.smart.sharedevice.ui.AddShareMainActivity;
import com.calverex.smart.sharedevice.ui.ShareDeviceManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudServer;

/**
 * The sharing page (by its intent) with its ways to share: an account typed in, a share code of a
 * chosen count, the share manager page and the Matter entry; and the share manager page's removal.
 */
@RunWith(RobolectricTestRunner.class)
public class AddShareMainTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * The System.nanoTime suffix gives each test instance its own device id. The store is started
     * with startOnce, so records from other tests can sit beside these, and a fresh id keeps
     * lookups by devId from matching them.
     */
    private final String devId = "lamp-" + System.nanoTime();

    /** The current home, with the device (a row of the given fields) in it. */
    private void homeWith(Object... fields) {
        CloudServer.startOnce();
        JSONObject device = new JSONObject().fluentPut("devId", devId).fluentPut("name", "Lamp");
        // The arguments are read as key and value pairs. For example, homeWith("matter", true,
        // "tripartiteMatter", true) sets matter=true and tripartiteMatter=true on the device row.
        // An odd count throws ArrayIndexOutOfBoundsException at the last key.
        for (int i = 0; i < fields.length; i += 2) device.put((String) fields[i], fields[i + 1]);
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Flat")
                .fluentPut("deviceList", new JSONArray().fluentAdd(device)));
        // Mirrors the id the store assigned under homeId as well.
        home.put("homeId", home.get("id"));
        // Waits for the home to load before it is made current, so the switch below happens after
        // the home and its device are loaded.
        Await.homeLoaded(home.getLongValue("id"));
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        // Makes the seeded home the current family before any page is opened.
        family.shiftCurrentFamily(home.getLongValue("id"), "Flat");
    }

    /**
     * setup() takes the page through create, start and resume with the device id extra; both page
     * classes take the id under the same key.
     */
    private <T extends Activity> T open(Class<T> page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page).putExtra(AddShareMainActivity.SHARE_DEVICE_ID, devId);
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Only rows the RecyclerView has laid out as children are searched, not every adapter item. If
     * no row's tv_share_title equals title exactly, the test fails with an AssertionError.
     */
    private static View row(Activity page, int list, String title) {
        RecyclerView rows = page.findViewById(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tv_share_title)).getText().toString())) return row;
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void sharesWithAnAccountAndByACodeAndOpensTheShareManager() {
        homeWith();
        // Seeds the account the dialog is given below; it has no countryCode, unlike the account
        // the third test expects to be refused.
        CloudServer.store().add("user", new JSONObject().fluentPut("userName", "ann@example.com"));
        AddShareMainActivity page = open(AddShareMainActivity.class);
        // No deviceShare record exists yet for the new devId, so once loaded the count reads
        // Shared with 0.
        Await.until(() -> text(page, R.id.tv_share_count).equals("Shared with 0"));
        // Without the matter flags the Matter entry stays hidden; the third test sets them and
        // sees it shown.
        assertEquals(View.GONE, page.findViewById(R.id.layout_matter_share).getVisibility());

        row(page, R.id.rv_share_type, "Share with a Evteria Smart account").performClick();
        AlertDialog account = (AlertDialog) ShadowDialog.getLatestDialog();
        // The account dialog's input is found by type through its decor view rather than by an id.
        findEditText(account.getWindow().getDecorView()).setText("ann@example.com");
        // Runs main-thread work posted by the text change before the positive button is pressed.
        ShadowLooper.idleMainLooper();
        account.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Await.until("the share", () -> text(page, R.id.tv_share_count).equals("Shared with 1"));
        assertEquals("Shared", ShadowToast.getTextOfLatestToast());

        row(page, R.id.rv_share_type, "Copy share code").performClick();
        AlertDialog count = (AlertDialog) ShadowDialog.getLatestDialog();
        // Chooses 3 in the count dialog; the shareLink record stored for devId must then carry
        // shareCount 3.
        findNumberPicker(count.getWindow().getDecorView()).setValue(3);
        count.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        Await.until("the code copied", clipboard::hasPrimaryClip);
        JSONObject link = CloudServer.store().find("shareLink", "devId", devId);
        assertEquals(3, link.getIntValue("shareCount"));
        // Only the end of the copied text is compared, so the clip may hold other text before the
        // stored code.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith(link.getString("code")));

        page.findViewById(R.id.layout_share_manager).performClick();
        // getNextStartedActivity returns the intent the click started without launching it, so its
        // target and extra can be checked.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ShareDeviceManagerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(devId, next.getStringExtra(AddShareMainActivity.SHARE_DEVICE_ID));
    }

    @Test
    public void theShareManagerRemovesAUserAfterItsQuestion() {
        homeWith();
        // The row is expected to show remarkName ("Ann") rather than userName.
        JSONObject ann = CloudServer.store().add("deviceShare", new JSONObject().fluentPut("devId", devId)
                .fluentPut("userName", "ann@example.com").fluentPut("remarkName", "Ann"));
        ShareDeviceManagerActivity page = open(ShareDeviceManagerActivity.class);
        RecyclerView users = page.findViewById(R.id.rv_share_users);
        Await.until("the users", () -> users.getChildCount() == 1);
        assertEquals("Ann", ((TextView) users.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());
        // Removal asks a question first; only its positive button goes on with the delete.
        users.getChildAt(0).findViewById(R.id.tv_remove_user).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The empty view showing and the record being gone by its id together prove the user was
        // removed on both sides.
        Await.until("the empty list", () -> page.findViewById(R.id.tv_share_empty).getVisibility() == View.VISIBLE);
        assertNull(CloudServer.store().find("deviceShare", "id", ann.get("id")));
    }

    @Test
    public void anOfflineMatterDeviceOfAnotherMakerWarnsFirstAndAnAccountOfAnotherRegionIsRefused() {
        // Both Matter flags are set and no isOnline field is given. The test expects the Matter
        // entry to show and the account share to warn first that the device is offline.
        homeWith("matter", true, "tripartiteMatter", true);
        // This account carries a countryCode, and the test expects the share to it to be refused
        // as another region.
        CloudServer.store().add("user", new JSONObject().fluentPut("userName", "li@example.com").fluentPut("countryCode", "86"));
        AddShareMainActivity page = open(AddShareMainActivity.class);
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_matter_share).getVisibility());
        page.findViewById(R.id.layout_matter_share).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MatterDeviceShareActivity.class.getName(), next.getComponent().getClassName());
        // The Matter page takes the id under the plain "devId" key, not SHARE_DEVICE_ID.
        assertEquals(devId, next.getStringExtra("devId"));

        row(page, R.id.rv_share_type, "Share with a Evteria Smart account").performClick();
        Dialog warning = ShadowDialog.getLatestDialog();
        // The warning dialog's views come from the Matter module's R class, not this package's.
        assertEquals("The device is offline", ((TextView) warning.findViewById(com.calverex.smart.device.sharedevice.matter.R.id.thing_warn_tips)).getText().toString());
        // Continuing past the warning leads on to the same account dialog as in the first test.
        warning.findViewById(com.calverex.smart.device.sharedevice.matter.R.id.thing_continue).performClick();
        AlertDialog account = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(account.getWindow().getDecorView()).setText("li@example.com");
        ShadowLooper.idleMainLooper();
        account.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Await.until("the refusal", () -> "The account is in another region".equals(ShadowToast.getTextOfLatestToast()));
        // Runs what is still posted after the toast, so a share wrongly made afterwards would show
        // in the check below.
        ShadowLooper.idleMainLooper();
        assertNull(CloudServer.store().find("deviceShare", "devId", devId));
    }

    private static EditText findEditText(View view) {
        return find(view, EditText.class);
    }

    private static NumberPicker findNumberPicker(View view) {
        return find(view, NumberPicker.class);
    }

    /**
     * Searches depth first, checking the view itself before its children, and returns the first
     * match. It returns null when nothing matches, and the callers' setText or setValue would then
     * throw NullPointerException.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
