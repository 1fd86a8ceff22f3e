/*
 * Tests ValueAddManager, a singleton holding a device's value-added service statuses keyed by
 * ability code. Each test first adds a home with one device to CloudServer and waits for it to
 * load, so the manager can tell whether that device is Bluetooth-only. setValueAddData then
 * replaces the statuses, and getHomeAbility, isInServer, getCommodityUrl and isShowPopup read them
 * back. The last test stores a status on the server instead and waits for the manager to fetch and
 * keep it.
 */
package com.calverex.smart.outdoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.outdoor.outdoor.plugin.values.add.HomeInvalidValueStyle;
import com.calverex.smart.outdoor.outdoor.plugin.values.add.ValueStatusBean;
import com.calverex.smart.outdoor.outdoor.plugin.values.add.api.DeviceValuesAddStatusBean;
import com.calverex.smart.outdoor.outdoor.plugin.values.add.api.SmartServiceInfoBean;
import com.calverex.smart.outdoor.outdoor.plugin.values.add.util.ValueAddManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;

/** A device's value-added services: which the home shows out of service, and the keys a Bluetooth-only device skips. */
@RunWith(RobolectricTestRunner.class)
public class ValueAddManagerTest {
    /**
     * nanoTime makes the id unique, so statuses held by the singleton from other tests never match
     * this device.
     */
    private final String devId = "tracker-" + System.nanoTime();

    /**
     * Every bean says the product has the service and that no popup has been shown; inService may
     * be null.
     */
    private static DeviceValuesAddStatusBean service(Boolean inService, String miniApp, String shop) {
        DeviceValuesAddStatusBean bean = new DeviceValuesAddStatusBean();
        bean.setPidHadVAS(true);
        bean.setInService(inService);
        bean.setBindingTag(miniApp);
        bean.setCommodityUrl(shop);
        bean.setHadPopup(false);
        return bean;
    }

    private SmartServiceInfoBean info(DeviceValuesAddStatusBean cloudStore, DeviceValuesAddStatusBean simCard) {
        SmartServiceInfoBean info = new SmartServiceInfoBean();
        info.setDevId(devId);
        info.getAbilityMap().put("outdoor_data_cloud_store", cloudStore);
        info.getAbilityMap().put("simcenter_card", simCard);
        return info;
    }

    private void homeWithTheDevice(boolean bluetoothOnly) {
        CloudServer.startOnce();
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Garden").fluentPut("deviceList",
                new JSONArray().fluentAdd(new JSONObject().fluentPut("devId", devId).fluentPut("name", "Tracker").fluentPut("bluetooth", bluetoothOnly))));
        // The store assigns id, and the home also needs that value under homeId.
        home.put("homeId", home.get("id"));
        Await.homeLoaded(home.getLongValue("id"));
    }

    @Test
    public void theHomeShowsWhatIsOutOfServiceInOrder() {
        homeWithTheDevice(false);
        // Cloud store out of service with SIM in service gives CLOUD_STORE. The route is the shop
        // URL and it is not a mini app, because the binding tag is empty.
        ValueAddManager.INSTANCE.setValueAddData(info(service(false, "", "https://shop/cloud"), service(true, "sim-app", "")));
        ValueStatusBean cloud = ValueAddManager.INSTANCE.getHomeAbility();
        assertEquals(HomeInvalidValueStyle.CLOUD_STORE, cloud.getStyle());
        assertEquals("https://shop/cloud", cloud.getRouterString());
        assertFalse(cloud.isMiniApp());

        // Both out of service gives ALL, and the route is the cloud store's binding tag
        // "cloud-app", marked as a mini app.
        ValueAddManager.INSTANCE.setValueAddData(info(service(false, "cloud-app", ""), service(false, "sim-app", "")));
        ValueStatusBean all = ValueAddManager.INSTANCE.getHomeAbility();
        assertEquals(HomeInvalidValueStyle.ALL, all.getStyle());
        assertEquals("cloud-app", all.getRouterString());
        assertTrue(all.isMiniApp());

        // A null inService is not counted as out of service, so the style is NONE.
        ValueAddManager.INSTANCE.setValueAddData(info(service(null, "", ""), service(true, "", "")));
        assertEquals(HomeInvalidValueStyle.NONE, ValueAddManager.INSTANCE.getHomeAbility().getStyle());
        // A popup is due while hadPopup is false; setShowPopup(true, key) records it as shown, so
        // it is no longer due.
        assertTrue(ValueAddManager.INSTANCE.isShowPopup("simcenter_card"));
        ValueAddManager.INSTANCE.setShowPopup(true, "simcenter_card");
        assertFalse(ValueAddManager.INSTANCE.isShowPopup("simcenter_card"));
    }

    @Test
    public void aBluetoothOnlyDeviceSkipsTheCloudStoreAndTheSimCard() {
        homeWithTheDevice(true);
        // For a Bluetooth-only device the cloud store reads as in service with an empty URL and no
        // support, even though its data says out of service.
        ValueAddManager.INSTANCE.setValueAddData(info(service(false, "cloud-app", "https://shop/cloud"), service(false, "", "")));
        assertTrue(ValueAddManager.INSTANCE.isInServer("outdoor_data_cloud_store"));
        assertEquals("", ValueAddManager.INSTANCE.getCommodityUrl("outdoor_data_cloud_store"));
        assertFalse(ValueAddManager.INSTANCE.isSupportValueAdd("outdoor_data_cloud_store"));
        assertEquals(HomeInvalidValueStyle.NONE, ValueAddManager.INSTANCE.getHomeAbility().getStyle());
    }

    @Test
    public void aDevicesServicesComeFromTheCloudAndAreKeptOnThePhone() {
        homeWithTheDevice(false);
        CloudServer.store().add("valueAddService", new JSONObject().fluentPut("devId", devId).fluentPut("abilityCode", "outdoor_data_cloud_store")
                .fluentPut("pidHadVAS", true).fluentPut("inService", false).fluentPut("commodityUrl", "https://shop/cloud"));
        // With no status kept yet the device counts as in service; the wait ends once the fetched
        // inService false has been kept.
        assertTrue("nothing kept yet", ValueAddManager.INSTANCE.isInServer(devId, "outdoor_data_cloud_store"));
        Await.until("the kept status", () -> !ValueAddManager.INSTANCE.isInServer(devId, "outdoor_data_cloud_store"));
        assertEquals("https://shop/cloud", ValueAddManager.INSTANCE.getCommodityUrl("outdoor_data_cloud_store"));
        // The server holds no SIM card record for this device, so that key stays in service.
        assertTrue("no SIM card service", ValueAddManager.INSTANCE.isInServer("simcenter_card"));
    }
}
