package com.calverex.smart.sweepe;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.sweepe.p2p.bean.SweeperP2PBean;
import com.calverex.smart.sweepe.p2p.callback.SweeperP2PCallback;
import com.calverex.smart.sweepe.p2p.callback.SweeperP2PDataCallback;
import com.calverex.smart.sweepe.p2p.contact.P2PErrorCode;
import com.calverex.smart.sweepe.p2p.manager.DownloadType;
import com.calverex.smart.sweepe.p2p.manager.SweeperP2P;
import com.calverex.smart.sweepe.p2p.manager.SweeperP2pUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.CloudServer;
import standin.cloud.CloudStore;

/** A robot vacuum's map and cleaning path, downloaded over P2P and handed on by kind. */
@RunWith(RobolectricTestRunner.class)
public class SweeperP2PTest {
    private static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private static SweeperP2PCallback into(List<String> heard) {
        return new SweeperP2PCallback() {
            @Override public void onSuccess() { heard.add("ok"); }
            @Override public void onFailure(int code) { heard.add("fail " + code); }
        };
    }

    @Test
    public void theRobotsMapAndPathArriveOverP2P() throws Exception {
        CloudServer.startOnce();
        CloudStore store = CloudServer.store();
        JSONObject home = store.add("home", args("name", "Flat"));
        long homeId = home.getLongValue("id");
        home.put("homeId", homeId);
        String robot = "robot-" + System.nanoTime();
        home.put("deviceList", Arrays.asList(store.add("device", args("devId", robot, "name", "Robot", "homeId", homeId, "isOnline", true)),
                store.add("device", args("devId", robot + "-off", "name", "Old robot", "homeId", homeId, "isOnline", false))));
        String album = SweeperP2pUtil.Companion.getALBUM_NAME();
        store.add("p2pAlbumFile", args("devId", robot, "album", album, "filename", "map_1.bin", "content", "AB"));
        store.add("p2pAlbumFile", args("devId", robot, "album", album, "filename", "cleanPath_1.bin", "content", "C"));
        store.add("p2pAlbumFile", args("devId", robot, "album", album, "filename", "live.stream", "content", "D"));
        Await.homeLoaded(homeId);

        SweeperP2P p2p = new SweeperP2P();
        p2p.initP2PSDK(robot, RuntimeEnvironment.getApplication());
        List<String> heard = new CopyOnWriteArrayList<>();
        p2p.connectDeviceByP2P(robot, into(heard));
        assertEquals(Arrays.asList("ok"), heard);

        List<String> files = new CopyOnWriteArrayList<>();
        p2p.startObserverSweeperDataByP2P(robot, DownloadType.P2PDownloadTypeOnce, into(heard), new SweeperP2PDataCallback() {
            @Override public void receiveData(int type, SweeperP2PBean bean) { files.add(type + " " + bean.getData()); }
            @Override public void onFailure(int code) { files.add("fail " + code); }
        });
        Await.until("the map and the path", () -> files.size() == 2);
        assertEquals(Arrays.asList("0 4142", "1 43"), files);

        heard.clear();
        p2p.startObserverSweeperDataByP2P(robot + "-off", DownloadType.P2PDownloadTypeOnce, into(heard), null);
        assertEquals(Arrays.asList("fail " + P2PErrorCode.ErrorIsOffline.getCode()), heard);
        p2p.deInitP2PSDK(robot);
    }
}
