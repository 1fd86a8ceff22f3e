/*
 * Opens the camera cloud disk page through the router for cameras set up by camera(), which adds a
 * cloudDisk record to the CloudServer store, or none for a camera without the service. The
 * active-disk test reads the page's space, device count and expiry texts, flips per-device
 * switches in the device list and checks the matching node's openStatus in the store. The other
 * cases check which of the opened and unopened layouts and titles the page shows for a full disk,
 * a missing service or a nonactivated one. Most reads wait with until, since the page fills its
 * views after loading the record.
 */
package com.calverex.smart.ipc.camera.clouddisk;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.uiview.view.ProgressView;
import com.calverex.smart.ipc.camera.clouddisk.activity.CameraCloudDiskActivity;
import com.calverex.smart.ipc.camera.clouddisk.activity.CameraCloudDiskManagerActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.CameraSettingPagesTest;
import com.calverex.smart.uispecs.component.SwitchButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import standin.cloud.CloudServer;

/** A camera's cloud disk (route camera_cloud_disk) and its service page, on the cloud stand-in's disk. */
@RunWith(RobolectricTestRunner.class)
public class CameraCloudDiskTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Used both as the record's ServedEnd and, formatted in the test, as the expected expiry text,
     * so the stored and expected dates come from one value.
     */
    private static final long END = 1899979200000L; // 2030-03-16, noon UTC

    /** A camera whose disk (if status is given) takes this many devices: the door camera records to it, the yard one not. */
    private static String camera(String status, int deviceCount) {
        // Starts from a plain camera made by CameraSettingPagesTest; only the cloudDisk record
        // below differs between cases.
        String devId = CameraSettingPagesTest.camera("basic_flip", false);
        if (status != null) {
            // Node order sets list positions: door is position 0 and starts recording, yard is
            // position 1 and starts off, so an activated disk starts with one of its deviceCount
            // places used.
            JSONArray nodes = new JSONArray()
                    .fluentAdd(new JSONObject().fluentPut("nodeId", "door").fluentPut("nodeName", "Door").fluentPut("openStatus", true))
                    .fluentAdd(new JSONObject().fluentPut("nodeId", "yard").fluentPut("nodeName", "Yard").fluentPut("openStatus", false));
            // capacity 2048 and usedCapacity 512 are strings; the first test expects them shown as
            // 0.50GB/2.00GB, that is each divided by 1024, and the progress bar at 512/2048 =
            // 0.25.
            CloudServer.store().add("cloudDisk", new JSONObject().fluentPut("devId", devId).fluentPut("ServedStatus", status)
                    .fluentPut("ServedName", "Disk 1TB").fluentPut("ServedEnd", END).fluentPut("capacity", "2048")
                    .fluentPut("usedCapacity", "512").fluentPut("deviceCount", deviceCount).fluentPut("nodes", nodes));
        }
        return devId;
    }

    private static CameraCloudDiskActivity open(String devId) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("extra_camera_uuid", devId);
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(home, "camera_cloud_disk", extras)));
        return Robolectric.buildActivity(CameraCloudDiskActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static SwitchButton deviceSwitch(Activity page, int position) {
        // Measures and lays out the list at a fixed 1000 by 2000 before looking up a holder,
        // because a RecyclerView that has not been laid out has no bound holders and
        // findViewHolderForAdapterPosition returns null; each call lays out again, so a holder
        // rebound after a data change is the one returned.
        RecyclerView list = page.findViewById(R.id.camera_cloud_disk_rv_devices);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.camera_cloud_disk_sb_device);
    }

    @Test
    public void anActiveDiskShowsItsSpaceAndDevicesAndADeviceSwitchedOnRecordsToIt() {
        String devId = camera("activated", 2);
        CameraCloudDiskActivity page = open(devId);
        // 1/2 is one recording device, the door, of deviceCount 2; the wait also requires the
        // service name to be filled.
        until(() -> text(page, R.id.camera_cloud_disk_txt_left_ch).contains("1/2") && text(page, R.id.camera_cloud_disk_txt_service_name).length() > 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.camera_cloud_disk_opend).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.camera_cloud_disk_unopend).getVisibility());
        assertEquals("Disk 1TB", text(page, R.id.camera_cloud_disk_txt_service_name));
        assertTrue(text(page, R.id.camera_cloud_disk_capacity).contains("0.50GB/2.00GB"));
        String end = new SimpleDateFormat("yyyy/MM/dd").format(new Date(END));
        assertTrue(text(page, R.id.camera_cloud_disk_txt_expired_data).contains(end));
        assertEquals(0.25f, ((ProgressView) page.findViewById(R.id.camera_cloud_disk_storage_pv)).getProgress(), 0.001f);
        assertTrue(deviceSwitch(page, 0).isChecked());

        // Switching yard on takes the second place, so the count must reach 2/2 and the store's
        // second node must turn openStatus true.
        deviceSwitch(page, 1).setChecked(true); // the yard camera records to the disk too
        until(() -> text(page, R.id.camera_cloud_disk_txt_left_ch).contains("2/2"));
        assertTrue(deviceSwitch(page, 1).isChecked());
        assertTrue(CloudServer.store().find("cloudDisk", "devId", devId).getJSONArray("nodes").getJSONObject(1).getBooleanValue("openStatus"));

        // Tapping the expiry text starts the service page; the test builds it from the started
        // intent and waits for its date to equal the same formatted END.
        page.findViewById(R.id.camera_cloud_disk_txt_expired_data).performClick(); // the service page
        Intent service = shadowOf(page).getNextStartedActivity();
        assertEquals(CameraCloudDiskManagerActivity.class.getName(), service.getComponent().getClassName());
        CameraCloudDiskManagerActivity manager = Robolectric.buildActivity(CameraCloudDiskManagerActivity.class, service).setup().get();
        until(() -> text(manager, R.id.camera_cloud_disk_txt_expried_date).equals(end));
        assertEquals("Disk 1TB", text(manager, R.id.camera_cloud_disk_txt_service_name));
        assertEquals(manager.getString(R.string.ipc_ai_fr_renewal), text(manager, R.id.camera_cloud_disk_txt_service_status));
    }

    @Test
    public void aFullDiskRefusesAnotherDeviceAndAMissingOrEndedServiceOffersTheCloudStore() {
        String devId = camera("activated", 1);
        CameraCloudDiskActivity page = open(devId);
        // With deviceCount 1 the door camera already fills the disk (1/1), so turning yard on must
        // be refused with the limit dialog.
        until(() -> text(page, R.id.camera_cloud_disk_txt_left_ch).contains("1/1"));
        deviceSwitch(page, 1).setChecked(true);
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog limit = ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.ipc_errmsg_cloud_disk_limit_ch), ((TextView) limit.findViewById(android.R.id.message)).getText().toString());
        // The switch was set on by the test; it must go back off once the page shows the list from
        // the cloud's unchanged record.
        until(() -> !deviceSwitch(page, 1).isChecked()); // the list as the cloud keeps it
        assertFalse(CloudServer.store().find("cloudDisk", "devId", devId).getJSONArray("nodes").getJSONObject(1).getBooleanValue("openStatus"));

        // camera(null, 0) adds no cloudDisk record: the page shows the unopened layout with the
        // unactivated title and a buy button that has a click listener.
        CameraCloudDiskActivity none = open(camera(null, 0));
        until(() -> none.findViewById(R.id.camera_cloud_disk_unopend).getVisibility() == View.VISIBLE
                && text(none, R.id.cloud_disk_txt_service_title).equals(none.getString(R.string.ipc_cloud_disk_service_unactivated)));
        assertEquals(none.getString(R.string.ipc_cloud_disk_service_unactivated), text(none, R.id.cloud_disk_txt_service_title));
        assertTrue(none.findViewById(R.id.cloud_disk_btn_buy).hasOnClickListeners());

        // A record with ServedStatus nonactivated shows the unopened layout with the expired
        // title, and the opened layout stays hidden.
        CameraCloudDiskActivity ended = open(camera("nonactivated", 1));
        until(() -> ended.findViewById(R.id.camera_cloud_disk_unopend).getVisibility() == View.VISIBLE
                && text(ended, R.id.cloud_disk_txt_service_title).equals(ended.getString(R.string.ipc_cloud_disk_service_expired)));
        assertEquals(ended.getString(R.string.ipc_cloud_disk_service_expired), text(ended, R.id.cloud_disk_txt_service_title));
        assertEquals(View.GONE, ended.findViewById(R.id.camera_cloud_disk_opend).getVisibility());
    }
}
