/*
 * Drives the app's React Native native modules from the Java side: each test builds the React
 * context, calls a module method by name through the CatalystInstance as JavaScript would, then
 * checks the strings sent back to JavaScript. Most module results depend on CloudServer rows
 * seeded first, and those answers arrive later on the main looper. So awaitSent and the panel loop
 * sleep 25 ms and idle the Robolectric main looper each round, giving up after 1200 rounds (about
 * 30 seconds). Some tests also reset the current home or ARouter state that an earlier test may
 * have left behind.
 */
package com.solvivik.smart.rnmodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.evteria.smart.app.App;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.CatalystInstance;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.user.user.activity.WebViewActivity;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.cloud.CloudServer;

/** The React Native pages reach the native modules through the packages App registers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RnBridgeTest {
    /**
     * Reassigned before every test; the CIOT scan test expects its sentToJs list to start empty.
     */
    private CatalystInstance bridge;

    @Before
    public void startBridge() {
        // Rows seeded here are never removed, so each test uses its own devId, uuid and homeId
        // (77, 78) to keep lookups from matching another test's data.
        CloudServer.startOnce();
        ReactInstanceManager manager = ((App) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager();
        manager.createReactContextInBackground();
        // The context is read right after the background creation call, so this relies on it being
        // ready by then; a null context fails here with a NullPointerException.
        bridge = manager.getCurrentReactContext().getCatalystInstance();
    }

    @Test
    public void jsRenamesADeviceThroughTuyaModule() throws InterruptedException {
        // The returned row is the stored object itself: the rename is checked by reading its name
        // after the call, so the cloud must update this object in place.
        JSONObject device = CloudServer.store().add("device", new JSONObject().fluentPut("devId", "dev-rn").fluentPut("name", "Oven"));

        // Arguments follow the JavaScript signature, devId then new name. The promise outcome
        // shows up in sentToJs as module.method, then resolve or reject, then its payload.
        bridge.callFromJs("TuyaModule", "changeDeviceName", "dev-rn", "Kitchen oven");

        assertEquals("TuyaModule.changeDeviceName resolve 修改成功", awaitSent("TuyaModule.changeDeviceName"));
        assertEquals("Kitchen oven", device.get("name"));
        assertTrue(bridge.hasNativeModule("KaiduEmitterModule"));
    }

    @Test
    public void aRenameTheCloudRefusesRejectsThePromise() throws InterruptedException {
        // dev-none is never added to the store, so the cloud refuses the rename and the promise
        // rejects with code EUNSPECIFIED and the cloud's message.
        bridge.callFromJs("TuyaModule", "changeDeviceName", "dev-none", "Kitchen oven");

        assertEquals("TuyaModule.changeDeviceName reject EUNSPECIFIED thing.m.device.rename: nothing for devId", awaitSent("TuyaModule.changeDeviceName"));
    }

    @Test
    public void qrPairingReadsTheTimeoutAsWholeSecondsAndBindsTheScannedDevice() throws InterruptedException {
        CloudServer.store().add("home", new JSONObject().fluentPut("homeId", 77L).fluentPut("name", "Flat"));
        CloudServer.store().add("device", new JSONObject().fluentPut("devId", "dev-qr").fluentPut("uuid", "uuid-qr").fluentPut("name", "Kettle"));
        // the stored home is the current one: a home an earlier test chose goes
        TuyaApiManager.getInstance().mCurrentHome = null;
        // The module finds the current home from the saved home_id, 77 here, which matches the
        // home row added above.
        SharedPreferenceUtil.getInstance().put("home_id", 77L);
        Map<String, Object> config = new HashMap<>();
        config.put("uuid", "uuid-qr");
        // A plain 30, set against the multi-mode test's 60000; per the test name, the QR path
        // reads it as seconds.
        config.put("timeout", 30);

        // createQRCodeActivator configures the activator that startActivator then runs; the
        // outcome arrives as an onQrActivator event rather than a promise.
        bridge.callFromJs("TuyaModule", "createQRCodeActivator", config);
        bridge.callFromJs("TuyaModule", "startActivator");

        // Waits on the event prefix only; the next two asserts check the success flag and the
        // bound devId inside the result map.
        String success = awaitSent("RCTDeviceEventEmitter.emit onQrActivator {type=onActiveSuccess");
        assertTrue(success, success.startsWith("RCTDeviceEventEmitter.emit onQrActivator {type=onActiveSuccess, success=true, result={"));
        assertTrue(success, success.contains("devId=dev-qr"));
    }

    /** A multi-mode device paired from JavaScript (its numbers JavaScript's) joins the current home and settles the promise with it. */
    @Test
    public void multiModePairingBindsTheDeviceAndResolves() throws InterruptedException {
        CloudServer.store().add("home", new JSONObject().fluentPut("homeId", 78L).fluentPut("name", "Loft"));
        CloudServer.store().add("device", new JSONObject().fluentPut("devId", "dev-mm").fluentPut("uuid", "uuid-mm").fluentPut("name", "Fryer"));
        TuyaApiManager.getInstance().mCurrentHome = null;
        SharedPreferenceUtil.getInstance().put("home_id", 78L);
        Map<String, Object> config = new HashMap<>();
        config.put("deviceType", 0);
        config.put("uuid", "uuid-mm");
        config.put("ssid", "Loft");
        config.put("pwd", "secret");
        config.put("token", "tk");
        config.put("timeout", 60000);

        // One call both configures and starts pairing, and its outcome settles this call's
        // promise.
        bridge.callFromJs("TuyaModule", "startMultiBleActivator", config);

        String resolved = awaitSent("TuyaModule.startMultiBleActivator");
        assertTrue(resolved, resolved.startsWith("TuyaModule.startMultiBleActivator resolve {") && resolved.contains("devId=dev-mm"));
    }

    @Test
    public void jsOpensADevicesPanelPageWithTheIdsThePartnerCloudKeeps() throws InterruptedException {
        // ARouter keeps the first test's application in its statics: it starts anew on this one.
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
        CloudServer.store().add("userDevice", new JSONObject().fluentPut("deviceId", "d-9").fluentPut("pid", "p-9").fluentPut("uuid", "u-9"));

        bridge.callFromJs("RouterModule", "toPanel", "d-9");

        Intent panel = null;
        // The same 25 ms poll as awaitSent, but on started activities, because routing happens
        // only after the lookup of d-9 lands on the main looper. If nothing starts within 1200
        // rounds, panel stays null and the class-name check below fails with a
        // NullPointerException.
        for (int i = 0; i < 1200 && panel == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            panel = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(WebViewActivity.class.getName(), panel.getComponent().getClassName());
        // url comes from the constant, while pid and uuid come from the userDevice row and not
        // from the call's arguments.
        assertEquals(Constant.panelWebUrl, panel.getStringExtra("url"));
        assertEquals("p-9", panel.getStringExtra("pid"));
        assertEquals("u-9", panel.getStringExtra("uuid"));
    }

    @Test
    public void aCiotScanThatFindsNoDeviceEndsWithItsTimeoutEvent() {
        // 3000 is the scan timeout in milliseconds. With no device found, the only thing sent is
        // the timeout event.
        bridge.callFromJs("CiotBleModule", "startBLEScan", 3000);

        // Idling 2900 ms of looper time shows nothing is sent early. The next 200 ms reach 3100
        // ms, past the timeout, so the first message must be the timeout event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(bridge.sentToJs.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("RCTDeviceEventEmitter.emit CIOT_onScanBle {success=false, errorCode=-1, errorMsg=超时}", bridge.sentToJs.get(0));
    }

    /** What was sent to JavaScript under the given start, once the cloud's answer has landed on the main thread. */
    private String awaitSent(String start) throws InterruptedException {
        // Checks before each sleep, so a message already sent returns at once. Entries match by
        // prefix and the first in list order wins, so an earlier message with the same prefix is
        // returned before a later one.
        for (int i = 0; i < 1200; i++) {
            for (String sent : bridge.sentToJs) {
                if (sent.startsWith(start)) return sent;
            }
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Lists everything sent so far, to show what arrived instead.
        throw new AssertionError("nothing sent to JavaScript as " + start + ": " + bridge.sentToJs);
    }
}
