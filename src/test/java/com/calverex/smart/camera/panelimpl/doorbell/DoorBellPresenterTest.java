/*
 * Tests DoorBellPresenter on a Robolectric activity against records seeded into the CloudServer
 * store. Each test seeds a home and a device whose doorbell_pic dp holds a picture address, waits
 * for the home to load, then attaches a recording IDoorBellView and calls onCreate. The view
 * appends one text line per callback to the shared shown list, and the tests poll that list with
 * until while idling the main looper. The tests check the picture's address and key, the order of
 * the first callbacks, and that answer writes the ipc_doorbell_fb dp, navigates to the preview and
 * finishes the page.
 */
package com.calverex.smart.camera.panelimpl.doorbell;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import androidx.activity.ComponentActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.camera.panelimpl.doorbell.image.DoorBellPresenter;
import com.calverex.smart.camera.panelimpl.doorbell.image.NavigationHelper;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellView;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.cloud.CloudServer;

/**
 * The doorbell call page's presenter (DoorBellPresenter over DoorBellModel, as the IPC's call page drives it): the
 * calling device, the doorbell's picture as it comes, and the answer that reaches the doorbell and opens the preview.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorBellPresenterTest {
    /**
     * A nanoTime suffix gives each test instance its own device id, so find and remove in the
     * store match only this test's device.
     */
    private final String devId = "ringing-" + System.nanoTime();
    /**
     * A copy-on-write list lets the test read the list and take subList while callbacks are still
     * appending to it.
     */
    private final List<String> shown = new CopyOnWriteArrayList<>();

    @After
    public void cleanUp() {
        // The device is removed by its unique id, but the home is removed by its fixed name, which
        // covers every home this class adds.
        CloudServer.store().remove("device", "devId", devId);
        CloudServer.store().remove("home", "name", "Ringing home");
    }

    private Object sent() {
        // Reads the dp that answering writes on the stored device record; the first test polls it
        // until it equals "answered".
        return CloudServer.store().find("device", "devId", devId).getJSONObject("dps").get("ipc_doorbell_fb");
    }

    /**
     * initPresenter returns null because each test builds the presenter and attaches it itself.
     * Each callback records a fixed text form; the two-argument loadPicture records "picture <url>
     * key <key>", which the tests match exactly.
     */
    private final IDoorBellView page = new IDoorBellView() {
        @Override public IBasePresenter initPresenter() { return null; }
        @Override public void showLoading() { shown.add("loading"); }
        @Override public void hideLoading() { shown.add("loaded"); }
        @Override public void onGetDeviceBean(DeviceBean bean) { shown.add("device " + bean.getName()); }
        @Override public void loadPicture(String url, String key) { shown.add("picture " + url + " key " + key); }
        @Override public void loadPicture(Uri uri) { shown.add("picture " + uri); }
        @Override public void finishActivity() { shown.add("finished"); }
    };

    @Test
    public void aCallShowsTheDoorbellAndItsPictureAndTheAnswerOpensThePreview() {
        CloudServer.startOnce();
        // The picture address carries urlKey and a percent-encoded encryptUrl; the test expects
        // the presenter to load the decoded address with urlKey as its key, for example ring.jpg
        // with key k7.
        JSONObject device = new JSONObject().fluentPut("devId", devId).fluentPut("name", "Porch bell").fluentPut("isOnline", true)
                .fluentPut("category", "sp").fluentPut("dps", new JSONObject()
                        .fluentPut("doorbell_pic", "http://127.0.0.1/p?urlKey=k7&encryptUrl=http%3A%2F%2F127.0.0.1%2Fring.jpg"));
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Ringing home")
                .fluentPut("deviceList", new JSONArray().fluentAdd(device)));
        // homeId is copied from the id the store assigns when the home is added.
        home.put("homeId", home.get("id"));
        // The device is also added to the device collection, which is where sent() and cleanUp
        // look it up by devId.
        CloudServer.store().add("device", new JSONObject(device));
        Await.homeLoaded(home.getLongValue("id"));

        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        List<String> previews = new CopyOnWriteArrayList<>();
        DoorBellPresenter presenter = new DoorBellPresenter(activity, devId, "doorbell", new NavigationHelper() {
            @Override
            public void navigateToPreview(String id, Map<String, ?> eventMap) {
                // Records the id and the event map's type, so the test can check that exactly one
                // preview opened for this device.
                previews.add(id + " " + eventMap.get("type"));
            }
        });
        // The view and model are attached before onCreate starts loading.
        presenter.attachMV(page, presenter.getModel(), activity);
        presenter.onCreate();
        // the doorbell's picture, encrypted: its address and key
        until("the picture", () -> {
            // Running the main looper's queued work on each poll delivers callbacks that the
            // presenter posts to the main thread.
            ShadowLooper.idleMainLooper();
            return shown.contains("picture http://127.0.0.1/ring.jpg key k7");
        });
        // The first three entries must arrive in exactly this order: loading, loaded, then the
        // device's name.
        assertEquals(List.of("loading", "loaded", "device Porch bell"), shown.subList(0, 3));

        presenter.answer();
        // The answer is confirmed only once the stored dp reads "answered"; after that, the test
        // expects one preview navigation and a finished page.
        until("the answer reaches the doorbell", () -> "answered".equals(sent()));
        assertEquals(List.of(devId + " preview"), previews);
        assertTrue(shown.contains("finished"));
        presenter.onDestroy();
    }

    @Test
    public void aPictureNamedWithoutANumberStillShows() {
        // A file name with an underscore and no digits must decode the same way, giving
        // ring_front.jpg with key k8; the NavigationHelper is null because this test never
        // answers.
        CloudServer.startOnce();
        JSONObject device = new JSONObject().fluentPut("devId", devId).fluentPut("name", "Porch bell").fluentPut("isOnline", true)
                .fluentPut("category", "sp").fluentPut("dps", new JSONObject()
                        .fluentPut("doorbell_pic", "http://127.0.0.1/p?urlKey=k8&encryptUrl=http%3A%2F%2F127.0.0.1%2Fring_front.jpg"));
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Ringing home")
                .fluentPut("deviceList", new JSONArray().fluentAdd(device)));
        home.put("homeId", home.get("id"));
        CloudServer.store().add("device", new JSONObject(device));
        Await.homeLoaded(home.getLongValue("id"));

        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        DoorBellPresenter presenter = new DoorBellPresenter(activity, devId, "doorbell", null);
        presenter.attachMV(page, presenter.getModel(), activity);
        presenter.onCreate();
        until("the picture", () -> {
            ShadowLooper.idleMainLooper();
            return shown.contains("picture http://127.0.0.1/ring_front.jpg key k8");
        });
        presenter.onDestroy();
    }

    @Test
    public void aPictureWhoseKeyIsInTheCloudLoadsWithTheCloudsKey() {
        CloudServer.startOnce();
        JSONObject device = new JSONObject().fluentPut("devId", devId).fluentPut("name", "Porch bell").fluentPut("isOnline", true)
                .fluentPut("category", "sp").fluentPut("dps", new JSONObject()
                        .fluentPut("doorbell_pic", "http://127.0.0.1/p?tyipc=cloudKey&encryptUrl=http%3A%2F%2F127.0.0.1%2Fcloud.jpg"));
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Ringing home")
                .fluentPut("deviceList", new JSONArray().fluentAdd(device)));
        home.put("homeId", home.get("id"));
        CloudServer.store().add("device", new JSONObject(device));
        CloudServer.store().add("ipcStorageSecret", new JSONObject().fluentPut("devId", devId).fluentPut("encryptKey", "cloudkey9"));
        Await.homeLoaded(home.getLongValue("id"));

        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        DoorBellPresenter presenter = new DoorBellPresenter(activity, devId, "doorbell", null);
        presenter.attachMV(page, presenter.getModel(), activity);
        presenter.onCreate();
        until("the picture", () -> {
            ShadowLooper.idleMainLooper();
            return shown.contains("picture http://127.0.0.1/cloud.jpg key cloudkey9");
        });
        // cleanUp does not cover this collection, so the secret is removed here.
        CloudServer.store().remove("ipcStorageSecret", "devId", devId);
        presenter.onDestroy();
    }
}
