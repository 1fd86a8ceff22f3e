/*
 * Builds a binocular camera whose two lens devices point to it through parentDevId, and runs
 * BinocularCameraViewModel inside a page lifecycle. The tests watch what the model exposes and
 * what it writes back to the CloudServer device record. page() seeds the home and the device
 * record, and constructs the model after the activity is created but before it starts. settle()
 * runs the main looper while it polls, and sent() reads the datapoint values the model wrote to
 * the store. After each test the lens list, device and home are cleared, so the next camera starts
 * from nothing.
 */
package com.calverex.smart.camera.panelimpl.binocular;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.activity.ComponentActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.camera.base.utils.BinocularUtils;
import com.calverex.smart.camera.panelimpl.binocular.presentation.BinocularCameraViewModel;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.ipc.panel.api.playback.bean.CameraDevOnlineStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.cloud.CloudServer;

/**
 * The binocular camera's playback page's view model (BinocularCameraViewModel, as the IPC's binocular playback page holds
 * it): its two lenses are found and the camera shown online, a format of the SD card is asked of the camera, and a
 * retry wakes a sleeping camera.
 */
@RunWith(RobolectricTestRunner.class)
public class BinocularCameraViewModelTest {
    /**
     * The nanoTime suffix gives each test instance its own camera id in a store that outlives a
     * single test.
     */
    private final String bino = "bino-" + System.nanoTime();

    @After
    public void cleanUp() {
        BinocularUtils.clearSubDevList(); // the lenses are kept for the app, whatever the camera
        // Removes by devId and by home name, matching the records page() added.
        CloudServer.store().remove("device", "devId", bino);
        CloudServer.store().remove("home", "name", "Binocular home");
    }

    private static JSONObject schema(String id, String code, String type) {
        // property is itself JSON text, e.g. schema("111", "sd_format", "bool") gives property
        // {"type":"bool"}.
        return new JSONObject().fluentPut("id", id).fluentPut("code", code).fluentPut("property", "{\"type\":\"" + type + "\"}");
    }

    private static void settle(String what, java.util.function.BooleanSupplier done) {
        // Each poll first runs the main looper's pending tasks, so callbacks the model posted have
        // run before the condition is read.
        until(what, () -> {
            ShadowLooper.idleMainLooper();
            return done.getAsBoolean();
        });
    }

    private BinocularCameraViewModel page(boolean sleeping) {
        CloudServer.startOnce();
        // The schema maps dp 110 to sd_status, given value 1. dp 105 is mapped to basic_private,
        // and both it and the literal basic_private key take the sleeping flag.
        JSONObject camera = new JSONObject().fluentPut("devId", bino).fluentPut("name", "Twin camera").fluentPut("category", "sp")
                .fluentPut("isOnline", true).fluentPut("dps", new JSONObject().fluentPut("110", 1).fluentPut("105", sleeping)
                        .fluentPut("basic_private", sleeping))
                .fluentPut("productBean", new JSONObject().fluentPut("schemaInfo", new JSONObject().fluentPut("schemaMap", new JSONObject()
                        .fluentPut("110", schema("110", "sd_status", "value")).fluentPut("105", schema("105", "basic_private", "bool"))
                        .fluentPut("111", schema("111", "sd_format", "bool")))));
        JSONArray devices = new JSONArray().fluentAdd(camera);
        // Two lens devices with ids bino+"left" and bino+"right"; their parentDevId links them to
        // the camera, and they are the two sub models the tests wait for.
        for (String side : new String[] {"left", "right"}) {
            devices.add(new JSONObject().fluentPut("devId", bino + side).fluentPut("name", side).fluentPut("category", "sp")
                    .fluentPut("isOnline", true).fluentPut("parentDevId", bino));
        }
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Binocular home").fluentPut("deviceList", devices));
        home.put("homeId", home.get("id"));
        // A copy goes into the device collection so sent() has a record whose dps reflect the
        // model's writes.
        CloudServer.store().add("device", new JSONObject(camera));
        Await.homeLoaded(home.getLongValue("id"));
        // the page makes its view model while it is created, and then comes to the front
        ActivityController<ComponentActivity> activity = Robolectric.buildActivity(ComponentActivity.class).create();
        BinocularCameraViewModel model = new BinocularCameraViewModel(bino, 0, activity.get().getLifecycle());
        activity.start().resume();
        return model;
    }

    private Object sent(String code) {
        // Reads the store's record, not the SDK cache, so it shows what reached the device side.
        return CloudServer.store().find("device", "devId", bino).getJSONObject("dps").get(code);
    }

    @Test
    public void theLensesAreFoundAndAFormatIsAskedOfTheCamera() {
        BinocularCameraViewModel model = page(false);
        // Both lenses must be listed before the online status and the format are checked.
        settle("both lenses", () -> model.getSubCamModelList().size() == 2);
        assertEquals(CameraDevOnlineStatus.ONLINE, model.getCameraDevOnlineStatus().getValue());
        model.formatSdCard();
        settle("the format reaches the camera", () -> Boolean.TRUE.equals(sent("sd_format")));

        // how far the format is, as the camera tells it
        ThingHomeSdk.getDataInstance().getDeviceBean(bino).getDps().put("sd_format_state", 40);
        // The value 40 written into the cached bean's sd_format_state comes back as percent 40.
        // The assert follows with no settle, so requestSDFormatPercent sets its result within the
        // call.
        model.requestSDFormatPercent();
        assertEquals(40, model.getSdcardFormatPercentResult().getValue().getPercent());
        ThingHomeSdk.getDataInstance().getDeviceBean(bino).getDps().put("sd_format_state", -2);
        // A negative state such as -2 yields a result whose isSuccess is false instead of a
        // percent.
        model.requestSDFormatPercent();
        assertFalse("a camera's error is no progress", model.getSdcardFormatPercentResult().getValue().isSuccess());
    }

    @Test
    public void aRetryWakesASleepingCamera() {
        BinocularCameraViewModel model = page(true);
        settle("both lenses", () -> model.getSubCamModelList().size() == 2);
        // With basic_private true, the camera is reported as SLEEP even though its isOnline is
        // true.
        assertEquals(CameraDevOnlineStatus.SLEEP, model.getCameraDevOnlineStatus().getValue());
        model.retryPlay();
        // isWakingUp is already TRUE when retryPlay returns, before any answer from the device.
        assertEquals(Boolean.TRUE, model.isWakingUp().getValue());
        // The wake has reached the device once basic_private reads false in the store's record.
        settle("the camera is woken", () -> Boolean.FALSE.equals(sent("basic_private")));
    }
}
