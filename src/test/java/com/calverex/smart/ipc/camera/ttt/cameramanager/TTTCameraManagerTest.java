package com.calverex.smart.ipc.camera.ttt.cameramanager;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.ipc.panelmore.CameraSettingPagesTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The mini-app camera manager (TTTCameraManagerImpl, as the TUNI module makes it for its context) on the P2P camera stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TTTCameraManagerTest {
    private final List<JSONObject> answers = new CopyOnWriteArrayList<>();
    private final ITUNIChannelCallback callback = result -> answers.add(JSON.parseObject(result));

    @Test
    public void aCameraOfTheHomeConnectsAndIsThenConnected() {
        String devId = CameraSettingPagesTest.camera("basic_flip", false);
        TTTCameraManagerImpl manager = new TTTCameraManagerImpl(new TUNIContext(RuntimeEnvironment.getApplication(), TUNIChannelType.MiniAppWeb));

        manager.connect(devId, callback, callback);
        until(() -> answers.size() == 1);
        assertEquals(0, answers.get(0).getIntValue("errorCode"));
        manager.isConnected(devId, callback, callback);
        until(() -> answers.size() == 2);
        assertEquals(Boolean.TRUE, answers.get(1).getBoolean("data"));
    }
}
