/*
 * Robolectric tests that drive React Native modules from a mini app's script on a V8 logic layer,
 * through `gzlServiceNativeBridge`. Every check reads the script's `console.log` output, which the
 * engine writes to the Android log under the tag "GZL:JSConsole". Each test follows the same
 * order. It runs the init pipeline and waits for the SDK to report itself initialized. It then
 * creates the engine and waits for it, binds a mini app to it, and only then runs scripts. Because
 * scripts and module callbacks finish asynchronously, each step polls the console log for a marker
 * line before asserting.
 */
package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;

import com.cyrifen.smart.v8.V8;
import com.cyrifen.smart.v8.V8Object;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.miniapp.GZLMiniAppInitial;
import com.zenlanex.smart.gzlminiapp.smart.init.GZLMiniAppInitPipeLine;
import com.zenlanex.smart.gzlminiapp.webview.service.GZLServiceEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A mini app's script listens to a React Native module's events and starts the module through the
 * RN bridge: the module's device event reaches the listener, and no longer once the script removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class RNListenerTest {

    /**
     * Matches by prefix, so "reading" finds "reading 1.5". Every call rescans all logs under the
     * tag, so a line logged in an earlier step still matches later.
     */
    private static boolean consoleHas(String prefix) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GZL:JSConsole")) {
            if (item.msg.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aModulesEventReachesTheListenerAddedForIt() throws Exception {
        new GZLMiniAppInitPipeLine().run();
        // Initialization may finish on another thread, so this polls up to 600 times at 50 ms,
        // about 30 seconds. It does not fail on timeout; a later step does.
        for (int i = 0; i < 600 && !new GZLMiniAppInitial().hasBeenInitialized(); i++) {
            Thread.sleep(50);
        }
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Adds an accelerometer to the shadow sensor manager so the module's startUpdates has a
        // sensor to register for, and `getDefaultSensor` below finds it.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        GZLServiceEnvironment<V8, V8Object> env = GZLServiceEnvironment.createWrapperV8Engine();
        CountDownLatch ready = new CountDownLatch(1);
        // `preCreateJSRuntime` reports readiness through a callback; the latch turns that into a
        // blocking wait bounded at 30 seconds.
        env.preCreateJSRuntime(ready::countDown);
        assertTrue(ready.await(30, TimeUnit.SECONDS));
        MiniApp miniApp = new MiniApp(env, "trace");
        miniApp.setMiniAppId("rnApp");
        // As the launcher binds a made logic layer to its mini app (BindJsPipelineTask).
        env.updateMiniApp(miniApp);
        env.updateJSEngine(miniApp);
        // The script keeps `addRNListener`'s return value in the global `listener`, so the later
        // script can pass it back as the `callbackId` to remove.
        env.executeVoidScript("var listener = gzlServiceNativeBridge.addRNListener({plugin: 'TRCTAccelerometerManager',"
                + " methodName: 'TRCTAccelerometerManager'}, function (reading) { console.log('reading', reading.x); });"
                + " gzlServiceNativeBridge.callRNApi({plugin: 'TRCTAccelerometerManager', methodName: 'startUpdates',"
                + " extra: {className: 'com.calverex.smart.rnplugin.trctsensorsmanager.TRCTSensorsManager'}}, {}, []);"
                + " console.log('started');", "app-service.js", null);
        for (int i = 0; i < 200 && !consoleHas("started"); i++) {
            Thread.sleep(50);
        }

        // A module's promise answers the script under the success id of the call's callback object.
        env.executeVoidScript("function serviceHandler(name, id, args) { console.log('answer', name, id, args); }"
                + " gzlServiceNativeBridge.onServiceLoaded();"
                + " gzlServiceNativeBridge.callRNApi({plugin: 'TRCTAccelerometerManager', methodName: 'isAvailable',"
                + " extra: {className: 'com.calverex.smart.rnplugin.trctsensorsmanager.TRCTSensorsManager'}},"
                + " {successCallbackId: 5, failCallbackId: 6}, []);", "app-service.js", null);
        for (int i = 0; i < 200 && !consoleHas("answer"); i++) {
            Thread.sleep(50);
        }
        // The expected line holds the handler name "rnApiCallback", the success id 5 from the
        // callback object, and the promise's value `true` wrapped in an arguments array.
        assertTrue(consoleHas("answer rnApiCallback 5 [true]"));

        SensorEvent event = SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{1.5f, 0f, 9.8f}).setTimestamp(1).build();
        // The shadow delivers the event straight to registered listeners. The loop idles the main
        // looper each round so that any work the module posts there runs.
        shadowOf(sensors).sendSensorEventToListeners(event);
        for (int i = 0; i < 200 && !consoleHas("reading"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(consoleHas("reading 1.5"));

        // Once the script removes its listener, the module's next reading reaches nothing.
        env.executeVoidScript("gzlServiceNativeBridge.removeRNListener({callbackId: listener}); console.log('removed');",
                "app-service.js", null);
        for (int i = 0; i < 200 && !consoleHas("removed"); i++) {
            Thread.sleep(50);
        }
        // A fixed pause after "removed" gives the removal time to take effect before the next
        // reading is sent.
        Thread.sleep(150);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{2.5f, 0f, 9.8f}).setTimestamp(2).build());
        // "after" is logged as a marker once the second event has been sent. The check then looks
        // for "reading 2.5" specifically, because "reading 1.5" from the first event stays in the
        // log.
        env.executeVoidScript("console.log('after');", "app-service.js", null);
        for (int i = 0; i < 200 && !consoleHas("after"); i++) {
            Thread.sleep(50);
        }
        assertTrue(consoleHas("after"));
        assertFalse(consoleHas("reading 2.5"));
        // Reached only when every assertion passed.
        env.destroyJSRuntime();
    }

    @Test
    public void aMapArgumentsArrayOfObjectsReachesTheModule() throws Exception {
        // No sensor is registered here; this call only needs the module's method and its two
        // callback arguments.
        new GZLMiniAppInitPipeLine().run();
        for (int i = 0; i < 600 && !new GZLMiniAppInitial().hasBeenInitialized(); i++) {
            Thread.sleep(50);
        }
        GZLServiceEnvironment<V8, V8Object> env = GZLServiceEnvironment.createWrapperV8Engine();
        CountDownLatch ready = new CountDownLatch(1);
        env.preCreateJSRuntime(ready::countDown);
        assertTrue(ready.await(30, TimeUnit.SECONDS));
        MiniApp miniApp = new MiniApp(env, "trace");
        miniApp.setMiniAppId("rnLockApp");
        env.updateMiniApp(miniApp);
        env.updateJSEngine(miniApp);

        // A lock panel's geofence update: its map holds the list of fences to remove.
        env.executeVoidScript("gzlServiceNativeBridge.callRNApi({plugin: 'TRCTPublicBLELockManager',"
                + " methodName: 'updateGeofenceForBLELock',"
                + " extra: {className: 'com.calverex.smart.rnplugin.trctpublicblelockmanager.TRCTPublicBLELockManager'}}, {},"
                + " [{unregisterGeofenceInfo: [{entityId: 'fence-1', devId: 'lock-1'}]},"
                + " function (done) { console.log('updated', done); },"
                + " function (error) { console.log('refused', error.code); }]);", "app-service.js", null);
        // Stops on either outcome, so a refusal ends the wait at once instead of polling for the
        // full 10 seconds.
        for (int i = 0; i < 200 && !consoleHas("updated") && !consoleHas("refused"); i++) {
            Thread.sleep(50);
        }
        // The module called the first function argument with `true`, and never the second.
        assertTrue(consoleHas("updated true"));
        assertFalse(consoleHas("refused"));
        env.destroyJSRuntime();
    }
}
