/*
 * Opens the Matter share code page for a device id and checks it against the matterWindow record
 * kept for that device in CloudServer's store. code reads that record's setupCode, so tests can
 * compare the page with the stored code and see a refresh replace it. The first test walks the
 * page through its whole cycle: shown code, countdown, copy, QR dialog, refresh, and the expired
 * state after the main looper is advanced fifteen minutes. The second test checks that an open
 * window is reused and that a device with five matterFabric records gets no code.
 */
package com.calverex.smart.sharedevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.device.sharedevice.matter.R;
import com.calverex.smart.device.sharedevice.matter.activity.MatterDeviceShareActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.cloud.CloudServer;

/** The Matter share code page, opened by its intent: the code of the device's commissioning window, its countdown and its errors. */
@RunWith(RobolectricTestRunner.class)
public class MatterDeviceShareTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * The page takes the device id under the plain "devId" key.
     */
    private static MatterDeviceShareActivity open(String devId) {
        CloudServer.startOnce();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatterDeviceShareActivity.class).putExtra("devId", devId);
        return Robolectric.buildActivity(MatterDeviceShareActivity.class, intent).setup().get();
    }

    private static String text(MatterDeviceShareActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static String code(String devId) {
        // find is called only after the page shows a code; with no window record the getString
        // call would throw NullPointerException.
        return CloudServer.store().find("matterWindow", "devId", devId).getString("setupCode");
    }

    @Test
    public void showsTheSetupCodeToCopyItsQrCodeAndANewOneUntilItEnds() {
        MatterDeviceShareActivity page = open("matter-lamp");
        Await.until("the code shows", () -> page.findViewById(R.id.tv_mt_pass_short_code).getVisibility() == View.VISIBLE);
        String code = code("matter-lamp");
        // The page groups the stored code as 4, 3 and the rest. For example, 12345678901 shows as
        // 1234-567-8901.
        assertEquals(code.substring(0, 4) + "-" + code.substring(4, 7) + "-" + code.substring(7), text(page, R.id.tv_mt_pass_short_code));
        // The countdown is expected to start at about fifteen minutes, reading Valid for 14:ss or
        // 15:ss; the text is passed as the message so a failure shows it.
        assertTrue(text(page, R.id.tv_count_down), text(page, R.id.tv_count_down).matches("Valid for 1[45]:\\d\\d"));
        // The expired layer stays hidden while a code is valid.
        assertEquals(View.GONE, page.findViewById(R.id.rl_passcode_layer).getVisibility());

        page.findViewById(R.id.tv_mt_pass_short_code_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the raw code on the clipboard, without the dashes shown on screen.
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        page.findViewById(R.id.tv_show_code).performClick();
        ImageView qr = ShadowDialog.getLatestDialog().findViewById(R.id.iv_mt_via_qr_code);
        // The QR dialog's image must hold a real bitmap, not just be present.
        assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        page.findViewById(R.id.tv_refresh_code).performClick();
        // A refresh must first change the stored code and then show the new one, compared with its
        // dashes removed.
        Await.until("a new code", () -> !code.equals(code("matter-lamp")));
        Await.until("it shows", () -> text(page, R.id.tv_mt_pass_short_code).replace("-", "").equals(code("matter-lamp")));

        // Advances the main looper's clock by fifteen minutes and runs the delayed messages that
        // fall due, so the countdown reaches its end.
        ShadowLooper.idleMainLooper(15, java.util.concurrent.TimeUnit.MINUTES);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_passcode_layer).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_mt_status_change_refresh).getVisibility());
        assertEquals("No valid setup code. Tap to get a new one.", text(page, R.id.iv_mt_status_change_desc));
    }

    @Test
    public void anOpenWindowKeepsItsCodeAndADeviceOfTooManyAppsHasNone() {
        // A separate device id keeps this window apart from the one the first test refreshed.
        MatterDeviceShareActivity first = open("matter-plug-2");
        Await.until(() -> first.findViewById(R.id.tv_mt_pass_short_code).getVisibility() == View.VISIBLE);
        String code = code("matter-plug-2");
        MatterDeviceShareActivity again = open("matter-plug-2");
        // A second page for the same device is expected to show the code of the window already
        // open, not a new one.
        Await.until(() -> text(again, R.id.tv_mt_pass_short_code).replace("-", "").equals(code));

        // Five fabrics, with indices 1 to 5, are stored for matter-full, which the page is
        // expected to treat as the most apps the device can be shared with.
        for (int i = 1; i <= 5; i++) {
            CloudServer.store().add("matterFabric", new JSONObject().fluentPut("devId", "matter-full").fluentPut("fabricIndex", i));
        }
        MatterDeviceShareActivity full = open("matter-full");
        Await.until(() -> text(full, R.id.iv_mt_status_change_desc).startsWith("The device is shared with as many apps"));
        assertEquals(View.VISIBLE, full.findViewById(R.id.iv_mt_status_change_refresh).getVisibility());
        // assertNotEquals with VISIBLE accepts both GONE and INVISIBLE for the hidden code.
        assertNotEquals(View.VISIBLE, full.findViewById(R.id.tv_mt_pass_short_code).getVisibility());
    }
}
