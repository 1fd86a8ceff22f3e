/*
 * Runs the activator core kit's BLE scan manager and activation manager against the CloudServer
 * store. Each test first seeds rows: a home, device rows with a mac, and a productConfig for the
 * name. It then starts a search whose callbacks reach a Heard recorder and passes the found bean
 * to a ThingDeviceActiveBuilder. Tests compare the recorder's event list in its string form, so
 * both the order and the wording of events matter. home() must run before a test's own rows are
 * added, because it strips the mac from every device row already stored. The last test checks that
 * a product's more-info lookup is answered again without waiting.
 */
package com.calverex.smart.activator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager;
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean;
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder;
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener;
import com.calverex.smart.android.ble.api.ScanType;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.cloud.CloudServer;

/**
 * Adding a device through the activator core kit, as the add-device pages call it: its BLE scan
 * finds the devices advertising nearby, and its activation manager pairs the one chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreKitActivationTest {

    /**
     * Heard is one object that serves as both the activation listener and the scan callback, so it
     * can be passed to both managers. events keeps one text line per success, error, limit, scan
     * failure or scan finish, in the order they arrive. found keeps every bean passed to
     * deviceFound. onFind, onBind, deviceUpdate and deviceRepeat record nothing, so a device
     * reported again does not grow found.
     */
    private static final class Heard implements IThingDeviceActiveListener, ThingActivatorScanCallback {
        final List<String> events = new ArrayList<>();
        final List<ThingActivatorScanDeviceBean> found = new ArrayList<>();

        @Override public void onFind(String devId) { }
        @Override public void onBind(String devId) { }
        /**
         * Tests match the whole line, for example "success bulb1 bulb-uuid": the devId and then
         * the uuid of the paired device.
         */
        @Override public void onActiveSuccess(DeviceBean deviceBean) { events.add("success " + deviceBean.getDevId() + " " + deviceBean.uuid); }
        /**
         * The line holds the error code and then the mode, for example "error 1001 BLE_WIFI".
         */
        @Override public void onActiveError(ThingDeviceActiveErrorBean e) { events.add("error " + e.getErrCode() + " " + e.getMode()); }
        @Override public void onActiveLimited(ThingDeviceActiveLimitBean limit) { events.add("limit " + limit.getUuid()); }
        @Override public void deviceFound(ThingActivatorScanDeviceBean device) { found.add(device); }
        @Override public void deviceUpdate(ThingActivatorScanDeviceBean device) { }
        @Override public void deviceRepeat(ThingActivatorScanDeviceBean device) { }
        @Override public void scanFailure(ThingActivatorScanFailureBean failureBean) { events.add("scan failure " + failureBean.getErrorMsg()); }
        @Override public void scanFinish() { events.add("scan finished"); }
    }

    /** A home to pair into; only the devices a test adds advertise (the rows other tests left unbound are taken out of reach). */
    private static long home() {
        // The server must be started before the store is read, and startOnce lets every test call
        // this.
        CloudServer.startOnce();
        // Removing the mac from every stored device row, bound or not, leaves only the rows the
        // calling test adds afterwards with a mac.
        for (JSONObject device : CloudServer.store().list("device", null, null)) {
            device.remove("mac");
        }
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "BLE home"));
        // The home's homeId is copied from the store's generated id, so both keys hold the same
        // number, which is returned as the relationId.
        home.put("homeId", home.get("id"));
        return home.getLongValue("id");
    }

    @Test
    public void aDeviceFoundByTheBleScanIsPairedWithTheHomeNetwork() throws InterruptedException {
        long homeId = home();
        CloudServer.store().add("productConfig", new JSONObject().fluentPut("productId", "bulb-pid").fluentPut("name", "Smart bulb"));
        CloudServer.store().add("device", new JSONObject().fluentPut("devId", "bulb1").fluentPut("uuid", "bulb-uuid")
                .fluentPut("mac", "AA:BB:CC:00:11:22").fluentPut("productId", "bulb-pid").fluentPut("configType", "BLE_WIFI"));

        Heard heard = new Heard();
        // The search is given 60000 and a fresh ArrayList holding only ScanType.SINGLE. A non-null
        // key is needed later to stop it.
        ThingActivatorScanKey key = ThingActivatorCoreKit.getScanDeviceManager()
                .startBlueToothDeviceSearch(60000, new ArrayList<>(Collections.singletonList(ScanType.SINGLE)), heard);
        assertNotNull(key);
        // The test polls until the first device arrives, then stops the scan with its key so it
        // does not keep reporting during activation.
        Await.until("a device found", () -> !heard.found.isEmpty());
        ThingActivatorCoreKit.getScanDeviceManager().stopScan(key);
        ThingActivatorScanDeviceBean bulb = heard.found.get(0);
        // The expected string traces three sources: the uniqueId comes from the row's uuid, the
        // name from the productConfig matched on "bulb-pid", and the type list "[BLE_WIFI]" from
        // the row's configType.
        assertEquals("bulb-uuid Smart bulb [BLE_WIFI]", bulb.getUniqueId() + " " + bulb.getName() + " " + bulb.getSupprotActivatorTypeList());

        IThingActiveManager manager = ThingActivatorCoreKit.getActiveManager().newThingActiveManager();
        // BLE_WIFI mode is given the scanned bean, the network name and password, the home as
        // relationId and a time-out of 60. Heard receives the outcome.
        manager.startActive(new ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.BLE_WIFI)
                .setThingActivatorScanDeviceBean(bulb).setSsid("home-net").setPassword("secret").setRelationId(homeId)
                .setTimeOut(60).setContext(RuntimeEnvironment.getApplication()).setListener(heard));
        // The whole list must read exactly one success line, so any error or limit event before it
        // would keep this wait from being met.
        Await.untilEquals("[success bulb1 bulb-uuid]", heard.events::toString);
    }

    @Test
    public void aDeviceTakenOutOfABatchIsNoLongerWaitedFor() throws InterruptedException {
        long homeId = home();
        for (String name : new String[]{"lamp-a", "lamp-b"}) {
            CloudServer.store().add("device", new JSONObject().fluentPut("devId", name).fluentPut("uuid", name + "-uuid")
                    .fluentPut("mac", name).fluentPut("productId", "lamp-pid").fluentPut("configType", "BLE_WIFI"));
        }
        Heard heard = new Heard();
        ThingActivatorScanKey key = ThingActivatorCoreKit.getScanDeviceManager()
                .startBlueToothDeviceSearch(60000, new ArrayList<>(Collections.singletonList(ScanType.SINGLE)), heard);
        // The test waits for exactly two beans, one for each lamp row added above, before stopping
        // the scan.
        Await.until("both lamps found", () -> heard.found.size() == 2);
        ThingActivatorCoreKit.getScanDeviceManager().stopScan(key);

        // Both lamps go into one BLE + Wi-Fi batch; the second does not answer (it went to another
        // home meanwhile), and is taken out of the batch: no time-out is heard for it.
        CloudServer.store().find("device", "devId", "lamp-b").put("bound", true);
        IThingActiveManager manager = ThingActivatorCoreKit.getActiveManager().newThingActiveManager();
        ThingDeviceActiveBuilder batch = new ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.BLE_WIFI_BATCH)
                .setSsid("home-net").setPassword("secret").setRelationId(homeId).setTimeOut(60).setListener(heard);
        // The batch gets the scanned beans through the public meshSearchBeans field. This is the
        // same list object the scan filled, not a copy.
        batch.meshSearchBeans = heard.found;
        manager.startActive(batch);
        Await.untilEquals("[success lamp-a lamp-a-uuid]", heard.events::toString);
        // Stopping with lamp-b's uuid takes only that device out of the batch; lamp-a has already
        // succeeded.
        manager.stop("lamp-b-uuid");
        // Idling the main looper for 61 seconds moves its clock one second past setTimeOut(60), so
        // a time-out pending for lamp-b would have been posted by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("[success lamp-a lamp-a-uuid]", heard.events.toString());
    }

    /** A device this run's scan didn't find (one kept from an earlier run) is an error of BLE + Wi-Fi, not a wait. */
    @Test
    public void aDeviceTheScanDidNotFindIsAnErrorOfTheMode() {
        long homeId = home();
        Heard heard = new Heard();
        // The bean is built only from a uuid that no scan in this run reported.
        ThingActivatorCoreKit.getActiveManager().newThingActiveManager().startActive(new ThingDeviceActiveBuilder()
                .setActiveModel(ThingDeviceActiveModeEnum.BLE_WIFI).setThingActivatorScanDeviceBean(new ThingActivatorScanDeviceBean("kept-uuid"))
                .setSsid("home-net").setPassword("secret").setRelationId(homeId).setTimeOut(60).setListener(heard));
        // The check runs straight after startActive with no wait, so the error has reached the
        // listener before startActive returns.
        assertEquals("[error 1001 BLE_WIFI]", heard.events.toString());
    }

    @Test
    public void aRunWithoutItsInputsOrItsDeviceIsAnErrorOfItsMode() throws InterruptedException {
        long homeId = home();
        IThingActiveManager manager = ThingActivatorCoreKit.getActiveManager().newThingActiveManager();

        // BLE + Wi-Fi needs the device the scan found; BLE alone a home.
        Heard noDevice = new Heard();
        // This call has no scanned bean and no password, which gives the BLE_WIFI error line.
        manager.startActive(new ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.BLE_WIFI)
                .setSsid("home-net").setRelationId(homeId).setListener(noDevice));
        // SINGLE_BLE is given a bean but no relationId. The check right after expects only the
        // BLE_WIFI line, so this call has added nothing by then.
        manager.startActive(new ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.SINGLE_BLE)
                .setThingActivatorScanDeviceBean(new ThingActivatorScanDeviceBean("gone")).setListener(noDevice));
        assertEquals("[error 1001 BLE_WIFI]", noDevice.events.toString());

        // A scan with nothing to look for gives no key; a gateway search without a gateway finds nothing.
        Heard scan = new Heard();
        // Passing null as the search input returns no key at all.
        assertEquals(null, ThingActivatorCoreKit.getScanDeviceManager().startLightningDeviceSearch(null, 1000, scan));
        // A gateway sub-device search is started with no gateway id.
        ThingActivatorScanKey sub = ThingActivatorCoreKit.getScanDeviceManager().startGatewaySubDeviceSearch("", 1000, scan);
        // The wait is for exactly "[scan finished]", so the search also reported no scan failure
        // line.
        Await.untilEquals("[scan finished]", scan.events::toString);
        assertEquals(0, scan.found.size());
        // The returned key is handed back to stopScan whatever the search found.
        ThingActivatorCoreKit.getScanDeviceManager().stopScan(sub);
    }

    /** A product's more info, once the cloud has answered it, is answered again at once, with no request. */
    @Test
    public void aProductsMoreInfoIsAnsweredFromMemoryTheSecondTime() throws InterruptedException {
        CloudServer.startOnce();
        // The store holds one productMoreInfo row whose url is what onSuccess records for
        // "more-pid".
        CloudServer.store().add("productMoreInfo", new JSONObject().fluentPut("productId", "more-pid").fluentPut("url", "http://more/page"));
        List<String> urls = new ArrayList<>();
        Business.ResultListener<SuccessDeviceMoreInfoBean> listener = new Business.ResultListener<SuccessDeviceMoreInfoBean>() {
            @Override public void onFailure(BusinessResponse bizResponse, SuccessDeviceMoreInfoBean bizResult, String apiName) { urls.add("failed"); }
            @Override public void onSuccess(BusinessResponse bizResponse, SuccessDeviceMoreInfoBean bizResult, String apiName) { urls.add(bizResult.getUrl()); }
        };
        ThingActivatorCoreKit.getCommonBizOpt().getMoreInfo("more-pid", false, listener);
        // The first lookup answers asynchronously, so the test waits for the url.
        Await.untilEquals("[http://more/page]", urls::toString);
        ThingActivatorCoreKit.getCommonBizOpt().getMoreInfo("more-pid", false, listener);
        // The second call is checked with no wait, so its answer reached the listener before
        // getMoreInfo returned.
        assertEquals("[http://more/page, http://more/page]", urls.toString());
    }
}
