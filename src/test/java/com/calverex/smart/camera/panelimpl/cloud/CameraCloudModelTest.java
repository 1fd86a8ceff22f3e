package com.calverex.smart.camera.panelimpl.cloud;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.cloud.CloudServer;

/**
 * The cloud storage panel's model (CameraCloudModel), driven as the cloud storage page's presenter drives it: the
 * panel hears that the device has no cloud storage service and no stored day (the stand-in cloud sells none), that
 * its owner may watch and manage, and the mute it sets; playing waits for the page to be in front and then is
 * refused, the cloud holding no video.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraCloudModelTest {
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private final Handler.Callback panel = msg -> {
        heard.add(msg.what + ":" + msg.arg1 + ":" + msg.obj);
        return true;
    };

    @After
    public void cleanUp() {
        CloudServer.store().remove("home", "name", "Cloud home");
    }

    private void settle(String what, int count) {
        until(what, () -> {
            ShadowLooper.idleMainLooper();
            return heard.size() >= count;
        });
    }

    @Test
    public void thePanelHearsTheServiceDaysRightsAndMuteAndPlayingIsRefused() {
        String camera = "cloud-cam-" + System.nanoTime();
        CloudServer.startOnce();
        JSONArray devices = new JSONArray().fluentAdd(new JSONObject().fluentPut("devId", camera).fluentPut("name", "Garden")
                .fluentPut("category", "sp").fluentPut("isOnline", true));
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Cloud home").fluentPut("deviceList", devices));
        home.put("homeId", home.get("id"));
        Await.homeLoaded(home.getLongValue("id"));

        CameraCloudModel model = new CameraCloudModel(RuntimeEnvironment.getApplication(), camera,
                new SafeHandler(Looper.getMainLooper(), panel));
        model.initCloudCamera();
        model.getCloudStorageState();
        model.getCloudStorageDayList(10010);
        model.getShareControlPermission();
        model.setMuteValue(0);
        settle("the panel's answers", 5);
        assertEquals(List.of("2100:1:-1", "2072:0:10002", "2220:0:true", "2221:0:true", "2024:0:0"), heard);
        assertEquals(0, model.getMuteValue());

        heard.clear();
        model.setWaitingTimePiece(new TimePieceBean(1_700_000_000, 1_700_000_600));
        model.playCloudDataWithStartTime(-1, -1, false);
        ShadowLooper.idleMainLooper();
        assertEquals("not in front: nothing is asked", List.of(), heard);
        model.onResume();
        model.playCloudDataWithStartTime(-1, -1, false);
        settle("the play's answer", 1);
        assertEquals("2076:1:-1", heard.get(0));
        assertEquals(CloudVideoPlayStatus.PlayStatus.PLAY_ERROR, model.getPlayState());
        model.onDestroy();
    }
}
