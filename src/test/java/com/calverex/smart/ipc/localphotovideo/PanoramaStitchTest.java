/*
 * Runs DeviceAlbumManager.startStitchingPanorama end to end. The camera's album is seeded in
 * CloudServer's store with one PNG in ipc_panorama_tmp, the camera is connected over its P2P
 * object, and both result callbacks are folded into one string. On success the returned path names
 * the stitched picture, and the store holds a panorama record whose path keys an upload carrying
 * bytes. With no album file, the failure callback reports its message and code, and no panorama
 * record is written.
 */
package com.calverex.smart.ipc.localphotovideo;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory;
import com.calverex.smart.ipc.localphotovideo.utils.DeviceAlbumManager;
import com.calverex.smart.ipc.panelmore.CameraSettingPagesTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import standin.cloud.CloudServer;

/** A camera's panorama (DeviceAlbumManager): its album's picture downloaded, stitched, encrypted and uploaded to the cloud. */
@RunWith(RobolectricTestRunner.class)
public class PanoramaStitchTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void theCamerasPanoramaIsStitchedAndUploaded() {
        String camera = CameraSettingPagesTest.camera("basic_flip", false);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x4 ARGB bitmap compressed to PNG serves as the album picture's content; the quality
        // 100 is ignored for PNG.
        Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The filename pano_1.jpg is the name the returned path is checked against below.
        CloudServer.store().add("p2pAlbumFile", new JSONObject().fluentPut("devId", camera).fluentPut("album", "ipc_panorama_tmp")
                .fluentPut("filename", "pano_1.jpg").fluentPut("content", png.toByteArray()).fluentPut("type", 1));
        // The write permission is granted in both tests before the stitch runs, so each outcome
        // turns on the album alone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();

        String result = stitch(camera);
        // The first word is the outcome tag written by stitch, "stitched" or "failed".
        assertEquals("stitched", result.split(" ")[0]);
        // the stitched picture's own path comes back, not that of its encrypted copy
        assertEquals("pano_1.jpg", new java.io.File(result.substring("stitched ".length())).getName());
        // The panorama record's path is the key of the upload record, so the second lookup proves
        // bytes reached the cloud under that path.
        JSONObject saved = CloudServer.store().find("panorama", "devId", camera);
        assertNotNull(saved);
        assertNotNull(CloudServer.store().find("panoramaUpload", "key", saved.getString("path")).get("bytes"));
        top.finish();
    }

    @Test
    public void aCameraWithoutAPanoramaFails() {
        String camera = CameraSettingPagesTest.camera("basic_flip", false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        // With no album record, the failure reports the message "Album is null" with code 0, in
        // the format stitch builds.
        assertEquals("failed Album is null 0", stitch(camera));
        assertEquals(null, CloudServer.store().find("panorama", "devId", camera));
        top.finish();
    }

    /** The camera connected, its panorama stitched: "stitched <path>" or "failed <message> <code>". */
    private static String stitch(String camera) {
        // The P2P object from UICameraFactory must be connected before the manager is given it;
        // connect answers through a callback, so its outcome is kept in an AtomicReference and
        // polled.
        IThingSmartCameraP2P<?> p2p = UICameraFactory.createCameraP2P(camera);
        AtomicReference<String> connected = new AtomicReference<>();
        p2p.connect(camera, new OperationDelegateCallBack() {
            @Override public void onSuccess(int sessionId, int requestId, String data) { connected.set("yes"); }
            @Override public void onFailure(int sessionId, int requestId, int errCode) { connected.set("no " + errCode); }
        });
        // Waits until either callback has fired; a failure leaves "no <code>" and the next assert
        // shows that code.
        until(() -> connected.get() != null);
        assertEquals("yes", connected.get());

        AtomicReference<String> result = new AtomicReference<>();
        // Both callbacks are Kotlin functions returning Unit; either one writes the result string
        // that ends the wait below.
        new DeviceAlbumManager(camera, p2p).startStitchingPanorama(path -> {
            result.set("stitched " + path);
            return Unit.INSTANCE;
        }, (message, code) -> {
            result.set("failed " + message + " " + code);
            return Unit.INSTANCE;
        });
        // Each poll idles the main looper so work posted to the main thread runs; otherwise a
        // result delivered there would not be seen.
        until("the panorama's end", () -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            return result.get() != null;
        });
        return result.get();
    }
}
