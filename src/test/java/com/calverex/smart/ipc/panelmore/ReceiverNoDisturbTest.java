/*
 * Tests the indoor receiver's do-not-disturb pages against the in-memory cloud store. The first
 * test opens the do-not-disturb page with the switch on and adds a period through the add page. It
 * checks that the period is stored as two timers, then turns the switch off and waits for the dp
 * to change and for the list and the add row to hide. The second test reaches the receiver page
 * through the URL router from a bare host activity. There it pairs the receiver, which needs the
 * tip box checked first, and checks that the second row starts the do-not-disturb page.
 */
package com.calverex.smart.ipc.panelmore;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.activity.CameraAddNoDisturbActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraIndoorReceiverDisturbSetActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraIndoorReceiverSetActivity;
import com.calverex.smart.api.router.UrlRouter;
import com.alibaba.fastjson.JSONObject;
import android.app.Activity;
import android.os.Bundle;
import java.util.List;
import com.calverex.smart.uispecs.component.SwitchButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.cloud.CloudServer;

/** The indoor receiver's do-not-disturb: its switch and its periods, kept as the camera's timers. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverNoDisturbTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void aPeriodAddedIsListedAndTheSwitchTurnedOffHidesThePeriods() {
        // The dp starts true, so the period list and the add row can show at all.
        String devId = CameraSettingPagesTest.camera("ipc_receiver_no_disturb", true);
        Intent open = CameraIndoorReceiverDisturbSetActivity.gotoIndoorReceiverDisturbSetActivityIntent(devId, RuntimeEnvironment.getApplication());
        ActivityController<CameraIndoorReceiverDisturbSetActivity> controller = Robolectric.buildActivity(CameraIndoorReceiverDisturbSetActivity.class, open).setup();
        CameraIndoorReceiverDisturbSetActivity page = controller.get();
        RecyclerView periods = page.findViewById(R.id.rv_disturb_list);
        until("no period: the add row shows", () -> page.findViewById(R.id.rl_add).getVisibility() == View.VISIBLE);

        page.findViewById(R.id.rl_add).performClick();
        // The click does not open the add page itself; it only records the intent, which the test
        // then builds into an activity.
        Intent add = shadowOf(page).getNextStartedActivity();
        assertEquals(CameraAddNoDisturbActivity.class.getName(), add.getComponent().getClassName());
        CameraAddNoDisturbActivity addPage = Robolectric.buildActivity(CameraAddNoDisturbActivity.class, add).setup().get();
        // Saves the page's default period without changing any time.
        addPage.findViewById(R.id.tv_save).performClick();
        until("the period is kept and the page closes", addPage::isFinishing);
        assertEquals(2, CloudServer.store().list("timer", "devId", devId).size()); // its start and end

        // Pausing and resuming makes the page show the newly stored period; without it the list
        // would stay empty.
        controller.pause().resume();
        until("the period is listed", () -> periods.getAdapter().getItemCount() == 1 && periods.getVisibility() == View.VISIBLE);
        ((SwitchButton) page.findViewById(R.id.sb_switch)).setChecked(false);
        // Waits for the dp in the store, not just the switch's own state.
        until("the switch reaches the camera", () -> Boolean.FALSE.equals(CameraSettingPagesTest.cloudValue(devId, "ipc_receiver_no_disturb")));
        until("the periods are hidden", () -> periods.getVisibility() == View.GONE);
        // The add row hides along with the list when the switch is off.
        assertTrue(page.findViewById(R.id.rl_add).getVisibility() == View.GONE);
    }

    @Test
    public void receiverPageOpensByItsRoutePairsTheReceiverAndOpensTheDoNotDisturbPage() {
        // Both dps start false, so the pairing poll below can only pass after the connect click
        // sends true.
        String devId = CameraSettingPagesTest.camera(new JSONObject().fluentPut("ipc_receiver_no_disturb", false)
                .fluentPut("ipc_dingdong_pair", false), null);
        // A bare activity hosts the router call; the page it starts is taken from that activity's
        // next started intent.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("extra_camera_uuid", devId);
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(home, "ipc_receiver_config", extras)));
        CameraIndoorReceiverSetActivity page = Robolectric.buildActivity(CameraIndoorReceiverSetActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The receiver page shows exactly two rows, connect first and do-not-disturb second, and
        // the indexes below rely on that order.
        assertEquals(List.of(page.getString(R.string.ipc_receiver_connect), page.getString(R.string.ipc_receiver_disturb)),
                CameraSettingPagesTest.rows(page));

        CameraSettingPagesTest.row(page, 0).performClick();
        View connect = page.findViewById(R.id.btn_confirm);
        // Connect stays disabled until the tip box is checked on the next line.
        assertFalse(connect.isEnabled()); // until the receiver is ready
        page.<android.widget.CheckBox>findViewById(R.id.cb_receiver_tip).setChecked(true);
        connect.performClick();
        until("the pairing reaches the camera", () -> Boolean.TRUE.equals(CameraSettingPagesTest.cloudValue(devId, "ipc_dingdong_pair")));
        // After pairing, the connect fragment is hidden rather than removed, so it can still be
        // found by its tag.
        assertTrue(page.getSupportFragmentManager().findFragmentByTag("ReceiverConnectFragment").isHidden());

        CameraSettingPagesTest.row(page, 1).performClick();
        // The second row starts the do-not-disturb page instead of showing a fragment.
        assertEquals(CameraIndoorReceiverDisturbSetActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
