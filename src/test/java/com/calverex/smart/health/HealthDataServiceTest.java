package com.calverex.smart.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.security.SecuredPreferenceStore;
import com.calverex.smart.activator.Await;
import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.smart.android.common.utils.PhoneUtil;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.api.bean.BodyScaleRequest;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;

/** The health data center's service: a body scale's measurement worked out, and a cloud API called by name; its store. */
@RunWith(RobolectricTestRunner.class)
public class HealthDataServiceTest {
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
        request.setBirthday(0L);
        request.setTime(946_684_800_000L);
        List<String> answers = new CopyOnWriteArrayList<>();
        service.bodyScaleAlgorithm(request, into(answers));

        JSONObject result = JSON.parseObject(answers.get(0));
        assertEquals(30, result.getIntValue("age"));
        assertEquals(24.7, result.getDoubleValue("bmi"), 0.001);
        assertEquals(62.2, result.getDoubleValue("fatFreeMass"), 0.001);
        assertEquals(22.2, result.getDoubleValue("bodyFat"), 0.001);
        assertEquals(56.8, result.getDoubleValue("bodyWater"), 0.001);

        request.setImp(0);
        service.bodyScaleAlgorithm(request, into(answers));
        JSONObject withoutImpedance = JSON.parseObject(answers.get(1));
        assertEquals(24.7, withoutImpedance.getDoubleValue("bmi"), 0.001);
        assertEquals(null, withoutImpedance.get("bodyFat"));
    }

    @Test
    public void aCloudApiIsCalledByNameAndAnUnknownOneFails() {
        CloudServer.startOnce();
        String devId = "scale-" + System.nanoTime();
        CloudServer.store().add("device", new JSONObject().fluentPut("devId", devId).fluentPut("name", "Scale"));
        HealthDataService service = MicroContext.findServiceByInterface(HealthDataService.class.getName());
        List<String> answers = new CopyOnWriteArrayList<>();
        service.requestApi("thing.m.device.get", "{\"devId\":\"" + devId + "\"}", into(answers));
        Await.until("the device's answer", () -> answers.size() == 1);
        service.requestApi("thing.m.health.none", null, into(answers));
        Await.until("the unknown API's answer", () -> answers.size() == 2);
        assertEquals("Scale", JSON.parseObject(answers.get(0)).getString("name"));
        assertEquals("failure", answers.get(1).split(" ")[0]);
        CloudServer.store().remove("device", "devId", devId);
    }

    @Test
    public void theHealthStoreIsBuiltWithAKeyOfThisPhoneThatBothKeyStoresKeep() throws Exception {
        Field instance = HealthDataBase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        SecuredPreferenceStore.getSharedInstance().edit().clear().commit();
        ThingSecurityPreferenceGlobalUtil.set(HealthDataBase.ROOM_CACHE_ENCRYPT_CODE, (String) null);
        try {
            HealthDataBase db = HealthDataBase.getInstance();
            assertSame(db, HealthDataBase.getInstance());
            assertEquals(HealthDataBase.HEALTH_DATA_USER_INFO, db.getOpenHelper().getDatabaseName());
            String key = MD5Util.md5AsBase64("health_data_center_" + PhoneUtil.getDeviceID(MicroContext.getApplication()));
            assertEquals(key, SecuredPreferenceStore.getSharedInstance().getString(HealthDataBase.ROOM_ENCRYPT_CODE, ""));
            assertEquals(key, ThingSecurityPreferenceGlobalUtil.getString(HealthDataBase.ROOM_CACHE_ENCRYPT_CODE));
            HealthDataBase.reInit();
            assertNotSame(db, HealthDataBase.getInstance());

            // A key kept in the primary store alone is copied into the cache.
            instance.set(null, null);
            ThingSecurityPreferenceGlobalUtil.set(HealthDataBase.ROOM_CACHE_ENCRYPT_CODE, (String) null);
            SecuredPreferenceStore.getSharedInstance().edit().putString(HealthDataBase.ROOM_ENCRYPT_CODE, "kept").commit();
            HealthDataBase.getInstance();
            assertEquals("kept", ThingSecurityPreferenceGlobalUtil.getString(HealthDataBase.ROOM_CACHE_ENCRYPT_CODE));
        } finally {
            instance.set(null, null);
        }
    }
}
