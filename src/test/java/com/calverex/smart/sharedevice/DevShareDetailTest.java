/*
 * Reaches the share detail page the way the app does. open seeds a home with one device and a
 * time-limited deviceShare, opens the share manager page, clicks the only user row, and builds
 * DevShareDetailActivity from the intent that click started. The share record, the manager page
 * and the detail's controller are kept in fields. This lets tests check the stored shareMode,
 * recreate the detail page, and see the manager drop a removed user. sheet opens the validity
 * sheet, a DialogFragment tagged share_validation_dialog, and returns its view.
 */
package com.calverex.smart.sharedevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.sharedevice.ui.AddShareMainActivity;
import com.calverex.smart.sharedevice.ui.DevShareDetailActivity;
import com.calverex.smart.sharedevice.ui.ShareDeviceManagerActivity;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudServer;

/** The detail of a user a device is shared with, opened from its row of the share manager page: the share's validity and its removal. */
@RunWith(RobolectricTestRunner.class)
public class DevShareDetailTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Tests read shareMode straight from this object after the page saves, and expect the change
     * to show on it.
     */
    private JSONObject share;
    private ShareDeviceManagerActivity manager;
    /**
     * Kept so a test can recreate the detail page through its controller.
     */
    private ActivityController<DevShareDetailActivity> detail;

    private DevShareDetailActivity open() {
        CloudServer.startOnce();
        String devId = "lamp-" + System.nanoTime();
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Flat")
                .fluentPut("deviceList", new JSONArray().fluentAdd(new JSONObject().fluentPut("devId", devId).fluentPut("name", "Lamp"))));
        home.put("homeId", home.get("id"));
        Await.homeLoaded(home.getLongValue("id"));
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        family.shiftCurrentFamily(home.getLongValue("id"), "Flat");
        Calendar end = Calendar.getInstance();
        // Two years past the current year keeps the end date in the future whenever the test runs.
        // In year Y the end is Y+2, 1 May, 12:00; seconds and milliseconds keep the current time's
        // values.
        end.set(Calendar.getInstance().get(Calendar.YEAR) + 2, Calendar.MAY, 1, 12, 0);
        // shareMode 1 with an endTime is the time-limited share; choosing forever is expected to
        // set it to 0.
        share = CloudServer.store().add("deviceShare", new JSONObject().fluentPut("devId", devId).fluentPut("userName", "bob@example.com")
                .fluentPut("remarkName", "Bob").fluentPut("shareMode", 1).fluentPut("endTime", end.getTimeInMillis()));

        // the share manager page lists the users; a user's row opens the detail
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareDeviceManagerActivity.class)
                .putExtra(AddShareMainActivity.SHARE_DEVICE_ID, devId);
        manager = Robolectric.buildActivity(ShareDeviceManagerActivity.class, intent).setup().get();
        RecyclerView users = manager.findViewById(R.id.rv_share_users);
        Await.until("the users", () -> users.getChildCount() == 1);
        users.getChildAt(0).performClick();
        // The detail is built from the intent the manager started, so it gets exactly the extras
        // the manager's row put in.
        detail = Robolectric.buildActivity(DevShareDetailActivity.class, shadowOf(manager).getNextStartedActivity());
        return detail.setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private View sheet(DevShareDetailActivity page) {
        page.findViewById(R.id.ll_valid).performClick();
        // A fragment commit runs later on the main looper, so the looper is idled before
        // findFragmentByTag; without this the lookup could return null.
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("share_validation_dialog");
        return dialog.getView();
    }

    @Test
    public void showsTheShareAndMakesItValidForever() {
        DevShareDetailActivity page = open();
        int year = Calendar.getInstance().get(Calendar.YEAR) + 2;
        assertEquals("Bob", text(page.getWindow().getDecorView(), R.id.tv_username));
        // The page shows the end date as Y-05-01, while the sheet below shows the same day as
        // Y.5.1.
        assertEquals("Until " + year + "-05-01", text(page.getWindow().getDecorView(), R.id.tv_valid));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_permission_setting).getVisibility());

        View sheet = sheet(page);
        assertEquals(year + ".5.1", text(sheet, R.id.tv_valid_date));
        sheet.findViewById(R.id.ll_valid_forever).performClick();
        assertTrue(((CheckBoxWithAnim) sheet.findViewById(R.id.cb_valid_forever)).isChecked());
        sheet.findViewById(R.id.tv_finish).performClick();
        // Saving forever ends with the page showing Forever and the stored shareMode at 0.
        Await.untilEquals("Forever", () -> text(page.getWindow().getDecorView(), R.id.tv_valid));
        assertEquals(0, ((Number) share.get("shareMode")).intValue());
    }

    @Test
    public void anOpenValiditySheetComesBackWhenThePageIsRecreated() {
        sheet(open());
        // recreate() destroys and rebuilds the activity. The sheet is expected to come back
        // through the fragment manager under the same tag, still holding the share's date.
        DevShareDetailActivity page = detail.recreate().get();
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("share_validation_dialog");
        View sheet = dialog.getView();
        assertEquals((Calendar.getInstance().get(Calendar.YEAR) + 2) + ".5.1", text(sheet, R.id.tv_valid_date));
        sheet.findViewById(R.id.ll_valid_forever).performClick();
        sheet.findViewById(R.id.tv_finish).performClick();
        Await.untilEquals("Forever", () -> text(page.getWindow().getDecorView(), R.id.tv_valid));
        // Lets the dialog's dismissal transaction run, so the tag lookup afterwards sees it gone.
        ShadowLooper.idleMainLooper();
        assertNull(page.getSupportFragmentManager().findFragmentByTag("share_validation_dialog"));
    }

    @Test
    public void aPastDayIsRefusedAndRemovingAsksFirst() {
        DevShareDetailActivity page = open();
        View sheet = sheet(page);
        ((DatePicker) sheet.findViewById(R.id.datePicker)).updateDate(2020, Calendar.JANUARY, 1);
        sheet.findViewById(R.id.tv_finish).performClick();
        assertEquals("The date has passed", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((Number) share.get("shareMode")).intValue());

        page.findViewById(R.id.tv_remove_share).performClick();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        // The question's title is read from appcompat's alertTitle view and names the user by
        // remarkName.
        assertEquals("Stop sharing with Bob?", ((TextView) question.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Await.until("the page closes", page::isFinishing);
        assertNull(CloudServer.store().find("deviceShare", "id", share.get("id")));
        // the share manager page hears of it and drops the user
        ShadowLooper.idleMainLooper();
        // The manager page kept from open shows its empty view once its only user is removed from
        // the detail page.
        assertEquals(View.VISIBLE, manager.findViewById(R.id.tv_share_empty).getVisibility());
    }
}
