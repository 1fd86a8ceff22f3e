/*
 * Drives CaptureActivity in Robolectric against CloudServer. Each test opens the scan page from a
 * plain activity through a route, and the shared open helper grants the camera, takes the started
 * intent and builds the page. Decoded text is fed straight to dealDecodeMsg. Results are read from
 * toasts, dialogs, the next started activity and the CloudServer store. The first test switches
 * the current home and puts it back in a finally block.
 */
package com.calverex.smart.scankit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.activator.device.guide.ui.activity.DeviceGuideActivity;
import com.calverex.smart.activator.search.result.room.SubDeviceSelectRoomActivity;
import com.calverex.smart.activator.ui.kit.route.RouterOperator;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.multimedia.qrcode.ScanQRCodeManager;
import com.calverex.smart.scankit.qrcode.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.CloudServer;

/**
 * The scan_qrcode page: opened by the activator, a device's code binds that device into the current
 * home (GPRS, or NB by the page's mode) and opens the search result's room choice with it; a code of no device
 * is an error of the mode; a bind the cloud refuses shows why; a picture with no code says so. Opened by ScanQRCodeManager, a code
 * goes to its listener alone.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Grants the camera first, then checks that the caller's last started intent targets
     * CaptureActivity. It builds the page from that intent through setup, so the page sees the
     * extras the route put there.
     */
    private static CaptureActivity open(Activity from) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aDevicesCodeBindsItIntoTheHomeAndAnotherCodeIsAnErrorOfTheMode() {
        CloudServer.startOnce();
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Scan home"));
        home.put("homeId", home.get("id"));
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        // The current home's id and name are kept so the finally block can switch back to them.
        long before = family.getCurrentHomeId();
        String beforeName = family.getCurrentHomeName();
        family.shiftCurrentFamily(home.getLongValue("id"), "Scan home");
        // The uuid here is what the second decoded URL carries, and devId is what the room choice
        // must receive.
        CloudServer.store().add("device", new JSONObject().fluentPut("devId", "scan-gprs1").fluentPut("uuid", "scan-uuid-1")
                .fluentPut("name", "Cellular meter"));
        try {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            RouterOperator.INSTANCE.openScanQrCode(from, null, false);
            CaptureActivity page = open(from);

            // Plain text names no device, so the page shows the mode's unsupported-code toast.
            page.dealDecodeMsg("hello");
            String unsupported = page.getString(com.calverex.smart.multimedia.qrcode.R.string.thingbz_mk_scan_code_unsupported);
            // The toast may come later, so Await.until polls for it.
            Await.until("the error of the mode", () -> unsupported.equals(ShadowToast.getTextOfLatestToast()));

            page.dealDecodeMsg("https://device.example/add?uuid=scan-uuid-1");
            // A one-slot array lets the lambda hand back the intent it found.
            Intent[] next = new Intent[1];
            Await.until("the search result", () -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
            assertEquals(SubDeviceSelectRoomActivity.class.getName(), next[0].getComponent().getClassName());
            assertEquals(List.of("scan-gprs1"), next[0].getStringArrayListExtra("device_id_list"));
            // The bind wrote the home's id into the stored device's homeId.
            assertEquals(home.get("homeId"), CloudServer.store().find("device", "devId", "scan-gprs1").get("homeId"));

            // The device guide of an NB device is this page in NB mode: a device the cloud does not
            // know is refused, and the page says why.
            Bundle nb = new Bundle();
            // In NB mode the guide routes on to the scan page instead of staying open, and the
            // next lines check that it finishes and that the scan page was started.
            nb.putInt("mode", ConfigModeEnum.NB.getType());
            UrlRouter.execute(UrlRouter.makeBuilder(from, "activator-device-guide", nb));
            DeviceGuideActivity guide = Robolectric.buildActivity(DeviceGuideActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            assertTrue(guide.isFinishing());
            CaptureActivity nbPage = open(guide);
            // This uuid matches no stored device, so the cloud refuses the bind and the dialog
            // message names the uuid.
            nbPage.dealDecodeMsg("https://device.example/add?uuid=scan-uuid-unknown");
            Await.until("the failure view", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertTrue(message.getText().toString().contains("scan-uuid-unknown"));
        } finally {
            // Puts the home and the store back even when an assertion fails, so later tests start
            // from the same state.
            family.shiftCurrentFamily(before, beforeName);
            CloudServer.store().remove("device", "devId", "scan-gprs1");
            CloudServer.store().remove("home", "id", home.get("id"));
        }
    }

    @Test
    public void aPicturePickedFromTheAlbumWithNoCodeIsSaidToHoldNone() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RouterOperator.INSTANCE.openScanQrCode(from, null, false);
        CaptureActivity page = open(from);
        // A 40 by 40 RGB image left all black and written as PNG holds no code to find.
        java.io.File picture = java.io.File.createTempFile("blank", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
        try {
            // The album is the first of the default action items.
            android.view.ViewGroup actions = page.findViewById(com.calverex.smart.multimedia.qrcode.R.id.action_container);
            actions.getChildAt(0).performClick();
            Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            // Hands the picked file back as the album's result, and the page decodes it and toasts
            // the failure before the next line runs.
            shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
            assertEquals(page.getString(com.calverex.smart.multimedia.qrcode.R.string.parse_qrcode_failure), ShadowToast.getTextOfLatestToast());
        } finally {
            picture.delete();
        }
    }

    @Test
    public void openedWithAListenerTheCodeGoesToItAlone() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> heard = new ArrayList<>();
        // Opening through ScanQRCodeManager registers this listener, which records each result it
        // is given.
        ScanQRCodeManager.INSTANCE.openScanQRCode(from, null, (activity, result) -> heard.add(result));
        CaptureActivity page = open(from);
        page.dealDecodeMsg("https://device.example/add?uuid=any");
        assertEquals(List.of("https://device.example/add?uuid=any"), heard);
        // No page was started, so the code did not also go down the device path.
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }
}
