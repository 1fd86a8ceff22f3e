/*
 * Opens PushAlarmActivity from an Intent carrying the alarm's extras and checks its title, its
 * detail rows, the count of further alarms, the router hop to the message center, and the "View"
 * flow that switches the current home through AbsFamilyService. @Before seeds a home and a device
 * in CloudServer's store and @After removes both, so each test starts from the same data. open()
 * must run before rows() or any view lookup, because it sets page.
 */
package com.calverex.smart.pushcenter;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.RouterActivity;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.message.base.activity.MessageCenterActivity;
import com.calverex.smart.pushcenter.bean.PushAlarmGroupBean;
import com.calverex.smart.pushcenter.view.PushAlarmActivity;
import com.calverex.smart.sdk.ThingBaseSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.cloud.CloudServer;

/**
 * The security alarm screen, opened as an alarm's notification opens it: the alarm's rows, the
 * count of further alarms (their link opens the message center through the router action), and
 * "View", which switches to the device's home and opens the link.
 */
@RunWith(RobolectricTestRunner.class)
public class PushAlarmTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    private JSONObject home;
    private JSONObject device;
    private PushAlarmActivity page;
    /**
     * Kept so a test can deliver a new Intent to the page that is already open.
     */
    private org.robolectric.android.controller.ActivityController<PushAlarmActivity> pageController;

    @Before
    public void addDevice() {
        CloudServer.startOnce();
        home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Alarm Home"));
        home.put("homeId", home.get("id"));
        // The devId includes the home's id, so each test's device is distinct, and homeId links it
        // to the home for the switch done by "View".
        device = CloudServer.store().add("device", new JSONObject().fluentPut("devId", "alarm-door-" + home.get("id"))
                .fluentPut("name", "Front Door").fluentPut("homeId", home.get("homeId")));
    }

    @After
    public void removeDevice() {
        CloudServer.store().remove("device", "devId", device.get("devId"));
        CloudServer.store().remove("home", "homeId", home.get("homeId"));
    }

    private void open(String devId) {
        // Every extra is a string; "link" is what "More alarms" and "View" later open.
        Intent alarm = new Intent(RuntimeEnvironment.getApplication(), PushAlarmActivity.class)
                .putExtra("title", "Door opened").putExtra("deviceName", "Front Door").putExtra("eventType", "Door sensor")
                .putExtra("gName", "Alarm Home").putExtra("time", "12:00").putExtra("devId", devId).putExtra("link", "messageCenter");
        pageController = Robolectric.buildActivity(PushAlarmActivity.class, alarm).setup();
        page = pageController.get();
    }

    private List<String> rows() {
        RecyclerView list = page.findViewById(R.id.id_recycler);
        List<String> rows = new ArrayList<>();
        // Reads each row the RecyclerView currently holds as "title: content"; getChildCount
        // counts attached child views only.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText() + ": "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.tv_content)).getText());
        }
        return rows;
    }

    @Test
    public void viewSwitchesToTheDevicesHomeAndOpensTheLink() {
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        // Moves the current family away first, so the later equality shows that "View" switched
        // it.
        family.shiftCurrentFamily(-1, "Elsewhere");
        open(device.getString("devId"));
        assertEquals("Door opened", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(Arrays.asList("Device: Front Door", "Event: Door sensor", "Home: Alarm Home", "Time: 12:00"), rows());

        TextView more = page.findViewById(R.id.tv_more_alarms);
        // Hidden until a further alarm arrives; each PushAlarmGroupBean posted counts one.
        assertEquals(View.GONE, more.getVisibility());
        ThingBaseSdk.getEventBus().post(new PushAlarmGroupBean());
        ThingBaseSdk.getEventBus().post(new PushAlarmGroupBean());
        // Runs the main looper so the posted updates reach the view; the text keeps its trailing
        // space.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2 more alarms ", more.getText().toString());

        // "More alarms" opens the message center through the app's router action.
        more.performClick();
        // The started Intent resolves to RouterActivity; building that activity with it shows the
        // router finishes itself and starts MessageCenterActivity.
        Intent routed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ResolveInfo router = page.getPackageManager().resolveActivity(routed, 0);
        assertEquals(RouterActivity.class.getName(), router.activityInfo.name);
        RouterActivity routerPage = Robolectric.buildActivity(RouterActivity.class, routed).setup().get();
        assertTrue(routerPage.isFinishing());
        assertEquals(MessageCenterActivity.class.getName(), shadowOf(routerPage).getNextStartedActivity().getComponent().getClassName());

        page.findViewById(R.id.btn_jump).performClick();
        // The confirm dialog appears only after the device's home has been looked up, so the test
        // polls for it.
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming switches to the device's home, finishes the page and starts the linked
        // message center.
        assertEquals(home.getLongValue("homeId"), family.getCurrentHomeId());
        assertTrue(page.isFinishing());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MessageCenterActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aFurtherAlarmToTheOpenScreenShowsItsRows() {
        open(device.getString("devId"));
        Intent next = new Intent(RuntimeEnvironment.getApplication(), PushAlarmActivity.class)
                .putExtra("title", "Window opened").putExtra("deviceName", "Back Window").putExtra("eventType", "Window sensor")
                .putExtra("gName", "Alarm Home").putExtra("time", "12:05").putExtra("devId", "w").putExtra("link", "messageCenter");
        // Delivered to the open page; idling lets it redraw with the new alarm, replacing the
        // earlier rows.
        pageController.newIntent(next);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Window opened", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(Arrays.asList("Device: Back Window", "Event: Window sensor", "Home: Alarm Home", "Time: 12:05"), rows());
    }

    @Test
    public void anUnknownDeviceShowsTheCloudsError() {
        open("no-such-device");
        page.findViewById(R.id.btn_jump).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The dialog shows the cloud's error text for the unknown devId.
        assertEquals("no device no-such-device", message.getText().toString());
    }
}
