/*
 * Opens the detail page of one app that shares a Matter device. The device id, fabric index, label
 * and whether it is the current app are passed as intent extras. Tests check the name shown and
 * the removal flow. Removal asks a question first; confirming deletes the matching matterFabric
 * record and closes the page. A fabric with no record leaves the page open with an error toast.
 */
package com.calverex.smart.sharedevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.sharedevice.ui.MatterSharedDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudServer;

/** The app a Matter device is shared with (one of its fabrics), opened by its intent: its name and its removal. */
@RunWith(RobolectricTestRunner.class)
public class MatterSharedDetailTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Extras use plain string keys; label may be null or empty to exercise the page's fallbacks.
     */
    private MatterSharedDetailActivity open(int fabricIndex, String label, boolean currentApp) {
        CloudServer.startOnce();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatterSharedDetailActivity.class)
                .putExtra("devId", "matter-plug").putExtra("fabricIndex", fabricIndex).putExtra("label", label)
                .putExtra("isCurrentApp", currentApp);
        return Robolectric.buildActivity(MatterSharedDetailActivity.class, intent).setup().get();
    }

    private static String name(MatterSharedDetailActivity page) {
        return ((TextView) page.findViewById(R.id.tv_app_name)).getText().toString();
    }

    @Test
    public void removesTheAppAfterItsQuestion() {
        // The record's devId and fabricIndex 3 match the extras below, so the confirmed removal
        // has a record to delete.
        JSONObject fabric = CloudServer.store().add("matterFabric",
                new JSONObject().fluentPut("devId", "matter-plug").fluentPut("fabricIndex", 3).fluentPut("label", "Home Hub"));
        MatterSharedDetailActivity page = open(3, "Home Hub", false);
        assertEquals("Home Hub", name(page));
        page.findViewById(R.id.tv_remove_share).performClick();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Stop sharing with Home Hub?",
                ((TextView) question.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Await.until("the page closes", page::isFinishing);
        assertNull(CloudServer.store().find("matterFabric", "id", fabric.get("id")));
    }

    @Test
    public void thisAppCannotBeRemovedAndAGoneAppStaysWithItsError() {
        // With a null label and isCurrentApp true, the page is expected to show the app's own name
        // marked (this app) and hide removal.
        MatterSharedDetailActivity self = open(1, null, true);
        assertEquals("Evteria Smart(this app)", name(self));
        assertEquals(View.GONE, self.findViewById(R.id.tv_remove_share).getVisibility());

        // Index 9 has no matterFabric record, and the empty label is expected to fall back to
        // Matter app.
        MatterSharedDetailActivity gone = open(9, "", false);
        assertEquals("Matter app", name(gone));
        gone.findViewById(R.id.tv_remove_share).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for any toast, then runs the rest of the posted work so the latest toast's text is
        // the final one.
        Await.until("the error shows", () -> ShadowToast.getLatestToast() != null);
        ShadowLooper.idleMainLooper();
        assertEquals("The app no longer controls this device", ShadowToast.getTextOfLatestToast());
        // A failed removal keeps the page open.
        assertFalse(gone.isFinishing());
    }
}
