package com.calverex.smart.ipc.camera.panel.ui;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.base.utils.BinocularUtils;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.ipc.camera.panel.ui.binocular.BinocularCamPlayBackPanelActivity;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.CameraCloudAIDetectConfigActivity;
import com.calverex.smart.ipc.camera.panel.ui.doorbell.DoorBellCallingActivity;
import com.calverex.smart.ipc.camera.panel.ui.screen.NewScreenCameraPanelActivity;
import com.calverex.smart.ipc.camera.panel.ui.screen.guide.PushPermissionGuideActivity;
import com.calverex.smart.ipc.camera.panel.ui.screen.guide.ScreenPermissionGuideActivity;
import com.calverex.smart.ipc.camera.panel.ui.storage.CameraStoragePanelActivity;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.push.PushType;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import standin.cloud.CloudServer;

/**
 * The camera panel router module (CameraPanelApp, its routes in the module table): the binocular playback route opens
 * the binocular page; the playback route opens a binocular camera's page once its lenses are known, and another camera's
 * storage page at its event tab; the screen camera's route opens the new call page; a doorbell's ring opens its calling
 * page once while the call is up; the push permission guide follows the alarm switch the cloud keeps and is skipped
 * once it was found on.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraPanelAppTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();
    private final String id = "cpa-" + System.nanoTime();

    @After
    public void cleanUp() {
        BinocularUtils.clearSubDevList();
        ActivityUtils.setInDoorbellActivity(false);
        CloudServer.store().remove("home", "name", "Camera router home");
    }

    private static JSONObject device(String devId, String category, String parent) {
        JSONObject device = new JSONObject().fluentPut("devId", devId).fluentPut("name", devId).fluentPut("category", "sp")
                .fluentPut("isOnline", true).fluentPut("productBean", new JSONObject().fluentPut("category", category));
        if (parent != null) device.put("parentDevId", parent);
        return device;
    }

    private static Intent route(Activity start, String target, String devId) {
        Bundle extras = new Bundle();
        extras.putString("extra_camera_uuid", devId);
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(start, target, extras)));
        until("a page opened", () -> {
            ShadowLooper.idleMainLooper();
            return shadowOf(start).peekNextStartedActivity() != null;
        });
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void eachRouteOpensItsCameraPage() {
        CloudServer.startOnce();
        String bino = id + "-bino";
        String plain = id + "-plain";
        JSONArray devices = new JSONArray().fluentAdd(device(bino, "smsxj", null)).fluentAdd(device(bino + "-left", "sp", bino))
                .fluentAdd(device(bino + "-right", "sp", bino)).fluentAdd(device(plain, "sp", null));
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Camera router home").fluentPut("deviceList", devices));
        home.put("homeId", home.get("id"));
        Await.homeLoaded(home.getLongValue("id"));
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();

        Intent open = route(start, CameraPanelApp.CAMERA_PANEL_BINOCULAR_PLAYBACK, bino);
        assertEquals(BinocularCamPlayBackPanelActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(bino, open.getStringExtra("extra_camera_uuid"));

        // a binocular camera's playback: its lenses first, then its page in the black theme
        open = route(start, "camera_playback_panel", bino);
        assertEquals(BinocularCamPlayBackPanelActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("theme", 0));

        // another camera's playback: the storage page (playback version 0) at its event tab
        open = route(start, "camera_playback_panel", plain);
        assertEquals(CameraStoragePanelActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("selectedIndex", -1));
        // its cloud route: the storage page at its picture tab
        open = route(start, "camera_cloud_panel", plain);
        assertEquals(CameraStoragePanelActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(0, open.getIntExtra("selectedIndex", -1));
        open = route(start, "camera_cloud_ai_detect_config", plain);
        assertEquals(CameraCloudAIDetectConfigActivity.class.getName(), open.getComponent().getClassName());

        open = route(start, "screen_camera_panel", plain);
        assertEquals(NewScreenCameraPanelActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void aDoorbellRingsOnceWhileItsCallIsUp() {
        CloudServer.startOnce();
        String doorbell = id + "-door";
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Camera router home")
                .fluentPut("deviceList", new JSONArray().fluentAdd(device(doorbell, "sp", null))));
        home.put("homeId", home.get("id"));
        Await.homeLoaded(home.getLongValue("id"));
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("extra_camera_uuid", doorbell);
        extras.putString("devId", doorbell);
        ActivityUtils.setInDoorbellActivity(false); // no call is up (the flag is the app's, whatever rang before)

        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(start, "camera_door_bell", extras)));
        Intent open = shadowOf(start).getNextStartedActivity();
        assertEquals(DoorBellCallingActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(ActivityUtils.isInDoorbellActivity());

        // a second ring during the call opens nothing: it only says who calls
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(start, "camera_door_bell", extras)));
        assertNull(shadowOf(start).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(doorbell + "\n"));

        // no calling page came to the front: a second later the call is no longer marked up
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(ActivityUtils.isInDoorbellActivity());
    }

    private static void pushAlarm(boolean open) {
        boolean[] switched = new boolean[1];
        ThingHomeSdk.getPushInstance().setPushStatusByType(PushType.PUSH_ALARM_SYSTEM, open, new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                switched[0] = true;
            }

            @Override
            public void onError(String code, String message) {
            }
        });
        until("the switch kept", () -> switched[0]);
    }

    @Test
    public void thePushGuideFollowsTheAlarmSwitchAndIsSkippedOnceItIsOn() {
        CloudServer.startOnce();
        String camera = id + "-guide";
        ComponentActivity start = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        try {
            pushAlarm(false);
            Intent open = route(start, "push_permission_guide", camera);
            assertEquals(PushPermissionGuideActivity.class.getName(), open.getComponent().getClassName());

            // with the alarms on, the guide goes on to the full-screen permission, which the app has not been granted here
            pushAlarm(true);
            open = route(start, "push_permission_guide", camera);
            assertEquals(ScreenPermissionGuideActivity.class.getName(), open.getComponent().getClassName());

            // the camera's guide was then found with the alarms on: it is not shown again
            Bundle extras = new Bundle();
            extras.putString("extra_camera_uuid", camera);
            assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(start, "push_permission_guide", extras)));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertNull(shadowOf(start).getNextStartedActivity());
        } finally {
            CloudServer.store().remove("pushStatus", "type", PushType.PUSH_ALARM_SYSTEM.name());
        }
    }
}
