package com.zenlevik.tuya_home_sdk_flutter

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.delay

/**
 * Scans, groups the results by SSID and answers on the main looper; the caller may run it off the
 * main thread.
 */
internal suspend fun TuyaHomeSdkFlutterPlugin.scanWifiList(result: MethodChannel.Result) {
    val wifiManager = mContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    // Start Android Wi-Fi scan so newly seen SSIDs are included.
    runCatching { wifiManager.startScan() }

    // Give the system a brief moment to apply the latest scan results.
    delay(800)

    // This may still hold earlier results if startScan failed or was refused, since that failure
    // is ignored.
    val results = wifiManager.scanResults

    // Aggregate by SSID:
    // - Only keep SSIDs that have at least one network on 2.4GHz or 5GHz band
    // - Ignore hidden networks (blank SSID)
    // - Use the best 2.4GHz RSSI, falling back to the best RSSI among all channels for that SSID
    val aggregated = results
        .filter { it.SSID.isNotBlank() }
        .groupBy { it.SSID }
        .map { (ssid, items) ->
            val has24 = items.any { it.frequency in 2412..2484 }
            // Any reading above 5000 MHz counts as 5GHz; 2412..2484 MHz is 2.4GHz channels 1 to
            // 14.
            val has5 = items.any { it.frequency > 5000 }

            val anyEncrypted = items.any { item ->
                item.capabilities.contains("WEP") ||
                item.capabilities.contains("PSK") ||
                item.capabilities.contains("EAP")
            }

            val best24 = items.filter { it.frequency in 2412..2484 }.maxOfOrNull { it.level }
            // groupBy never yields an empty group, so this is never null, which the Int cast in
            // the sort relies on. For example, -70 on 2.4GHz and -50 on 5GHz give -70.
            val signalDbm = best24 ?: items.maxOfOrNull { it.level }

            mapOf(
                "ssid" to ssid,
                // Only 2.4GHz and 5GHz bands are used
                "is24GHz" to has24,
                "is5GHz" to has5,
                "isEncrypted" to anyEncrypted,
                "signalLevel" to signalDbm
            )
        }
        // Remove SSIDs that do not have any 2.4GHz/5GHz networks at all
        .filter { map ->
            map["is24GHz"] == true || map["is5GHz"] == true
        }
        .sortedWith(
            compareByDescending<Map<String, Any?>> { it["signalLevel"] as Int }
                .thenByDescending { it["is24GHz"] as Boolean }
        )

    // A MethodChannel result has to be answered on the platform (main) thread.
    Handler(Looper.getMainLooper()).post { result.success(aggregated) }
}
