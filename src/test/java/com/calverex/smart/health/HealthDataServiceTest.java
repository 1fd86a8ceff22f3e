/*
 * Tests the health data center through its service, found by interface name, and through
 * HealthDataCenterManager and HealthDataBase. The scale algorithm answers synchronously in JSON,
 * while cloud API calls go to the local cloud server and are awaited. The store test resets the
 * database singleton and both key stores, then checks where the encryption key is written. The two
 * Bluetooth tests seed a home, start the manager and wait until the scale's category counts as
 * local. They then drive data points or the processing hook, and stop the manager in finally so
 * later tests start clean.
 */
package com.calverex.smart.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.security.SecuredPreferenceStore;
import com.calverex.smart.activator.Await;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.ble.IThingBleOperator;
import com.calverex.smart.android.ble.api.DataCustomChannelSpeedListener;
import com.calverex.smart.android.ble.api.OnBleSendChannelListener;
import com.calverex.smart.android.ble.api.OnDataLocalProcessingListener;
import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.smart.android.common.utils.PhoneUtil;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.health.bean.HealthDataCenterTypeEnum;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.api.bean.BodyScaleRequest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.cloud.CloudServer;

/** The health data center's service: a body scale's measurement worked out, and a cloud API called by name; its store, and the
 * data points of its Bluetooth devices handled on the phone. */
@RunWith(RobolectricTestRunner.class)
public class HealthDataServiceTest {
    /**
     * Folds both outcomes into one list of strings: a success is the raw result, a failure is
     * "failure" followed by its code.
     */
    private static HealthDataService.HealthCallback into(List<String> answers) {
        return new HealthDataService.HealthCallback() {
            @Override public void onSuccess(String result) { answers.add(result); }
            @Override public void onFailure(String code, String message) { answers.add("failure " + code); }
        };
    }

    @Test
    public void aScalesMeasurementIsWorkedOutIntoBodyFatAndWater() {
        HealthDataService service = MicroContext.findServiceByInterface(HealthDataService.class.getName());
        BodyScaleRequest request = new BodyScaleRequest();
        request.setWeight(80);
        request.setHeight(180);
        request.setImp(500);
        request.setSex(1);
        // Birthday and measurement time are millisecond timestamps; together they yield the age of
        // 30 checked below.
        request.setBirthday(0L);
        request.setTime(946_684_800_000L);
        List<String> answers = new CopyOnWriteArrayList<>();
        service.bodyScaleAlgorithm(request, into(answers));

        // The algorithm answers before returning, so the first answer is read without waiting.
        JSONObject result = JSON.parseObject(answers.get(0));
        assertEquals(30, result.getIntValue("age"));
        // 24.7 matches weight over height in metres squared: 80 / 1.8² = 24.69, rounded.
        assertEquals(24.7, result.getDoubleValue("bmi"), 0.001);
        assertEquals(62.2, result.getDoubleValue("fatFreeMass"), 0.001);
        assertEquals(22.2, result.getDoubleValue("bodyFat"), 0.001);
        assertEquals(56.8, result.getDoubleValue("bodyWater"), 0.001);

        // With impedance 0, BMI is still given but bodyFat is absent from the answer.
        request.setImp(0);
        service.bodyScaleAlgorithm(request, into(answers));
        JSONObject withoutImpedance = JSON.parseObject(answers.get(1));
        assertEquals(24.7, withoutImpedance.getDoubleValue("bmi"), 0.001);
        assertEquals(null, withoutImpedance.get("bodyFat"));
    }

