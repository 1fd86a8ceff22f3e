/*
 * Runs a robot vacuum's P2P flows against records in the CloudServer store. home() seeds a home
 * with one online robot, one offline robot and three album files. The first test drives SweeperP2P
 * through init, connect, data observation and deinit. The second drives ThingSweeperP2PKit through
 * init with a user id, connect, album listing, download and disconnect. Callbacks record outcomes
 * as strings in CopyOnWriteArrayList instances, and Await.until polls wherever a result arrives
 * later. Each test calls home() first, because it sets the robot and album fields the rest of the
 * test reads.
 */
package com.calverex.smart.sweepe;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.filetransfersession.FileTransferError;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.android.user.bean.User;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.filetransfersession.bean.ThingAlbumFileIndex;
import com.calverex.filetransfersession.bean.ThingConnConfig;
import com.calverex.filetransfersession.bean.ThingDownloadFile;
import com.calverex.filetransfersession.bean.ThingInitConfig;
import com.calverex.smart.sweepe.p2p.bean.SweeperP2PBean;
import com.calverex.smart.sweepe.p2p.callback.SweeperFileTransListener;
import com.calverex.smart.sweepe.p2p.callback.SweeperP2PKitCallback;
import com.calverex.smart.sweepe.p2p.callback.SweeperP2PKitDataCallback;
import com.calverex.smart.sweepe.p2p.kit.ThingSweeperP2PKit;
import com.calverex.smart.sweepe.p2p.callback.SweeperP2PCallback;
import com.calverex.smart.sweepe.p2p.callback.SweeperP2PDataCallback;
import com.calverex.smart.sweepe.p2p.contact.P2PErrorCode;
import com.calverex.smart.sweepe.p2p.manager.DownloadType;
import com.calverex.smart.sweepe.p2p.manager.SweeperP2P;
import com.calverex.smart.sweepe.p2p.manager.SweeperP2pUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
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
    /**
     * Turns alternating keys and values into a map; for example args("name", "Flat") gives
     * {name=Flat}. A repeated key keeps its later value, and an odd count throws when the last key
     * has no value.
     */
    private static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /**
     * Records "ok" or "fail" with the code, so one list shows the order of outcomes across several
     * calls.
     */
    private static SweeperP2PCallback into(List<String> heard) {
        return new SweeperP2PCallback() {
            @Override public void onSuccess() { heard.add("ok"); }
            @Override public void onFailure(int code) { heard.add("fail " + code); }
        };
    }

    /**
     * home() sets this field. The nanoTime suffix gives each run its own device id in the shared
     * store, and the offline robot's id is this id plus "-off".
     */
    private String robot;
    /**
     * The album name is read from SweeperP2pUtil, so the seeded files sit in the album that the
     * P2P code asks for.
     */
    private String album;

    /** A home with an online robot (and an offline one) whose album holds a map, a path and a stream. */
    private void home() {
        CloudServer.startOnce();
        CloudStore store = CloudServer.store();
        JSONObject home = store.add("home", args("name", "Flat"));
        long homeId = home.getLongValue("id");
        // The id the store assigns to the home record is copied onto the same record as homeId.
        home.put("homeId", homeId);
        robot = "robot-" + System.nanoTime();
        home.put("deviceList", Arrays.asList(store.add("device", args("devId", robot, "name", "Robot", "homeId", homeId, "isOnline", true)),
                store.add("device", args("devId", robot + "-off", "name", "Old robot", "homeId", homeId, "isOnline", false))));
        album = SweeperP2pUtil.Companion.getALBUM_NAME();
        store.add("p2pAlbumFile", args("devId", robot, "album", album, "filename", "map_1.bin", "content", "AB"));
        store.add("p2pAlbumFile", args("devId", robot, "album", album, "filename", "cleanPath_1.bin", "content", "C"));
        store.add("p2pAlbumFile", args("devId", robot, "album", album, "filename", "live.stream", "content", "D"));
        // Blocks until the home with that id is loaded, so both devices are known before any P2P
        // call.
        Await.homeLoaded(homeId);
    }

    @Test
    public void theRobotsMapAndPathArriveOverP2P() throws Exception {
        home();
        SweeperP2P p2p = new SweeperP2P();
        // The SDK is set up for the robot before any connect call.
        p2p.initP2PSDK(robot, RuntimeEnvironment.getApplication());
        List<String> heard = new CopyOnWriteArrayList<>();
        // The connect outcome is asserted with no wait, so it must be delivered before
        // connectDeviceByP2P returns.
        p2p.connectDeviceByP2P(robot, into(heard));
        assertEquals(Arrays.asList("ok"), heard);

        List<String> files = new CopyOnWriteArrayList<>();
        // Once mode fetches the files a single time. Each received file comes to the second
        // callback with its type.
        p2p.startObserverSweeperDataByP2P(robot, DownloadType.P2PDownloadTypeOnce, into(heard), new SweeperP2PDataCallback() {
            @Override public void receiveData(int type, SweeperP2PBean bean) { files.add(type + " " + bean.getData()); }
            @Override public void onFailure(int code) { files.add("fail " + code); }
        });
        Await.until("the map and the path", () -> files.size() == 2);
        // The map comes as type 0 and the path as type 1, each with its data as the hex of the
        // file's bytes: "AB" gives 4142 and "C" gives 43. Only two files are awaited, so the
        // stream file is not among them.
        assertEquals(Arrays.asList("0 4142", "1 43"), files);

        heard.clear();
        // The offline robot fails through the first callback with ErrorIsOffline's code. The
        // failure is checked with no wait, and the data callback may be null on this path.
        p2p.startObserverSweeperDataByP2P(robot + "-off", DownloadType.P2PDownloadTypeOnce, into(heard), null);
        assertEquals(Arrays.asList("fail " + P2PErrorCode.ErrorIsOffline.getCode()), heard);
        // Releases the SDK set up for the robot at the start of the test.
        p2p.deInitP2PSDK(robot);
    }

    /**
     * Records "ok" or "error" with the code; the error text is dropped.
     */
    private static SweeperP2PKitCallback kit(List<String> heard) {
        return new SweeperP2PKitCallback() {
            @Override public void onSuccess() { heard.add("ok"); }
            @Override public void onError(int code, String error) { heard.add("error " + code); }
        };
    }

    @Test
    public void theKitsSessionListsTheAlbumAndDownloadsAFile() throws Exception {
        home();
        ThingSweeperP2PKit p2pKit = new ThingSweeperP2PKit();
        List<String> heard = new CopyOnWriteArrayList<>();
        // an empty user id is refused with no user signed in (an earlier test's may be)
        IUser users = PluginManager.service(IThingUserAggregationPlugin.class).getUserCoreManager();
        User signedIn = users.getUser();
        // Clears the signed-in user so the empty id has no user to fall back on. The finally block
        // restores the earlier user even if init throws, which keeps later tests unaffected.
        users.saveUser(null);
        try {
            p2pKit.initP2PSDKWithUserId(new ThingInitConfig(""), kit(heard));
        } finally {
            users.saveUser(signedIn);
        }
        // A non-empty user id succeeds, and connecting the online robot succeeds, so the three
        // outcomes read error, ok, ok in call order.
        p2pKit.initP2PSDKWithUserId(new ThingInitConfig("user-1"), kit(heard));
        p2pKit.connectDevice(robot, new ThingConnConfig(), kit(heard));
        assertEquals(Arrays.asList("error " + FileTransferError.INCORRECT_PARAM.getCode(), "ok", "ok"), heard);

        List<String> names = new CopyOnWriteArrayList<>();
        p2pKit.querySweeperFile(robot, album, new SweeperP2PKitDataCallback<List<ThingAlbumFileIndex>>() {
            @Override public void onSuccess(List<ThingAlbumFileIndex> data) { for (ThingAlbumFileIndex file : data) names.add(file.getFilename()); }
            @Override public void onError(int code, String error) { names.add("error " + code); }
        });
        // The listing arrives later, so the test waits until at least one name has been recorded.
        Await.until("the album", () -> !names.isEmpty());
        // The album lists all three seeded files, including the stream, in the order home() added
        // them.
        assertEquals(Arrays.asList("map_1.bin", "cleanPath_1.bin", "live.stream"), names);

        List<String> finished = new CopyOnWriteArrayList<>();
        // Only onFileFinished records anything. The listener is added before the download so that
        // the finish is reported here.
        p2pKit.addFileTransListener(new SweeperFileTransListener() {
            @Override public void onSessionStatusChanged(int status) { }
            @Override public void onFileProgress(float progress) { }
            @Override public void onFileTotalProgress(float progress) { }
            @Override public void onFileFinished(String fileName) { finished.add(fileName); }
        });
        File folder = Files.createTempDirectory("robot").toFile();
        // The download names the album, a fresh temp folder and the one file to fetch. The file is
        // written into that folder under its own name.
        p2pKit.downloadFile(robot, new ThingDownloadFile(album, folder.getPath(), Arrays.asList("map_1.bin")), kit(heard));
        Await.until("the map", () -> !finished.isEmpty());
        assertEquals(Arrays.asList("map_1.bin"), finished);
        // The content "AB" seeded by home() is read back from the downloaded file byte for byte.
        assertEquals("AB", new String(Files.readAllBytes(new File(folder, "map_1.bin").toPath())));

        p2pKit.disconnectDevice(robot, kit(heard));
        // After disconnect, isActiveSync reports the session as inactive.
        assertEquals(false, p2pKit.isActiveSync(robot));
        heard.clear();
        // The offline robot was never connected in this test, so disconnecting it fails with
        // P2P_CONNECT_NOT's code.
        p2pKit.disconnectDevice(robot + "-off", kit(heard));
        assertEquals(Arrays.asList("error " + FileTransferError.P2P_CONNECT_NOT.getCode()), heard);
    }
}
