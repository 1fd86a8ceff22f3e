/*
 * Checks how the group handler treats a group whose row exists on the local cloud server but has
 * no devices. The last constructor argument switches behaviour. With false, the member case, a
 * toast shows the no-device resource string. With true, the administrator case, a dialog leads to
 * a confirmation question, and confirming removes the group row from the server.
 */
package com.tuya.smart.homepage.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.tuya.smart.sdk.bean.GroupBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudServer;

/** The older home page's group without devices: an administrator dismisses it (after a second question), a member is told. */
@RunWith(RobolectricTestRunner.class)
public class GroupDpsDealTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Idles the main looper first so that a dialog posted by a click is showing before the latest
     * one is read. The cast fails if that dialog is not an androidx AlertDialog.
     */
    private static AlertDialog latest() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void anAdministratorDismissesAnEmptyGroupAndAMemberIsTold() {
        CloudServer.startOnce();
        // The store assigns the row's id, and the bean gets that same id so that the dismissal can
        // find the row.
        JSONObject row = CloudServer.store().add("group", new JSONObject().fluentPut("name", "Empty lights"));
        GroupBean group = new GroupBean();
        group.setId(row.getLongValue("id"));
        Activity page = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();

        // For this group with no devices, onDeal is expected to return -1.
        assertEquals(-1, new GroupDpsDeal(page, null, "{}", "ui", true).onDeal(group));
        new GroupDpsDeal(page, null, "{}", "ui", false).showNoDeviceInGroupDialog(group, "No devices");
        // The member sees the resource string, not the "No devices" text passed in.
        assertEquals(page.getString(com.tuya.smart.home.service.R.string.group_no_device), ShadowToast.getTextOfLatestToast());

        new GroupDpsDeal(page, null, "{}", "ui", true).showNoDeviceInGroupDialog(group, "No devices");
        AlertDialog choice = latest();
        assertEquals("Dismiss the group", choice.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The first dialog's positive button leads to a second question rather than straight to
        // removal.
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog question = latest();
        assertEquals("Dismiss this group?", ((TextView) question.findViewById(android.R.id.message)).getText().toString());
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Removal completes later, so the test waits for the success toast before it checks the
        // store.
        Await.until("the group dismissed", () -> "Group dismissed".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(CloudServer.store().find("group", "id", row.get("id")));
    }
}
