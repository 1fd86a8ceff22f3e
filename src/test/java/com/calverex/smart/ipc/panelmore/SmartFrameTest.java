/*
 * Tests the smart frame page, reached by the route camera_smart_frame from a bare host activity.
 * The camera starts with the outline switch off, so only the outline row and two untitled rows
 * show. Turning the switch on sends the outline dp and adds the display and frame width rows.
 * Clicking the width row starts a choice page with that dp's code.
 */
package com.calverex.smart.ipc.panelmore;

import static com.calverex.smart.activator.Await.until;
import static com.calverex.smart.ipc.panelmore.CameraSettingPagesTest.camera;
import static com.calverex.smart.ipc.panelmore.CameraSettingPagesTest.cloudValue;
import static com.calverex.smart.ipc.panelmore.CameraSettingPagesTest.row;
import static com.calverex.smart.ipc.panelmore.CameraSettingPagesTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.activity.CameraObjectOutlineActivity;
import com.calverex.smart.uispecs.component.SwitchButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The smart frame page (route camera_smart_frame): the outline switch, then the frames' display and their rows. */
@RunWith(RobolectricTestRunner.class)
public class SmartFrameTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void theOutlineSwitchOpensTheFramesRows() {
        // The outline starts off while display and width already have values, so those two rows
        // depend only on the switch.
        String devId = camera(new JSONObject().fluentPut("ipc_object_outline", false).fluentPut("ipc_object_outline_display", true)
                .fluentPut("ipc_frame_width", "thin"), null);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("extra_camera_uuid", devId);
        // The router gets the camera id under "extra_camera_uuid"; the page is then built from the
        // host's next started intent.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(home, "camera_smart_frame", extras)));
        Intent open = shadowOf(home).getNextStartedActivity();
        CameraObjectOutlineActivity page = Robolectric.buildActivity(CameraObjectOutlineActivity.class, open).setup().get();
        assertEquals(page.getString(R.string.ipc_smart_frame_settings), page.getTitle().toString());
        String outline = page.getString(R.string.ipc_object_outline);
        until("the outline switch shows", () -> rows(page).contains(outline));
        // Before the switch is on, rows(page) reports three rows, of which only the middle one has
        // a title.
        assertEquals(List.of("", outline, ""), rows(page));

        ((SwitchButton) row(page, 1).findViewById(R.id.sb_switch)).setChecked(true);
        // Waits for the dp in the store, not just the switch's own state.
        until("the outline reaches the camera", () -> Boolean.TRUE.equals(cloudValue(devId, "ipc_object_outline")));
        // The two frame rows appear only once the outline is on.
        until("the frames' rows show", () -> rows(page).size() == 5);
        assertEquals(List.of("", outline, "", page.getString(R.string.ipc_object_outline_display), page.getString(R.string.ipc_frame_width)),
                rows(page));

        // Row 4 is the frame width row in the order asserted above.
        row(page, 4).performClick();
        // peek leaves the intent in place, so the next line can still take it with
        // getNextStartedActivity.
        until("the frame width's choices are asked for", () -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals("ipc_frame_width", shadowOf(page).getNextStartedActivity().getStringExtra("dpCode"));
    }
}
