/*
 * Tests MemberSharedManagerPresenter without its page. view is a java.lang.reflect.Proxy for
 * IMemberShareManagerView that records each call as its method name followed by its arguments, so
 * assertions read what the presenter told its view from shown. homeWithTheLamp seeds a home
 * holding the device and loads it through ThingHomeSdk before any presenter is built. The
 * constructor already acts on the device: it yields the name, or calls finishActivity for an
 * unknown id. Removal is driven by onDeleteItem on a row position and by a SharedRemoveEvent
 * posted on the SDK's event bus; each test ends with onDestroy.
 */
package com.calverex.smart.sharedevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sharedevice.message.SharedRemoveEvent;
import com.calverex.smart.sharedevice.presenter.MemberSharedManagerPresenter;
import com.calverex.smart.sharedevice.view.IMemberShareManagerView;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.CloudServer;

/** The share manager page's presenter: the users a device is shared with, paged in from the use case, removed one by one. */
@RunWith(RobolectricTestRunner.class)
public class MemberSharedManagerTest {
    /**
     * A CopyOnWriteArrayList lets the proxy append from whatever thread the presenter calls on
     * while the test thread iterates it in contains and stream.
     */
    private final List<String> shown = new CopyOnWriteArrayList<>();
    private final String devId = "lamp-" + System.nanoTime();

    /** The page's view: what the presenter tells it, as "method arguments". */
    private final IMemberShareManagerView view = (IMemberShareManagerView) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{IMemberShareManagerView.class}, (proxy, method, args) -> {
                // A call such as removeItem(0) is recorded as "removeItem [0]", and one without
                // arguments, such as finishActivity(), as "finishActivity".
                shown.add(method.getName() + (args == null ? "" : " " + Arrays.toString(args)));
                return null;
            });

    private JSONObject share(String user) {
        return CloudServer.store().add("deviceShare", new JSONObject().fluentPut("devId", devId).fluentPut("userName", user));
    }

    private void homeWithTheLamp() {
        CloudServer.startOnce();
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Flat")
                .fluentPut("deviceList", new JSONArray().fluentAdd(new JSONObject().fluentPut("devId", devId).fluentPut("name", "Lamp"))));
        home.put("homeId", home.get("id"));
        // An array lets the anonymous callback set the flag. onError leaves it false, so the wait
        // below never sees the home loaded.
        boolean[] loaded = {false};
        ThingHomeSdk.newHomeInstance(((Number) home.get("id")).longValue()).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                loaded[0] = true;
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });
        Await.until("the home", () -> loaded[0]);
    }

    @Test
    public void listsTheDevicesUsersAndRemovesThem() {
        homeWithTheLamp();
        JSONObject ann = share("ann@example.com");
        JSONObject bob = share("bob@example.com");
        MemberSharedManagerPresenter presenter = new MemberSharedManagerPresenter(RuntimeEnvironment.getApplication(), view, devId);
        assertEquals("Lamp", presenter.getDevName());
        // The first call made during construction tells the view not to show the top tip.
        assertEquals("showTopTipView [false]", shown.get(0));

        // Asks for page 1 of the users; the users arrive later, so the test waits on the count.
        presenter.refreshData(1);
        Await.until("the users", () -> presenter.getShareUserCount() == 2);
        assertEquals(2, presenter.getTotal());
        // Position 0 is ann, the first share added, as the store check below confirms.
        presenter.onDeleteItem(0);
        Await.until("the first removed", () -> shown.contains("removeItem [0]"));
        assertNull(CloudServer.store().find("deviceShare", "id", ann.get("id")));

        // Removing bob by the id carried in the event, not by a position, empties the list.
        ThingSdk.getEventBus().post(new SharedRemoveEvent(1, ((Number) bob.get("id")).longValue()));
        Await.until("the second removed", () -> presenter.getShareUserCount() == 0);
        presenter.onDestroy();
    }

    /** A user removed while a delete is on its way: the delete's answer still drops the user it was for. */
    @Test
    public void aDeleteAnsweredAfterAnotherRemovalDropsItsOwnRow() {
        homeWithTheLamp();
        JSONObject ann = share("ann@example.com");
        JSONObject bob = share("bob@example.com");
        share("cid@example.com");
        MemberSharedManagerPresenter presenter = new MemberSharedManagerPresenter(RuntimeEnvironment.getApplication(), view, devId);
        presenter.refreshData(1);
        Await.until("the users", () -> presenter.getShareUserCount() == 3);
        // Deletes bob at position 1, then removes ann by event before the delete is answered.
        // Ann's removal is reported at 0, which moves bob to 0, so the delete's answer must drop
        // bob at 0, not at his old position 1. Only cid is left, giving two removeItem [0] calls
        // and a count of 1.
        presenter.onDeleteItem(1);
        ThingSdk.getEventBus().post(new SharedRemoveEvent(1, ((Number) ann.get("id")).longValue()));
        Await.until("bob removed", () -> presenter.getShareUserCount() == 1);
        assertNull(CloudServer.store().find("deviceShare", "id", bob.get("id")));
        assertEquals(Arrays.asList("removeItem [0]", "removeItem [0]"),
                shown.stream().filter(call -> call.startsWith("removeItem")).collect(Collectors.toList()));
        presenter.onDestroy();
    }

    @Test
    public void aDeviceNotInTheHomeClosesThePage() {
        CloudServer.startOnce();
        // No home holds this id, so the constructor calls finishActivity on the view and the
        // device name is left empty.
        MemberSharedManagerPresenter presenter = new MemberSharedManagerPresenter(RuntimeEnvironment.getApplication(), view, "gone-" + devId);
        assertTrue(shown.contains("finishActivity"));
        assertEquals("", presenter.getDevName());
        presenter.onDestroy();
    }
}
