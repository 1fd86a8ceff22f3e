package com.calverex.smart.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calverex.smart.activator.Await;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * The camera session hub after the user signs in (the device SDK's user tells the modules): the smart image quality's
 * watermark is put in place once, its models kept in the cloud reach the camera library by their index (the AI model
 * manager), and the MediaPipe model bridge is installed.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraApplicationTest {
    @Test
    public void afterLoginPutsTheWatermarkInPlaceOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File watermark = new File(app.getFilesDir(), "ipc_smart_quality_watermark.png");
        Await.signedIn();
        assertTrue(watermark.exists());
        byte[] asset;
        try (InputStream in = app.getAssets().open("ipc_smart_quality_watermark.png")) {
            asset = in.readAllBytes();
        }
        assertArrayEquals(asset, Files.readAllBytes(watermark.toPath()));

        Files.write(watermark.toPath(), new byte[]{1});
        Await.signedIn();
        assertEquals("a copy in place is kept", 1, watermark.length());

        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(CameraApplication.INSTANCE().ensureMediaPipeModelBridge());
        assertFalse(CameraApplication.INSTANCE().getTrace_id().isEmpty());
        Await.signedOut();
    }

    @Test
    public void afterLoginTheCloudsQualityModelReachesTheCameraLibrary() {
        standin.cloud.CloudServer.startOnce();
        String token = "night-" + System.nanoTime();
        standin.cloud.CloudServer.store().add("fileUpload", new com.alibaba.fastjson.JSONObject().fluentPut("token", token)
                .fluentPut("bytes", new byte[]{4, 5, 6, 7}));
        standin.cloud.CloudServer.store().add("aiModel", new com.alibaba.fastjson.JSONObject()
                .fluentPut("modelType", SmartImageQualityModelType.NIGHT_COLOR_ENHANCEMENT.getModelType()).fluentPut("version", "2")
                .fluentPut("model", standin.cloud.CloudServer.url() + "/file/upload/" + token));
        Await.signedIn();
        Await.until("the night model kept by its index", () -> {
            java.nio.ByteBuffer model = com.calverex.smart.camera.chaos.middleware.LibInitialUtil.getAIModelBuffer(
                    SmartImageQualityModelType.NIGHT_COLOR_ENHANCEMENT.getModelIndex());
            return model != null && model.remaining() == 4;
        });
        standin.cloud.CloudServer.store().remove("aiModel", "version", "2");
        Await.signedOut();
    }

    /** After the user signs in the hub hears the doorbell SDK: an ac_doorbell push the app takes in front opens the doorbell's call page. */
    @Test
    public void afterLoginADoorbellCallOpensItsPage() {
        standin.cloud.CloudServer.startOnce();
        com.alibaba.fastjson.JSONObject home = standin.cloud.CloudServer.store().add("home", new com.alibaba.fastjson.JSONObject()
                .fluentPut("name", "Bell home").fluentPut("deviceList", new com.alibaba.fastjson.JSONArray().fluentAdd(new com.alibaba.fastjson.JSONObject()
                        .fluentPut("devId", "hubBell").fluentPut("name", "Front bell").fluentPut("isOnline", true).fluentPut("category", "sp"))));
        home.put("homeId", home.get("id"));
        Await.signedIn();
        Await.homeLoaded(home.getLongValue("id"));
        org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup(); // a page of the app in front
        org.junit.Assert.assertNull("the hub's observer takes the call", new com.calverex.smart.camera.push.AcDoorBellRegister().parser(acDoorbellCall("hubBell", "hub-1"), null));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        android.content.Intent page = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.calverex.smart.ipc.camera.doorbellpanel.activity.NewDoorBellDirectCameraActivity", page.getComponent().getClassName());
        assertEquals("hub-1", page.getStringExtra("msgid"));
        assertEquals("Front bell", page.getStringExtra("title"));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the page never came up: the call's mark clears
        Await.signedOut();
    }

    /** A doorbell's call while the screen is off turns the screen on (the push center's wake lock). */
    @Test
    public void aDoorbellCallTurnsTheScreenOn() {
        android.os.PowerManager power = RuntimeEnvironment.getApplication().getSystemService(android.os.PowerManager.class);
        org.robolectric.Shadows.shadowOf(power).setIsInteractive(false);
        Await.signedIn();
        org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup();
        new com.calverex.smart.camera.push.AcDoorBellRegister().parser(acDoorbellCall("wakeBell", "wake-1"), null);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        android.os.PowerManager.WakeLock wakeLock = org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock();
        assertTrue("the screen is woken", wakeLock != null && wakeLock.isHeld());
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Await.signedOut();
    }

    /** An ac_doorbell call of the device as the doorbell's push brings it over MQTT. */
    private static com.calverex.smart.pushcenter.bean.PushCenterBean acDoorbellCall(String devId, String msgId) {
        com.calverex.smart.pushcenter.bean.PushCenterBean push = new com.calverex.smart.pushcenter.bean.PushCenterBean();
        java.util.Map<String, Object> extra = new java.util.HashMap<>();
        extra.put("devId", devId);
        push.setExtra(extra);
        push.setMessageType("ac_doorbell");
        push.setMsgId(msgId);
        push.setLink("thingSmart://camera_action_doorbell");
        push.setFromMQTT(true);
        push.setTimestamp(String.valueOf(System.currentTimeMillis()));
        return push;
    }
}
