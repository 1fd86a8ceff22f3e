/*
 * Builds CameraCloudPresenter and its model through the cloud pane micro service and drives them
 * against a dynamic-proxy view that records each call as text. The model is given the presenter's
 * handler, and attachMV links view and model. Each presenter action is then checked by the view
 * calls it causes or by the latest toast. One test uses a camera the user owns. The other marks
 * the camera shared and seeds a product ability and owner-granted rights in CloudServer, expecting
 * watch granted and control refused.
 */
package com.calverex.smart.camera.panelimpl.cloud;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.ipc.panel.api.base.mircoservice.MicroServiceHelper;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudView;
import com.calverex.smart.ipc.panel.api.cloud.service.AbsCloudPaneMicroService;
import com.calverex.smart.ipc.panel.api.cloud.service.ICloudPaneMicroService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.OpenPages;
import standin.cloud.CloudServer;

/**
 * The cloud storage page's presenter and model (CameraCloudPresenter over CameraCloudModel), as the cloud storage page
 * gets them from the cloud pane service: the owner may watch and manage, and the page is told the device has no cloud
 * storage service (the stand-in cloud sells none); buying storage says it failed with the cloud's code; the sound
 * switched on is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraCloudPresenterTest {
    @Rule
    public final OpenPages openPages = new OpenPages();

    /**
     * Filled by the proxy view below and read by the until checks; JUnit 4's new instance per test
     * makes each test start empty.
     */
    private final List<String> shown = new CopyOnWriteArrayList<>();

    @After
    public void cleanUp() {
        CloudServer.store().remove("home", "name", "Cloud home");
    }

    private ICameraCloudView view() {
        // Records each call that has arguments and whose name does not start with get, as the name
        // followed by each argument, e.g. showNoCloudDataView(-1) becomes "showNoCloudDataView
        // -1". Calls with no arguments are not recorded.
        return (ICameraCloudView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ICameraCloudView.class},
                (proxy, method, args) -> {
                    if (args != null && !method.getName().startsWith("get")) {
                        StringBuilder call = new StringBuilder(method.getName());
                        for (Object arg : args) call.append(' ').append(arg);
                        shown.add(call.toString());
                    }
                    Class<?> type = method.getReturnType();
                    // Answers false for boolean and integer 0 for int or long; a proxy returning
                    // null for a primitive return type would throw NullPointerException. Every
                    // other type gets null.
                    return type == boolean.class ? Boolean.FALSE : type == int.class || type == long.class ? 0 : null;
                });
    }

    @Test
    public void theOwnerSeesNoServiceBuyingFailsAndTheSoundSwitches() {
        // The nanoTime suffix keeps this camera id apart from those added to the shared store
        // earlier.
        String camera = "cloud-cam-" + System.nanoTime();
        CloudServer.startOnce();
        JSONArray devices = new JSONArray().fluentAdd(new JSONObject().fluentPut("devId", camera).fluentPut("name", "Garden")
                .fluentPut("category", "sp").fluentPut("isOnline", true));
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Cloud home").fluentPut("deviceList", devices));
        home.put("homeId", home.get("id"));
        Await.homeLoaded(home.getLongValue("id"));

        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The default implementation is registered first, so the service can supply the presenter
        // and model for this camera.
        ICloudPaneMicroService service = MicroServiceHelper.create(AbsCloudPaneMicroService.class)
                .setDefaultServiceImpl(DefaultICloudPaneMicroServiceImpl.class).getService(ICloudPaneMicroService.class);
        ICameraCloudPresenter presenter = (ICameraCloudPresenter) service.getPresenterV2(page, camera).getResult();
        // The model receives the seeded home's id and the presenter's handler, so its answers
        // reach the presenter through that handler.
        ICameraCloudModel model = (ICameraCloudModel) service.getModelV2(page, camera, home.getString("homeId"), 0,
                presenter.getHandler()).getResult();
        presenter.attachMV(view(), model);

        presenter.getShareControlPermission();
        until("the cloud service's state", () -> {
            ShadowLooper.idleMainLooper();
            return shown.contains("showNoCloudDataView -1");
        });
        // An exact list: the owner gets both watch and control, and the page is then told there is
        // no cloud data, with -1. Any extra recorded call would fail this.
        assertEquals(List.of("onHasWatchPermission true", "onHasControlPermission true", "showNoCloudDataView -1"), shown);

        presenter.getCloudStorageUrl(System.currentTimeMillis() / 1000);
        // Read right after the call, so the toast is shown within getCloudStorageUrl; -1 is the
        // code carried in the failure text.
        assertEquals("Failed(-1)", ShadowToast.getTextOfLatestToast());

        // The mute answer arrives through the main looper and is recorded as "onMuteStatus true
        // 0".
        presenter.switchMuteValue();
        until("the sound's answer", () -> {
            ShadowLooper.idleMainLooper();
            return shown.contains("onMuteStatus true 0");
        });
        presenter.onDestroy();
    }

    /** A camera shared with the user, whose product keeps share rights: the page is told the rights its owner gave. */
    @Test
    public void aSharedCamerasUserHasTheRightsItsOwnerGave() {
        String camera = "shared-cam-" + System.nanoTime();
        CloudServer.startOnce();
        // isShare marks the camera as shared with the user, not owned.
        JSONArray devices = new JSONArray().fluentAdd(new JSONObject().fluentPut("devId", camera).fluentPut("name", "Garden")
                .fluentPut("category", "sp").fluentPut("isOnline", true).fluentPut("isShare", true));
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Cloud home").fluentPut("deviceList", devices));
        home.put("homeId", home.get("id"));
        Await.homeLoaded(home.getLongValue("id"));
        // The ability is keyed by deviceId and opened, which makes the presenter consult the
        // owner's grants.
        CloudServer.store().add("productAbility", new JSONObject().fluentPut("deviceId", camera).fluentPut("abilityCode", "tyabirs9fm")
                .fluentPut("open", true));
        // Watch is granted with value 1, and manage is refused below with value 0.
        CloudServer.store().add("sharedAuthorize", new JSONObject().fluentPut("devId", camera)
                .fluentPut("authorizedCode", "cloud_storage_watch").fluentPut("authorizedValue", 1));
        CloudServer.store().add("sharedAuthorize", new JSONObject().fluentPut("devId", camera)
                .fluentPut("authorizedCode", "cloud_storage_manage").fluentPut("authorizedValue", 0));

        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ICloudPaneMicroService service = MicroServiceHelper.create(AbsCloudPaneMicroService.class)
                .setDefaultServiceImpl(DefaultICloudPaneMicroServiceImpl.class).getService(ICloudPaneMicroService.class);
        ICameraCloudPresenter presenter = (ICameraCloudPresenter) service.getPresenterV2(page, camera).getResult();
        ICameraCloudModel model = (ICameraCloudModel) service.getModelV2(page, camera, home.getString("homeId"), 0,
                presenter.getHandler()).getResult();
        presenter.attachMV(view(), model);
        presenter.getShareControlPermission();
        until("the owner's rights", () -> {
            ShadowLooper.idleMainLooper();
            return shown.contains("onHasControlPermission false");
        });
        // Watch comes first and is granted, while control, from the manage value 0, is refused.
        assertEquals("onHasWatchPermission true", shown.get(0));
        presenter.onDestroy();
        // These records are removed here because cleanUp removes only the home.
        CloudServer.store().remove("sharedAuthorize", "devId", camera);
        CloudServer.store().remove("productAbility", "deviceId", camera);
    }
}