    @Test
    public void aCloudApiIsCalledByNameAndAnUnknownOneFails() {
        CloudServer.startOnce();
        // A nanoTime suffix keeps this device apart from other rows in the shared store; the row
        // is removed at the end.
        String devId = "scale-" + System.nanoTime();
        CloudServer.store().add("device", new JSONObject().fluentPut("devId", devId).fluentPut("name", "Scale"));
        HealthDataService service = MicroContext.findServiceByInterface(HealthDataService.class.getName());
        List<String> answers = new CopyOnWriteArrayList<>();
        // Arguments go as a JSON string, and the API name picks the cloud endpoint.
        service.requestApi("thing.m.device.get", "{\"devId\":\"" + devId + "\"}", into(answers));
        Await.until("the device's answer", () -> answers.size() == 1);
        // Null arguments are accepted; an unknown name answers through onFailure.
        service.requestApi("thing.m.health.none", null, into(answers));
        Await.until("the unknown API's answer", () -> answers.size() == 2);
        assertEquals("Scale", JSON.parseObject(answers.get(0)).getString("name"));
        // Only the first word is compared, since the failure's code follows it.
        assertEquals("failure", answers.get(1).split(" ")[0]);
        CloudServer.store().remove("device", "devId", devId);
    }

    @Test
    public void theHealthStoreIsBuiltWithAKeyOfThisPhoneThatBothKeyStoresKeep() throws Exception {
        // The singleton is cleared by reflection so getInstance builds a new database and runs its
        // key setup; the finally clears it again for other tests.
        Field instance = HealthDataBase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        // Both key stores start empty, so a new key has to be made.
        SecuredPreferenceStore.getSharedInstance().edit().clear().commit();
        ThingSecurityPreferenceGlobalUtil.set(HealthDataBase.ROOM_CACHE_ENCRYPT_CODE, (String) null);
        try {
            HealthDataBase db = HealthDataBase.getInstance();
            assertSame(db, HealthDataBase.getInstance());
            assertEquals(HealthDataBase.HEALTH_DATA_USER_INFO, db.getOpenHelper().getDatabaseName());
            // The expected key is the MD5, base64-encoded, of the prefix plus this phone's device
            // id; it must land in both stores.
            String key = MD5Util.md5AsBase64("health_data_center_" + PhoneUtil.getDeviceID(MicroContext.getApplication()));
            assertEquals(key, SecuredPreferenceStore.getSharedInstance().getString(HealthDataBase.ROOM_ENCRYPT_CODE, ""));
            assertEquals(key, ThingSecurityPreferenceGlobalUtil.getString(HealthDataBase.ROOM_CACHE_ENCRYPT_CODE));
            // reInit drops the instance, so the next getInstance returns a different object.
            HealthDataBase.reInit();
            assertNotSame(db, HealthDataBase.getInstance());

            // A key kept in the primary store alone is copied into the cache.
            instance.set(null, null);
            ThingSecurityPreferenceGlobalUtil.set(HealthDataBase.ROOM_CACHE_ENCRYPT_CODE, (String) null);
            // Only the primary store holds a key, so getInstance has to reuse it and copy it into
            // the cache.
            SecuredPreferenceStore.getSharedInstance().edit().putString(HealthDataBase.ROOM_ENCRYPT_CODE, "kept").commit();
            HealthDataBase.getInstance();
            assertEquals("kept", ThingSecurityPreferenceGlobalUtil.getString(HealthDataBase.ROOM_CACHE_ENCRYPT_CODE));
        } finally {
            instance.set(null, null);
        }
    }

