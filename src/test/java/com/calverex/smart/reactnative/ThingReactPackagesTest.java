package com.calverex.smart.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.log.ILogInterception;
import com.calverex.smart.reactnative.nativehost.ThingReactNativeHost;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.CatalystInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;

/** The panels' React Native host registers the packages of the module table (bizType panel) with its bridge. */
@RunWith(RobolectricTestRunner.class)
public class ThingReactPackagesTest {

    private CatalystInstance startHost() {
        ReactInstanceManager manager = new ThingReactNativeHost(RuntimeEnvironment.getApplication()).getReactInstanceManager();
        manager.createReactContextInBackground();
        return manager.getCurrentReactContext().getCatalystInstance();
    }

    @Test
    public void theSensorModulesSendTheReadingsJavaScriptAsksFor() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowSensors.addSensor(accelerometer);
        CatalystInstance bridge = startHost();
        for (String name : List.of("TYRCTGyroscopeManager", "TRCTGravityManager", "ExceptionsManager", "FrescoModule")) {
            assertTrue(name, bridge.hasNativeModule(name));
        }

        bridge.callFromJs("TYRCTAccelerometerManager", "isAvailable");
        bridge.callFromJs("TYRCTBarometerManager", "isAvailable");
        assertEquals(List.of("TYRCTAccelerometerManager.isAvailable resolve true",
                "TYRCTBarometerManager.isAvailable reject -1 No TYRCTBarometerManager sensor on this device"), bridge.sentToJs);
        bridge.sentToJs.clear();

        bridge.callFromJs("TYRCTAccelerometerManager", "setUpdateInterval", 0);
        bridge.callFromJs("TYRCTAccelerometerManager", "startUpdates");
        SensorEvent event = SensorEventBuilder.newBuilder(accelerometer, new float[]{1.5f, 0f, 9.75f}).build();
        shadowSensors.sendSensorEventToListeners(event);
        assertEquals(1, bridge.sentToJs.size());
        String sent = bridge.sentToJs.get(0);
        assertTrue(sent, sent.startsWith("RCTDeviceEventEmitter.emit TYRCTAccelerometerManager {"));
        assertTrue(sent, sent.contains("x=1.5") && sent.contains("z=9.75"));

        bridge.callFromJs("TYRCTAccelerometerManager", "stopUpdates");
        shadowSensors.sendSensorEventToListeners(event);
        assertEquals(1, bridge.sentToJs.size());
    }

    @Test
    public void theJavaScriptErrorsGoToTheLog() {
        CatalystInstance bridge = startHost();
        List<String> lines = new ArrayList<>();
        ILogInterception hook = (priority, tag, msg) -> {
            if ("ExceptionsManager".equals(tag)) lines.add(msg);
        };
        L.addInterception(hook);
        try {
            bridge.callFromJs("ExceptionsManager", "reportSoftException", "undefined is not a function", null, 7);
        } finally {
            L.removeInterception(hook);
        }
        assertEquals(List.of("soft JavaScript error 7: undefined is not a function"), lines);
    }
}
