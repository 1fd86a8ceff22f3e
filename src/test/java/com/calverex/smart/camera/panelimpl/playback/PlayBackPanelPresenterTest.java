/*
 * Opens the SD card playback presenter through the playback panel service and records what it
 * reports through a proxy view. One home holds five cameras that differ only in their online flag
 * and their dp 110 card status. The test opens each camera in turn, clears shown between them, and
 * checks the sequence of online and play statuses. Only the camera whose card is in order and
 * which is online goes on to connect and ask for a day of recordings.
 */
package com.calverex.smart.camera.panelimpl.playback;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.ipc.panel.api.base.mircoservice.MicroServiceHelper;
import com.calverex.smart.ipc.panel.api.playback.bean.CameraDevOnlineStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus.PlayStatus;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackView;
import com.calverex.smart.ipc.panel.api.playback.service.AbsPlayBackPanelMicroService;
import com.calverex.smart.ipc.panel.api.playback.service.IPlayBackPanelMicroService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.OpenPages;
import standin.cloud.CloudServer;

/**
 * The SD card playback panel (PlayBackPanelPresenter over PlayBackPanelModel), as the storage page opens it through
 * the playback panel service: a camera online with its card in order connects and loads the day (the plain P2P
 * camera holds no recordings), a card missing, formatting or broken is shown, and an offline camera is said to be offline.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayBackPanelPresenterTest {
    @Rule
    public final OpenPages openPages = new OpenPages();

    private final List<Object> shown = new CopyOnWriteArrayList<>();

    @After
    public void cleanUp() {
        CloudServer.store().remove("home", "name", "Playback home");
    }

    /**
     * The proxy records the status of each onPlayVideoStatus call and the argument of
     * onDeviceOnlineStatus. It returns false or 0 for boolean and int methods, because a proxy
     * that returns null for a primitive return type throws when the value is unboxed.
     */
    private IPlayBackView view() {
        return (IPlayBackView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IPlayBackView.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onPlayVideoStatus")) shown.add(((VideoPlayStatus) args[0]).getStatus());
                    if (method.getName().equals("onDeviceOnlineStatus")) shown.add(args[0]);
                    Class<?> type = method.getReturnType();
                    return type == boolean.class ? Boolean.FALSE : type == int.class ? 0 : null;
                });
    }

    private IPlayBackPresenter open(String devId) {
        // The service is built with DefaultIPlayBackPanelMicroServiceImpl as its default
        // implementation, and the presenter comes from getPresenterV2's result.
        IPlayBackPanelMicroService service = MicroServiceHelper.create(AbsPlayBackPanelMicroService.class)
                .setDefaultServiceImpl(DefaultIPlayBackPanelMicroServiceImpl.class).getService(IPlayBackPanelMicroService.class);
        IPlayBackPresenter presenter = service.getPresenterV2(devId).getResult();
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The calls follow the page lifecycle in this order: attach, then onCreate, then onResume.
        // The presenter is returned so that the caller can pause and destroy it.
        presenter.attachMV(view(), presenter.getModel(), page);
        presenter.onCreate();
        presenter.onResume();
        return presenter;
    }

    private static JSONObject camera(String devId, boolean online, int sdStatus) {
        // The schema maps dp id 110 to the sd_status code with a value type, so the card status is
        // stored under "110". The test uses 1 for a card in order, 5 for no card, 4 for formatting
        // and 2 for a broken card.
        return new JSONObject().fluentPut("devId", devId).fluentPut("name", "Porch").fluentPut("category", "sp")
                .fluentPut("isOnline", online).fluentPut("dps", new JSONObject().fluentPut("110", sdStatus))
                .fluentPut("productBean", new JSONObject().fluentPut("schemaInfo", new JSONObject().fluentPut("schemaMap", new JSONObject()
                        .fluentPut("110", new JSONObject().fluentPut("id", "110").fluentPut("code", "sd_status").fluentPut("property", "{\"type\":\"value\"}")))));
    }

    @Test
    public void aCardInOrderLoadsTheDayAMissingCardAndAnOfflineCameraAreShown() {
        // All five ids share one nanoTime base and differ only by suffix, so each camera is unique
        // within the shared home.
        String inOrder = "pb-" + System.nanoTime();
        String noCard = inOrder + "-nocard";
        String offline = inOrder + "-off";
        String formatting = inOrder + "-format";
        String broken = inOrder + "-broken";
        CloudServer.startOnce();
        JSONArray devices = new JSONArray().fluentAdd(camera(inOrder, true, 1)).fluentAdd(camera(noCard, true, 5))
                .fluentAdd(camera(offline, false, 1)).fluentAdd(camera(formatting, true, 4)).fluentAdd(camera(broken, true, 2));
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Playback home").fluentPut("deviceList", devices));
        home.put("homeId", home.get("id"));
        Await.homeLoaded(home.getLongValue("id"));

        // the panel starts a day once in two seconds of the clock since boot
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        IPlayBackPresenter presenter = open(inOrder);
        until("the day is asked", () -> {
            ShadowLooper.idleMainLooper();
            // RECORD_EMPTY is awaited because the camera holds no recordings, so an empty day is
            // the last status expected.
            return shown.contains(PlayStatus.RECORD_EMPTY);
        });
        // ONLINE is the first entry, and CONNECTING must come before P2P_CONNECTED.
        assertEquals(CameraDevOnlineStatus.ONLINE, shown.get(0));
        assertTrue(shown.toString(), shown.indexOf(PlayStatus.P2P_CONNECTED) > shown.indexOf(PlayStatus.CONNECTING));
        // The first presenter is closed before shown is cleared for the next camera.
        presenter.onPause();
        presenter.onDestroy();

        shown.clear();
        open(noCard);
        ShadowLooper.idleMainLooper();
        // For a camera that is online but has a card problem, after one looper pass the whole list
        // is ONLINE followed by that card status, with no connection statuses.
        assertEquals(List.of(CameraDevOnlineStatus.ONLINE, PlayStatus.NO_SDCARD), shown);

        shown.clear();
        open(formatting);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(CameraDevOnlineStatus.ONLINE, PlayStatus.SDCARD_FORMAT), shown);

        shown.clear();
        open(broken);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(CameraDevOnlineStatus.ONLINE, PlayStatus.SDCARD_ERROR), shown);

        shown.clear();
        // No looper pass runs here; by the time open returns, only OFFLINE has been recorded.
        open(offline);
        assertEquals(List.of(CameraDevOnlineStatus.OFFLINE), shown);
    }
}
