/*
 * Checks the singleton Wi-Fi list cache against a shadow WifiManager. Requests made while a scan
 * is pending all get that scan's list, and a non-forced request made soon after reuses the cached
 * list. A forced request scans again, and a failed scan falls back to the cached list. The cache
 * is cleared first, because INSTANCE outlives a single test. Each callback appends a label and its
 * SSIDs to answers, and the main looper is idled so queued results are delivered before each
 * assert.
 */
package com.calverex.smart.activator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.calverex.smart.activator.ui.kit.bean.WifiPopItem;
import com.calverex.smart.activator.ui.kit.utils.WifiScanCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The UI kit's shared Wi-Fi list: one scan for the callers waiting, a short-lived cache, and the cache on a failed scan. */
@RunWith(RobolectricTestRunner.class)
public class WifiScanCacheManagerTest {
    /**
     * Every network shares one frequency, level and capabilities value, so only the SSID tells
     * results apart.
     */
    private static ScanResult network(String ssid) {
        ScanResult network = new ScanResult();
        network.SSID = ssid;
        network.frequency = 2437;
        network.level = -50;
        network.capabilities = "[WPA2-PSK-CCMP]";
        return network;
    }

    private static String ssids(List<WifiPopItem.WifiItem> items) {
        List<String> names = new ArrayList<>();
        // Reduces the callback items to their SSIDs, so a whole answer compares as one string such
        // as "[home-net]".
        for (WifiPopItem.WifiItem item : items) names.add(item.getBean().ssid);
        return names.toString();
    }

    @Test
    public void sharesOneScanAndAnswersFromTheCache() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // The second network has an empty SSID; it is dropped, so answers list only "home-net".
        shadowOf(wifi).setScanResults(Arrays.asList(network("home-net"), network("")));
        WifiScanCacheManager.INSTANCE.clearCache();
        List<String> answers = new ArrayList<>();

        // Two callers of one scan both hear its named networks.
        WifiScanCacheManager.INSTANCE.requestWifiList(activity, false, items -> { answers.add("a" + ssids(items)); return null; });
        // Both requests are made before any idling, so both wait on one scan, and both hear its
        // list in request order.
        WifiScanCacheManager.INSTANCE.requestWifiList(activity, false, items -> { answers.add("b" + ssids(items)); return null; });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[a[home-net], b[home-net]]", answers.toString());

        // A fresh cache answers without a scan; a forced refresh scans again.
        shadowOf(wifi).setScanResults(Arrays.asList(network("office")));
        answers.clear();
        // The shadow now returns "office", but a non-forced request still answers from the cache
        // with "[home-net]". The forced request on the next line scans again and gets "[office]".
        WifiScanCacheManager.INSTANCE.requestWifiList(activity, false, items -> { answers.add(ssids(items)); return null; });
        WifiScanCacheManager.INSTANCE.requestWifiList(activity, true, items -> { answers.add(ssids(items)); return null; });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[[home-net], [office]]", answers.toString());

        // A failed scan (Wi-Fi off) answers with the cache it has.
        wifi.setWifiEnabled(false);
        answers.clear();
        WifiScanCacheManager.INSTANCE.requestWifiList(activity, true, items -> { answers.add(ssids(items)); return null; });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[[office]]", answers.toString());
    }
}
