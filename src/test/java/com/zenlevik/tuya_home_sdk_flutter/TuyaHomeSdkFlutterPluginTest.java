package com.zenlevik.tuya_home_sdk_flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.evteria.smart.MainActivity;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The device SDK plugin's channels, driven as the Dart side would after MainActivity starts. */
@RunWith(RobolectricTestRunner.class)
public class TuyaHomeSdkFlutterPluginTest {

    private static ScanResult network(String ssid, int frequency, int level, String capabilities) {
        ScanResult network = new ScanResult();
        network.SSID = ssid;
        network.frequency = frequency;
        network.level = level;
        network.capabilities = capabilities;
        return network;
    }

    @Test
    public void wifiListGroupsNetworksBySsidStrongestFirst() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Arrays.asList(
                network("home", 2437, -70, "[WPA2-PSK-CCMP][ESS]"),
                network("home", 5180, -50, "[WPA2-PSK-CCMP][ESS]"),
                network("cafe", 5200, -40, "[ESS]"),
                network("", 2412, -30, "[ESS]"),
                network("neither", 2500, -20, "[ESS]")));
        DartExecutor dart = activity.getFlutterEngine().getDartExecutor();
        List<Object> answers = new ArrayList<>();
        dart.invokeMethod(TuyaHomeSdkFlutterPlugin.CHANNEL, "getWifiList", null, new MethodChannel.Result() {
            @Override
            public void success(Object value) {
                answers.add(value);
            }

            @Override
            public void error(String code, String message, Object details) {
                answers.add("error " + code);
            }

            @Override
            public void notImplemented() {
                answers.add("notImplemented");
            }
        });
        // The scan runs off the main thread and answers on the main looper.
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<?> list = (List<?>) answers.get(0);
        assertEquals(2, list.size());
        Map<?, ?> cafe = (Map<?, ?>) list.get(0);
        assertEquals("cafe", cafe.get("ssid"));
        assertEquals(false, cafe.get("isEncrypted"));
        assertEquals(false, cafe.get("is24GHz"));
        Map<?, ?> home = (Map<?, ?>) list.get(1);
        // The best 2.4 GHz signal counts, not the stronger 5 GHz one.
        assertEquals(-70, home.get("signalLevel"));
        assertEquals(true, home.get("is24GHz"));
        assertEquals(true, home.get("is5GHz"));
        assertEquals(true, home.get("isEncrypted"));

        assertTrue(dart.hasHandler(TuyaHomeSdkFlutterPlugin.DISCOVERY_CHANNEL));
        assertTrue(dart.hasHandler(TuyaHomeSdkFlutterPlugin.HOME_INFO_CHANNEL));
    }
}