    @Test
    public void aBluetoothScaleOfALocalCategoryHasItsDataPointsHandedToTheStoreWithItsConfig() {
        CloudServer.startOnce();
        // The store assigns the home its id; device and product ids are built from it, so each
        // run's ids are distinct.
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Flat"));
        long homeId = home.getLongValue("id");
        String scale = "scale-" + homeId;
        String lamp = "lamp-" + homeId;
        // A scale of category tzc and a lamp of category dj, both Bluetooth and online.
        home.fluentPut("homeId", homeId).fluentPut("deviceList", new JSONArray()
                .fluentAdd(bluetoothDevice(scale, "p-scale-" + homeId, "tzc", homeId))
                .fluentAdd(bluetoothDevice(lamp, "p-lamp-" + homeId, "dj", homeId)));
        // Data point 1 is 72 for the scale and true for the lamp; getDp reads these values.
        CloudServer.store().add("device", new JSONObject().fluentPut("devId", scale).fluentPut("dps", new JSONObject().fluentPut("1", 72)));
        CloudServer.store().add("device", new JSONObject().fluentPut("devId", lamp).fluentPut("dps", new JSONObject().fluentPut("1", true)));
        // Only tzc is a local health category, and only the scale's product has a local config.
        CloudServer.store().put("healthLocalCategory", "category", new JSONObject().fluentPut("category", "tzc"));
        CloudServer.store().add("healthLocalConfig", new JSONObject().fluentPut("productId", "p-scale-" + homeId)
                .fluentPut("config", "{\"weight\":\"1\"}").fluentPut("validate", "v1"));
        // The home's device beans must be loaded before getDeviceBean below can find them.
        Await.homeLoaded(homeId);

        HealthDataCenterManager manager = HealthDataCenterManager.getInstance();
        manager.startService(HealthDataCenterTypeEnum.HEALTH_DATA_CENTER_TYPE_FROM_CLOUD);
        try {
            // The categories arrive asynchronously after startService; until then the scale does
            // not count as local.
            Await.until("the local categories", () -> com.calverex.smart.health.utils.Utils.isLocalDataDevice(scale,
                    HealthDataCenterTypeEnum.HEALTH_DATA_CENTER_TYPE_FROM_CLOUD));
            // The list holds a null next to the two devices, and the call is expected to pass over
            // it.
            manager.setBlueServiceListener(Arrays.asList(ThingHomeSdk.getDataInstance().getDeviceBean(lamp),
                    ThingHomeSdk.getDataInstance().getDeviceBean(scale), null));
            // The lamp's data point is asked for once with no condition, so any handling of it
            // would be logged before the check below.
            report(lamp, () -> true);
            // the phone's health store (in no file) is handed the data points, once fetched with the product's config
            report(scale, () -> handed("onDpUpdate " + scale + " tzc: {\"1\":72} {\"weight\":\"1\"}"));
            // The lamp's category is not local, so nothing of it reaches the store.
            assertFalse(handed("onDpUpdate " + lamp));
            // the service answers a panel as the data center handles the devices
            HealthDataService service = MicroContext.findServiceByInterface(HealthDataService.class.getName());
            List<String> local = new ArrayList<>();
            // Both answers come back before the assert, in call order, with no waiting.
            service.isLocalDataDevice(scale, isLocal -> local.add(scale + " " + isLocal));
            service.isLocalDataDevice(lamp, isLocal -> local.add(lamp + " " + isLocal));
            assertEquals(Arrays.asList(scale + " true", lamp + " false"), local);
        } finally {
            // Stopping in finally keeps the manager's listeners from reaching later tests.
            manager.stopService();
        }
    }

