/*
 * Covers the preset point pages on a camera seeded with memory_point_set, reached through
 * UrlRouter routes and explicit intents. Each route is run from a bare activity, and the intent it
 * started is read back from Robolectric and built into the page it names. A save from a preview's
 * toolbar menu counts only once the CloudServer store shows the device's memory_point_set holding
 * the point given to the preview.
 */
package com.calverex.smart.ipc.presetpoint;

import static com.calverex.smart.activator.Await.until;
import static com.calverex.smart.ipc.panelmore.CameraSettingPagesTest.camera;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.presetpoint.activity.CameraPresetPointActivity;
import com.calverex.smart.ipc.presetpoint.activity.CameraPresetPointPreviewActivity;
import com.calverex.smart.ipc.presetpoint.activity.CameraPresetPointPreviewActivityHD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;

/** The preset point list, opened by its route, and a point's preview, which keeps the camera's position as that point. */
@RunWith(RobolectricTestRunner.class)
public class PresetPointTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /** On a pad the settings router's preset route opens the tablet preview, which keeps the camera's position as the point. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void onAPadThePresetRouteOpensTheTabletPreviewWhichKeepsThePoint() {
        String devId = camera("memory_point_set", "1", "1", "2", "3");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("extra_camera_uuid", devId);
        // The point extra names the preset the preview keeps, and that value is what reaches
        // memory_point_set on save.
        extras.putString("point", "3");
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(home, "camera_preset_point_config", extras)));
        Intent open = shadowOf(home).getNextStartedActivity();
        // Under this test's wide landscape qualifiers the route picks the HD preview; with the
        // default configuration in the last test, the same route picks
        // CameraPresetPointPreviewActivity.
        assertEquals(CameraPresetPointPreviewActivityHD.class.getName(), open.getComponent().getClassName());
        CameraPresetPointPreviewActivityHD page = Robolectric.buildActivity(CameraPresetPointPreviewActivityHD.class, open).setup().get();
        // The save action runs through the toolbar menu by its id, the same path a tap on the menu
        // item takes.
        page.getToolBar().getMenu().performIdentifierAction(R.id.action_camera_preset_save, 0);
        until("the point reaches the camera", () -> "3".equals(
                CloudServer.store().find("device", "devId", devId).getJSONObject("dps").get("memory_point_set")));
    }

    /** A title handed to the preview is shown as given, a percent sign included. */
    @Test
    public void thePreviewShowsTheTitleItIsGiven() {
        String devId = camera("memory_point_set", "1", "1", "2", "3");
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CameraPresetPointPreviewActivity.class)
                .putExtra("extra_camera_uuid", devId).putExtra("point", "2").putExtra("title", "Gate 50%");
        CameraPresetPointPreviewActivity page = Robolectric.buildActivity(CameraPresetPointPreviewActivity.class, open).setup().get();
        // The title extra must appear unchanged. Because it includes a percent sign, a title sent
        // through a formatting call would fail this check.
        assertEquals("Gate 50%", page.getTitle().toString());
    }

    @Test
    public void listShowsTheCameraPointsAndThePreviewKeepsThePointTapped() {
        String devId = camera("memory_point_set", "1", "1", "2", "3");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("extra_camera_uuid", devId);
        // the settings router's preset route (PanelMoreApp) opens a point's preview
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(home, "camera_preset_point_config", extras)));
        // Without a point extra the preset route still opens the phone preview.
        // getNextStartedActivity removes that intent from the queue, so the next read gets the
        // list's intent.
        assertEquals(CameraPresetPointPreviewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(home, "camera_preset_point", extras)));
        Intent open = shadowOf(home).getNextStartedActivity();
        CameraPresetPointActivity list = Robolectric.buildActivity(CameraPresetPointActivity.class, open).setup().get();

        RecyclerView rows = list.findViewById(R.id.rv_preset_point_list);
        // Measuring and laying out at a fixed 1000 by 2000 size makes the RecyclerView bind its
        // rows; without it, findViewHolderForAdapterPosition would return null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 2000);
        // The seeded camera yields three points, and the row at position 1 is titled with point 2.
        assertEquals(3, rows.getAdapter().getItemCount());
        View second = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(list.getString(R.string.ipc_settings_preset_item, "2"),
                ((TextView) second.findViewById(R.id.tv_preset_point_title)).getText().toString());
        second.performClick();

        Intent preview = shadowOf(list).getNextStartedActivity();
        assertEquals(CameraPresetPointPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // Tapping a row passes its point, here 2, to the preview in the point extra, and the save
        // then sends that value.
        assertEquals("2", preview.getStringExtra("point"));
        CameraPresetPointPreviewActivity page = Robolectric.buildActivity(CameraPresetPointPreviewActivity.class, preview).setup().get();
        page.getToolBar().getMenu().performIdentifierAction(R.id.action_camera_preset_save, 0);
        until("the point reaches the camera", () -> "2".equals(
                CloudServer.store().find("device", "devId", devId).getJSONObject("dps").get("memory_point_set")));
    }
}
