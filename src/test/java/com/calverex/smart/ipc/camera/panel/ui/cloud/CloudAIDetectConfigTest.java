/*
 * Checks the cloud AI detection settings activity against a cloudAiDetect record in the
 * CloudServer store. setting() seeds the switch state and two AI items, and open() launches the
 * page for the camera. The test taps rows and the switch, then polls the store until each change
 * arrives. list() measures and lays out the RecyclerView on every call, so row() can always find
 * the view holder it asks for. removeSetting deletes the seeded record after each test.
 */
package com.calverex.smart.ipc.camera.panel.ui.cloud;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.CameraCloudAIDetectConfigActivity;
import com.calverex.smart.ipc.panelmore.CameraSettingPagesTest;
import com.calverex.smart.uispecs.component.SwitchButton;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.CloudServer;

/** The cloud storage's AI detection settings (CameraCloudAIDetectConfigActivity, by its intent) on the cloud stand-in's setting. */
@RunWith(RobolectricTestRunner.class)
public class CloudAIDetectConfigTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * This stays null until the test makes a camera, and removeSetting skips the removal while it
     * is null.
     */
    private String camera;

    @After
    public void removeSetting() {
        if (camera != null) CloudServer.store().remove("cloudAiDetect", "devId", camera);
    }

    private void setting(int switchState) {
        // The items are stored pet first: pet has orderValue 2 and state 0, person has orderValue
        // 1 and state 1. Store index 0 is therefore pet, while screen row 0 is person.
        JSONArray items = new JSONArray()
                .fluentAdd(new JSONObject().fluentPut("aiCode", "pet").fluentPut("aiCodeDesc", "Pet").fluentPut("orderValue", 2).fluentPut("configState", 0))
                .fluentAdd(new JSONObject().fluentPut("aiCode", "person").fluentPut("aiCodeDesc", "Person").fluentPut("orderValue", 1).fluentPut("configState", 1));
        CloudServer.store().add("cloudAiDetect", new JSONObject().fluentPut("devId", camera).fluentPut("aiDevice", true)
                .fluentPut("switchState", switchState).fluentPut("aiItemList", items));
    }

    private CameraCloudAIDetectConfigActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraCloudAIDetectConfigActivity.class).putExtra("extra_camera_uuid", camera);
        return Robolectric.buildActivity(CameraCloudAIDetectConfigActivity.class, intent).setup().get();
    }

    private static RecyclerView list(Activity page) {
        RecyclerView list = page.findViewById(R.id.rv_ai_detect_list);
        // A fixed 1000 by 2000 size is enough for all three rows, so every adapter position gets a
        // view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /**
     * findViewHolderForAdapterPosition gives null for rows that are not laid out, which is why
     * list() lays the view out first.
     */
    private static View row(Activity page, int position) {
        return list(page).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The index counts positions in the stored aiItemList, not screen rows. Index 0 is pet and
     * index 1 is person.
     */
    private JSONObject cloudEvent(int index) {
        return CloudServer.store().find("cloudAiDetect", "devId", camera).getJSONArray("aiItemList").getJSONObject(index);
    }

    @Test
    public void theSwitchAndAnEventTypeTappedReachTheCloudAndBackTellsTheSwitch() {
        camera = CameraSettingPagesTest.camera("basic_flip", false);
        setting(1);
        CameraCloudAIDetectConfigActivity page = open();
        SwitchButton detect = page.findViewById(R.id.sb_ai_detect_config);
        // The switch becomes enabled once the setting has loaded, so its checked state and the
        // rows are read only after that.
        until(detect::isEnabled);
        assertTrue(detect.isChecked());
        assertEquals(3, list(page).getAdapter().getItemCount()); // the two types and the closing line
        assertEquals("Person", ((TextView) row(page, 0).findViewById(R.id.tv_tag_name)).getText().toString()); // by order
        assertEquals(View.VISIBLE, row(page, 0).findViewById(R.id.iv_checked).getVisibility());
        assertEquals(View.GONE, row(page, 1).findViewById(R.id.iv_checked).getVisibility());

        // Screen row 1 is pet, which is store index 0. Its configState turning to 1 shows that the
        // tap reached the store.
        row(page, 1).performClick(); // the pet type on
        until(() -> cloudEvent(0).getIntValue("configState") == 1);
        until(() -> row(page, 1).findViewById(R.id.iv_checked).getVisibility() == View.VISIBLE);

        detect.setChecked(false); // detection off
        // The switch change is sent to the cloud. The switch is enabled again once the answer is
        // back, so it is checked only after both.
        until(() -> CloudServer.store().find("cloudAiDetect", "devId", camera).getIntValue("switchState") == 0);
        until(detect::isEnabled);
        assertFalse(detect.isChecked());
        row(page, 0).performClick(); // the list is off with the switch
        // Store index 1 is person and still holds 1, so the tap on row 0 with detection off
        // changed nothing in the store.
        assertEquals(1, cloudEvent(1).getIntValue("configState"));

        page.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The result carries the switch's final state, 0 here. The default of -1 would show that
        // the extra was missing.
        assertEquals(0, shadowOf(page).getResultIntent().getIntExtra(CameraCloudAIDetectConfigActivity.RESULT_KEY_DETECT_CONFIG_SWITCH, -1));
    }
}
