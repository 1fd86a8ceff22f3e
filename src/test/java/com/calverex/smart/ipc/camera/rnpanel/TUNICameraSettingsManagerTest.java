/*
 * Calls TUNICameraSettingsManager's gotoCameraSettingsRouter from a mini app's JS environment,
 * using helpers from TTTCameraManagerTest. A settings-page URL carrying extra_camera_uuid must
 * answer errorCode 0 and start CameraSettingActivity with that camera id. A URL with another host
 * must answer with the DEVICEKIT_OPEN_URL_ERROR code. answer(n) reads the reply to the n-th call,
 * counted from 0.
 */
package com.calverex.smart.ipc.camera.rnpanel;

import static com.calverex.smart.ipc.camera.ttt.cameramanager.TTTCameraManagerTest.answer;
import static com.calverex.smart.ipc.camera.ttt.cameramanager.TTTCameraManagerTest.call;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calverex.smart.ipc.camera.ttt.cameramanager.TTTCameraManagerTest;
import com.calverex.smart.ipc.panelmore.CameraSettingPagesTest;
import com.calverex.smart.ipc.panelmore.activity.CameraSettingActivity;
import com.cyrifen.smart.v8.V8;
import com.cyrifen.smart.v8.V8Object;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;
import com.zenlanex.smart.gzlminiapp.webview.service.GZLServiceEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A mini app's camera settings calls through its API channel (the TUNI module TUNICameraSettingsManager). */
@RunWith(RobolectricTestRunner.class)
public class TUNICameraSettingsManagerTest {

    @After
    public void tearDown() {
        // Resetting the mini app config after each test stops its state from reaching the next
        // one.
        MiniAppConfig.Companion.init(null);
    }

    @Test
    public void aSettingsUrlOpensTheCamerasSettingsAndAnotherHostIsRefused() throws Exception {
        String devId = CameraSettingPagesTest.camera("basic_flip", false);
        GZLServiceEnvironment<V8, V8Object> env = TTTCameraManagerTest.miniApp();

        // The parameters are passed as a JS object literal whose url names the settings page and
        // carries the camera id.
        call(env, "TUNICameraSettingsManager", "gotoCameraSettingsRouter", "{url: 'thingSmart://ipc_native_camera_setting_page?extra_camera_uuid=" + devId + "'}");
        assertEquals(0, answer(0).getIntValue("errorCode"));
        // The started intent is read from the application's shadow, which records activities that
        // are started but not run.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CameraSettingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(devId, open.getStringExtra("extra_camera_uuid"));

        // The same camera id under a different host is expected to be refused.
        call(env, "TUNICameraSettingsManager", "gotoCameraSettingsRouter", "{url: 'thingSmart://device_gw_sub_device_help_list?devId=" + devId + "'}");
        // answer(1) is the reply to the second call.
        assertEquals(com.calverex.smart.plugin.tunicode.bean.TUNIPluginError.DEVICEKIT_OPEN_URL_ERROR.getCode(), answer(1).getIntValue("errorCode"));
        // The JS runtime is destroyed at the end of the test.
        env.destroyJSRuntime();
    }
}
