/*
 * Checks the repository service's device-core proxy against a home seeded on the local cloud
 * server. The test adds a home row holding one device and that device's product. It asks the SDK
 * for the home's detail and then reads the same data back through the proxy. The proxy holds
 * nothing for the home until that load. The After method removes the seeded row by homeId.
 */
package com.tuya.smart.homepage.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.homepage.repo.api.AbsHomeRepoService;
import com.tuya.smart.homepage.repo.api.IHomeDeviceCoreProxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.CloudServer;

/** The older home page's repository service: one shared proxy to the homes, devices and products the SDK loaded. */
@RunWith(RobolectricTestRunner.class)
public class HomeRepoServiceTest {
    /**
     * Assigned by the test and read after it; it stays null if the test stops before the row is
     * added.
     */
    private JSONObject home;

    @After
    public void removeHome() {
        CloudServer.store().remove("home", "homeId", home.get("homeId"));
    }

    @Test
    public void theProxyAnswersFromTheHomesLoaded() {
        CloudServer.startOnce();
        home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Repo home").fluentPut("admin", true).fluentPut("role", 2));
        // Copies the generated id into homeId, the key that the SDK call and removeHome both match
        // on.
        home.put("homeId", home.get("id"));
        // The device carries its own productBean, which is where getProductBean later finds "Lamp
        // product" by the productId repo-pid.
        home.put("deviceList", new JSONArray().fluentAdd(new JSONObject().fluentPut("devId", "repo-lamp").fluentPut("name", "Desk lamp")
                .fluentPut("productId", "repo-pid").fluentPut("productBean", new JSONObject().fluentPut("name", "Lamp product"))));
        long homeId = home.getLongValue("homeId");

        AbsHomeRepoService service = MicroContext.findServiceByInterface(AbsHomeRepoService.class.getName());
        IHomeDeviceCoreProxy proxy = service.getDeviceCoreProxy();
        // The service returns the same proxy instance on every call.
        assertSame(proxy, service.getDeviceCoreProxy());
        // Before the SDK loads the home, the proxy has no cache for it, so the answers below must
        // come from the SDK's load and not from a fetch of the proxy's own.
        assertFalse(proxy.hasHomeCache(homeId));

        List<HomeBean> loaded = new ArrayList<>();
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override public void onSuccess(HomeBean bean) { loaded.add(bean); }
            @Override public void onError(String errorCode, String errorMsg) { }
        });
        // onError is ignored, so a failed load shows up here as a timeout of the wait.
        Await.until("the home's detail", () -> !loaded.isEmpty());

        assertEquals("Repo home", proxy.getHomeBean(homeId).getName());
        assertTrue(proxy.isHomeAdmin(homeId));
        assertEquals(2, proxy.getHomeRole(homeId));
        assertEquals("Desk lamp", proxy.getDeviceBean("repo-lamp").getName());
        // The single device seeded in deviceList gives a list of size 1.
        assertEquals(1, proxy.getHomeDeviceList(homeId).size());
        assertEquals("Lamp product", proxy.getProductBean("repo-pid").getName());
        // An unknown device id gives null rather than an exception.
        assertNull(proxy.getDeviceBean("no-such-device"));
    }
}
