package com.calverex.smart.ipc.camera.rnpanel;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.ipc.camera.rnpanel.setting.TUNICameraSettingsManager;
import com.calverex.smart.ipc.panelmore.CameraSettingPagesTest;
import com.calverex.smart.ipc.panelmore.activity.CameraSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The mini app's camera settings calls (TUNICameraSettingsManager, as the TUNI module makes it for its context). */
@RunWith(RobolectricTestRunner.class)
public class TUNICameraSettingsManagerTest {
    private final List<JSONObject> answers = new CopyOnWriteArrayList<>();
    private final ITUNIChannelCallback callback = result -> answers.add(JSON.parseObject(result));

    @Test
    @SuppressWarnings("unchecked")
    public void aSettingsUrlOpensTheCamerasSettingsAndAnotherHostIsRefused() {
        String devId = CameraSettingPagesTest.camera("basic_flip", false);
        TUNICameraSettingsManager manager = new TUNICameraSettingsManager(new TUNIContext(RuntimeEnvironment.getApplication(), TUNIChannelType.MiniAppWeb));

        manager.gotoCameraSettingsRouter("thingSmart://ipc_native_camera_setting_page?extra_camera_uuid=" + devId, callback, callback);
        until(() -> answers.size() == 1);
        assertEquals(0, answers.get(0).getIntValue("errorCode"));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CameraSettingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(devId, open.getStringExtra("extra_camera_uuid"));

        manager.gotoCameraSettingsRouter("thingSmart://device_gw_sub_device_help_list?devId=" + devId, callback, callback);
        until(() -> answers.size() == 2);
        assertEquals(25, answers.get(1).getIntValue("errorCode"));
    }
}
