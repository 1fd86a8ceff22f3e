/*
 * Exercises the doorbell chime page. Each test creates a device whose dps hold a chime value and a
 * run time and whose schema bounds the run time, stores it in a home and as a device record, and
 * loads the home. The page is opened through gotoSelectBellTypeActivity, and the intent that this
 * starts is built into the real activity. Taps on the choice rows, the run-time buttons and finish
 * are then checked against the page's views and against the dps of the device record in the cloud.
 */
package com.calverex.smart.camera.whitepanel;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.whitepanel.activity.CameraSelectBellTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;

/** The doorbell's chime page, opened by its own start for a camera of the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChimeTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Static counter, so each device made by the tests in this class gets its own id: chime1,
     * chime2 and so on.
     */
    private static int cameras;

    /** A camera whose chime and run time (1..8 by its schema) are these. */
    private static String camera(String chime, int runTime) {
        CloudServer.startOnce();
        String devId = "chime" + (++cameras);
        // Schema 101 gives chime_run_time a value range of 1 to 8, the bounds at which the plus
        // and minus buttons stop.
        JSONObject schemas = new JSONObject().fluentPut("101", new JSONObject().fluentPut("id", "101").fluentPut("code", "chime_run_time")
                .fluentPut("property", "{\"type\":\"value\",\"min\":1,\"max\":8}"));
        JSONObject device = new JSONObject().fluentPut("devId", devId).fluentPut("name", "Doorbell").fluentPut("isOnline", true)
                .fluentPut("category", "sp").fluentPut("dps", new JSONObject().fluentPut("doorbell_chime", chime).fluentPut("chime_run_time", runTime))
                .fluentPut("productBean", new JSONObject().fluentPut("schemaInfo", new JSONObject().fluentPut("schemaMap", schemas)));
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Doorbell home")
                .fluentPut("deviceList", new JSONArray().fluentAdd(device)));
        home.put("homeId", home.get("id"));
        CloudServer.store().add("device", new JSONObject(device));
        Await.homeLoaded(home.getLongValue("id"));
        return devId;
    }

    private static CameraSelectBellTypeActivity open(String devId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Request code 7 makes this a start for a result, which the shadow then hands back as the
        // next activity started for a result.
        CameraSelectBellTypeActivity.gotoSelectBellTypeActivity(devId, host, 7);
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        // Building the page from the captured intent opens it just as its own start asked, not
        // from a hand-made intent.
        return Robolectric.buildActivity(CameraSelectBellTypeActivity.class, started).setup().get();
    }

    private static JSONObject cloudDps(String devId) {
        // Reads the dps of the stored device record, where the values sent by finish are checked.
        return CloudServer.store().find("device", "devId", devId).getJSONObject("dps");
    }

    @Test
    public void aMechanicalChimeWithItsRunTimeReachesTheDoorbell() {
        // With chime "1" the page opens with digital checked and with both finish and the run-time
        // row hidden.
        String devId = camera("1", 7);
        CameraSelectBellTypeActivity page = open(devId);
        assertTrue(((CheckBox) page.findViewById(R.id.cb_digital)).isChecked());
        assertEquals(View.GONE, page.findViewById(R.id.bt_chime_finish).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_chime_run_time).getVisibility());

        page.findViewById(R.id.machanical_layout).performClick();
        assertTrue(((CheckBox) page.findViewById(R.id.cb_mechanical)).isChecked());
        assertFalse(((CheckBox) page.findViewById(R.id.cb_digital)).isChecked());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_chime_run_time).getVisibility());
        // From 7 the first tap reaches 8, and the second tap leaves it at 8.
        page.findViewById(R.id.iv_add_time).performClick();
        page.findViewById(R.id.iv_add_time).performClick(); // 8 is the schema's most
        assertEquals("Chime run time 8", ((TextView) page.findViewById(R.id.tv_run_time)).getText().toString());

        page.findViewById(R.id.bt_chime_finish).performClick();
        // Finish sends chime "0" for the mechanical choice together with run time 8, and the page
        // then finishes.
        until("the chime and its run time reach the doorbell", () -> "0".equals(cloudDps(devId).get("doorbell_chime"))
                && Integer.valueOf(8).equals(cloudDps(devId).get("chime_run_time")));
        until("the page closes", page::isFinishing);
    }

    @Test
    public void theRunTimeStaysInItsRangeAndDeselectingHidesFinish() {
        // Chime "0" opens with the run-time row shown, and at the minimum of 1 the minus tap
        // leaves the value there.
        String devId = camera("0", 1);
        CameraSelectBellTypeActivity page = open(devId);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_chime_run_time).getVisibility());
        page.findViewById(R.id.iv_minus_time).performClick();
        assertEquals("Chime run time 1", ((TextView) page.findViewById(R.id.tv_run_time)).getText().toString());

        // Choosing no chime shows finish and hides the run-time row, and tapping the same row
        // again unchecks it and hides finish.
        page.findViewById(R.id.without_layout).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.bt_chime_finish).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_chime_run_time).getVisibility());
        page.findViewById(R.id.without_layout).performClick();
        assertFalse(((CheckBox) page.findViewById(R.id.cb_without)).isChecked());
        assertEquals(View.GONE, page.findViewById(R.id.bt_chime_finish).getVisibility());
        page.findViewById(R.id.bt_chime_finish).performClick(); // nothing chosen: nothing is sent
        assertEquals("0", cloudDps(devId).get("doorbell_chime"));
        assertFalse(page.isFinishing());
    }
}