    @Test
    public void aStoppedDataCenterHandsALocalScalesBigDataBackToTheBluetoothSdk() {
        CloudServer.startOnce();
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Flat"));
        long homeId = home.getLongValue("id");
        String scale = "scale-" + homeId;
        // Just the scale: this test needs neither device data nor a local config.
        home.fluentPut("homeId", homeId).fluentPut("deviceList", new JSONArray().fluentAdd(bluetoothDevice(scale, "p-scale-" + homeId, "tzc", homeId)));
        CloudServer.store().put("healthLocalCategory", "category", new JSONObject().fluentPut("category", "tzc"));
        Await.homeLoaded(homeId);
        // the Bluetooth SDK keeps the processing hook the data center hands it
        List<OnDataLocalProcessingListener> hooks = new ArrayList<>();
        // The current plugin is kept, both to restore in finally and to serve the operator the
        // plugin registered here does not replace.
        IThingBlePlugin radio = PluginManager.service(IThingBlePlugin.class);
        PluginManager.registerService(IThingBlePlugin.class, new IThingBlePlugin() {
            @Override public IThingBleManager getThingBleManager() {
                return new IThingBleManager() {
                    @Override public boolean isBleLocalOnline(String devId) { return false; }
                    @Override public void postDataChannel(Map<String, Object> params, DataCustomChannelSpeedListener listener) { }
                    @Override public void publishTransparentData(String devId, byte[] data, boolean withAck, OnBleSendChannelListener listener) { }
                    // Captures the hook the data center registers, so the test can call it the way
                    // the Bluetooth SDK would.
                    @Override public void registerDataLocalProcessingListener(OnDataLocalProcessingListener listener) { hooks.add(listener); }
                };
            }
            @Override public IThingBleOperator getThingBleOperator() { return radio.getThingBleOperator(); }
        });

        HealthDataCenterManager manager = HealthDataCenterManager.getInstance();
        try {
            manager.startService(HealthDataCenterTypeEnum.HEALTH_DATA_CENTER_TYPE_FROM_CLOUD);
            Await.until("the local categories", () -> com.calverex.smart.health.utils.Utils.isLocalDataDevice(scale,
                    HealthDataCenterTypeEnum.HEALTH_DATA_CENTER_TYPE_FROM_CLOUD));
            // Registered once the manager started; it is the only hook captured.
            OnDataLocalProcessingListener hook = hooks.get(0);
            // While the center runs, it takes the local scale's data, so the filter answers null
            // and the SDK keeps nothing.
            assertEquals(null, hook.filterLocalProcessingData(scale, "{\"weight\":72}"));
            // once stopped, nothing on the phone takes the scale's data any more, so the SDK keeps it
            manager.stopService();
            // After the stop, the same hook passes the data back unchanged and claims no big-data
            // processing.
            assertEquals("{\"weight\":72}", hook.filterLocalProcessingData(scale, "{\"weight\":72}"));
            assertFalse(hook.isBigDataLocalProcess(scale));
        } finally {
            // Also reached when an assertion fails before the stop in the body; the original
            // plugin is then restored for other tests.
            manager.stopService();
            PluginManager.registerService(IThingBlePlugin.class, radio);
        }
    }

    private static JSONObject bluetoothDevice(String devId, String productId, String category, long homeId) {
        // A home device row: Bluetooth, online, named after its id, with its category in the
        // product bean.
        return new JSONObject().fluentPut("devId", devId).fluentPut("name", devId).fluentPut("homeId", homeId).fluentPut("isOnline", true)
                .fluentPut("bluetooth", true).fluentPut("productId", productId).fluentPut("productBean", new JSONObject().fluentPut("category", category));
    }

    private static boolean handed(String start) {
        // The center's handling is observed through log lines under the health_data_center tag,
        // matched by prefix.
        return ShadowLog.getLogsForTag("health_data_center").stream().anyMatch(log -> log.msg.startsWith(start));
    }

    /** Has the device report its data point until the condition holds. */
    private static void report(String devId, java.util.function.BooleanSupplier done) {
        IThingDevice device = ThingHomeSdk.newDeviceInstance(devId);
        AtomicBoolean asking = new AtomicBoolean();
        AtomicBoolean reported = new AtomicBoolean();
        // Each look first checks whether a request has succeeded and the condition holds, and
        // otherwise sends at most one getDp at a time.
        Await.until("the report of " + devId, () -> {
            // a report answered before the next look must count too (the cloud stand-in answers at once)
            if (reported.get() && done.getAsBoolean()) return true;
            // compareAndSet lets only one request be outstanding; either callback clears the flag
            // so a later look can ask again.
            if (asking.compareAndSet(false, true)) {
                device.getDp("1", new IResultCallback() {
                    @Override public void onSuccess() { reported.set(true); asking.set(false); }
                    @Override public void onError(String code, String error) { asking.set(false); }
                });
            }
            // Returning false keeps the poll going; success is reported only at the top of a later
            // look.
            return false;
        });
    }
}
