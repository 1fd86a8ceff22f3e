/*
 * Loads a home with a camera, a doorbell screen and a plug. It then walks the AbsCameraBizService
 * that MicroContext returns through device classification, SDK setup, a P2P session and a cloud
 * camera. The P2P camera connects while a resumed activity stands for the app in front, and its
 * session ends once that activity is paused and stopped. The test polls for both changes while
 * idling the main looper. The cloud camera's stopRecordLocalMp4 is expected to fail at once with
 * -1.
 */
package com.calverex.smart.camera.biz;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.avlogger.ThingAvLoggerManager;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.ipc.panel.api.AbsCameraBizService;
import com.calverex.smart.android.camera.sdk.api.ICameraStatEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.cloud.CloudServer;

/**
 * The camera business service (module table's AbsCameraBizService, as the room settings and the smart image quality
 * ask it): it tells cameras and devices with a camera's abilities from other devices, sets the camera SDK's modules up,
 * and makes a device's P2P camera (which connects to an online camera) and its cloud camera (the stand-in cloud stores
 * no video: a recording's stop is refused).
 */
@RunWith(RobolectricTestRunner.class)
public class CameraBizServiceTest {
    /**
     * The home is removed by name after each test, so the shared cloud store does not keep it for
     * later tests.
     */
    @After
    public void cleanUp() {
        CloudServer.store().remove("home", "name", "Biz home");
    }

    /**
     * Puts the category on both the device and its product, and the bizAttribute bits on the
     * product.
     */
    private static JSONObject device(String devId, String category, int bizAttribute) {
        return new JSONObject().fluentPut("devId", devId).fluentPut("name", devId).fluentPut("category", category)
                .fluentPut("isOnline", true).fluentPut("productBean", new JSONObject().fluentPut("category", category)
                        .fluentPut("bizAttribute", bizAttribute));
    }

    @Test
    public void camerasAreToldApartAndTheirP2PAndCloudCamerasAreMade() {
        String camera = "biz-cam-" + System.nanoTime();
        String doorbellScreen = camera + "-screen";
        String plug = camera + "-plug";
        CloudServer.startOnce();
        // bizAttribute 6 is 0b110 with bit 1 set, and 5 is 0b101 without it, which is the
        // difference hasIpcCapacity must see below.
        JSONArray devices = new JSONArray().fluentAdd(device(camera, "sp", 0)).fluentAdd(device(doorbellScreen, "ms", 6))
                .fluentAdd(device(plug, "cz", 5));
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Biz home").fluentPut("deviceList", devices));
        home.put("homeId", home.get("id"));
        Await.homeLoaded(home.getLongValue("id"));

        AbsCameraBizService service = MicroContext.findServiceByInterface(AbsCameraBizService.class.getName());
        assertTrue(service.isIpcDevice(camera));
        assertFalse(service.isIpcDevice(plug));
        assertTrue("bit 1 of the product's attributes", service.hasIpcCapacity(doorbellScreen));
        assertFalse(service.hasIpcCapacity(plug));
        assertFalse(service.isIpcCameraBlacklisted(camera));

        // The checks on the logger and the stat event read state that initIpcSdk sets up, so they
        // come after it.
        service.initIpcSdk();
        assertFalse(ThingAvLoggerManager.getInstance().isDebug());
        ICameraStatEvent stat = ThingIPCSdk.getCameraInstance().getBuilderInstance().getStatEvent();
        assertNotNull(stat);

        org.robolectric.android.controller.ActivityController<android.app.Activity> page =
                org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup(); // the app in front
        IThingSmartCameraP2P<Object> p2p = service.createCameraP2PInside(2, camera, null);
        // A copy-on-write list lets callbacks add answers while the polling loop reads them,
        // without a lock.
        List<String> answers = new CopyOnWriteArrayList<>();
        OperationDelegateCallBack callBack = new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                answers.add("ok");
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                answers.add("error " + errCode);
            }
        };
        // Either outcome ends the wait below, but the first answer must be ok.
        p2p.connect(camera, callBack);
        until("the camera answers", () -> {
            ShadowLooper.idleMainLooper();
            return !answers.isEmpty();
        });
        assertEquals("ok", answers.get(0));
        // isConnecting stays true after a successful connect; its turning false below marks the
        // dropped session.
        assertTrue(p2p.isConnecting());
        page.pause().stop(); // the app goes to the background: the device SDK tells it, and the session drops
        until("the session drops", () -> {
            ShadowLooper.idleMainLooper();
            return !p2p.isConnecting();
        });

        IThingCloudCamera cloud = service.createCloudCameraInside(camera);
        answers.clear();
        ((com.calverex.smart.camera.ipccamerasdk.cloud.ThingCloudCamera) cloud).stopRecordLocalMp4(callBack);
        // There is no wait here: the refusal must already be in the list when the call returns,
        // and it must be the only answer.
        assertEquals(List.of("error -1"), answers);
    }
}
