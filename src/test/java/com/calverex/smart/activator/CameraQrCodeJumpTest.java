/*
 * Gets a pairing token for a newly current home, then opens the device guide through the router
 * with QC mode, a network and that token. It decodes the guide's QR image back into text and
 * checks it. It then adds a camera row with the same token and waits for the guide to start the
 * search result listing that camera. The earlier current home is made current again at the end.
 */
package com.calverex.smart.activator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.device.guide.ui.activity.DeviceGuideActivity;
import com.calverex.smart.activator.search.result.ui.SearchResultActivity;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingActivatorGetToken;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;

/**
 * The camera QR guide (DeviceCameraJumper on CameraQrCodeViewModel): it shows the code for the
 * network entered, and a camera that joins with the token while it shows opens the search result
 * with it.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraQrCodeJumpTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void theCameraQrGuideShowsTheCodeForTheNetworkAndACameraThatJoinsOpensTheResult() throws Exception {
        CloudServer.startOnce();
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Camera home"));
        home.put("homeId", home.get("id"));
        // The home that was current before the test is kept for the last line, and the new home is
        // made current for the pairing.
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        long before = family.getCurrentHomeId();
        String beforeName = family.getCurrentHomeName();
        family.shiftCurrentFamily(home.getLongValue("id"), "Camera home");
        // A one-slot array lets the anonymous callback hand the token out. Await then waits until
        // it is set.
        String[] token = new String[1];
        ThingHomeSdk.getActivatorInstance().getActivatorToken(home.getLongValue("id"), new IThingActivatorGetToken() {
            @Override public void onSuccess(String t) { token[0] = t; }
            @Override public void onFailure(String code, String msg) { }
        });
        Await.until("the pairing token", () -> token[0] != null);

        // A plain activity is the router's starting page, so the guide's intent can be read from
        // the activities it started.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putInt("mode", ConfigModeEnum.QC.getType());
        bundle.putString("ssid", "camera-net");
        bundle.putString("password", "secret");
        bundle.putString("token", token[0]);
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(from, "activator-device-guide", bundle)));
        DeviceGuideActivity guide = Robolectric.buildActivity(DeviceGuideActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ImageView code = guide.findViewById(R.id.iv_qrcode);
        // The image is read back. Its ARGB pixels feed ZXing's luminance source and binarizer, and
        // QRCodeReader throws when it finds no code; the test's throws Exception lets that
        // through.
        android.graphics.Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
                new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(
                        bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The code holds the network entered (and its password and the token).
        assertTrue(text, text.contains("ssid=camera-net"));

        // The camera scans the code and joins with its token: the result shows it.
        CloudServer.store().add("device", new JSONObject().fluentPut("devId", "qr-cam1").fluentPut("name", "Door camera")
                .fluentPut("token", token[0]).fluentPut("productId", "qr-cam-pid"));
        // getNextStartedActivity hands each intent out only once, so the one read inside the
        // lambda is kept in the array for the checks below.
        Intent[] started = new Intent[1];
        Await.until("the search result", () -> (started[0] = shadowOf(guide).getNextStartedActivity()) != null);
        assertEquals(SearchResultActivity.class.getName(), started[0].getComponent().getClassName());
        // Only the camera that joined is listed, by its devId.
        assertEquals(List.of("qr-cam1"), started[0].getStringArrayListExtra("device_id_list"));
        // Makes the saved home current again.
        family.shiftCurrentFamily(before, beforeName);
    }
}
