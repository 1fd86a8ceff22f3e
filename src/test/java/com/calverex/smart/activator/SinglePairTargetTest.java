package com.calverex.smart.activator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.ui.kit.singlepair.SinglePairTargetRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.cloud.CloudServer;

/** A device found nearby opens the mini-app's single pairing with what it can do; one it may not pair that way is refused. */
@RunWith(RobolectricTestRunner.class)
public class SinglePairTargetTest {
    /**
     * Every device built here is marked as found over BLUETOOTH and carries pid "pp-pid", which
     * matches the productId of the config the first test stores; the given modes become its
     * supported activator types.
     */
    private static ThingActivatorScanDeviceBean device(String uuid, ThingDeviceActiveModeEnum... modes) {
        ThingActivatorScanDeviceBean device = new ThingActivatorScanDeviceBean(uuid);
        device.getScanDeviceTypeList().add(ThingActivatorScanType.BLUETOOTH);
        device.getSupprotActivatorTypeList().addAll(Arrays.asList(modes));
        device.setPid("pp-pid");
        return device;
    }

    /**
     * Returns the text after "route: url=" in the first matching log entry, or null if none, so
     * the URL checks depend on the router logging that exact prefix.
     */
    private static String routedUrl() {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith("route: url=")) return item.msg.substring("route: url=".length());
        }
        return null;
    }

    @Test
    public void aPlugAndPlayDeviceOpensTheSinglePairingPage() {
        CloudServer.startOnce();
        CloudServer.store().add("productConfig", new JSONObject().fluentPut("productId", "pp-pid").fluentPut("name", "Plug")
                .fluentPut("configMetas", new JSONObject().fluentPut("support5G", true)));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> finished = new ArrayList<>();

        // True means the router took the device; completion comes later through the callback,
        // which adds its result to finished, so the test waits for that list to fill.
        assertTrue(SinglePairTargetRouter.route(activity, device("pp-uuid", ThingDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST), finished::add));
        Await.until("the route", () -> !finished.isEmpty());

        assertEquals(Arrays.asList(true), finished);
        String url = routedUrl();
        assertTrue(url, url.startsWith("thingSmart://miniApp?uniqueCode="));
        // The BLE_WIFI_BLE_FIRST mode is expected to appear as deviceType=bleDual.
        assertTrue(url, url.contains("uuid=pp-uuid&pid=pp-pid&mode=device&deviceType=bleDual"));
        // support5G=true here mirrors configMetas.support5G stored for pp-pid above.
        assertTrue(url, url.contains("support5G=true&supportPlugplay=true&supportEnternet=false"));
    }

    @Test
    public void aCat1DeviceOrOneNotFoundOverBleIsRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // BLE_CAT1 among the modes gets the device refused even though BLE_WIFI is also listed.
        assertFalse(SinglePairTargetRouter.route(activity, device("cat1", ThingDeviceActiveModeEnum.BLE_WIFI, ThingDeviceActiveModeEnum.BLE_CAT1)));
        ThingActivatorScanDeviceBean ez = device("ez", ThingDeviceActiveModeEnum.BLE_WIFI);
        // Swapping the BLUETOOTH scan type for EZ is enough to make isSupported false, even with a
        // BLE_WIFI mode.
        ez.getScanDeviceTypeList().clear();
        ez.getScanDeviceTypeList().add(ThingActivatorScanType.EZ);
        assertFalse(SinglePairTargetRouter.isSupported(ez));
    }
}
