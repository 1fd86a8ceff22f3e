/*
 * A function object that converts a raw result into a Flutter-ready value, choosing the conversion
 * by the kind fixed at construction. Kinds 0 and 1 yield a map, 2 yields a map wrapping a list of
 * string-keyed maps, and any other kind treats the input as an Activity, opens a scanner and
 * returns Unit.
 */
package com.zenlevik.tuya_home_sdk_flutter

import android.app.Activity
import android.content.Context

import com.calverex.smart.activator.scan.qrcode.ScanManager

internal class GpsFallback(
    private val plugin: TuyaHomeSdkFlutterPlugin,
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(res: Any?): Any? {
        return when (kind) {
            // Only the first list element is converted; a non-list, an empty list or a non-map
            // conversion all give an empty map rather than null.
            0 -> plugin.toFlutterValue((res as? List<*>)?.firstOrNull()) as? Map<*, *>
                ?: emptyMap<Any?, Any?>()

            // The whole result is converted; anything that is not a map becomes an empty map.
            1 -> plugin.toFlutterValue(res) as? Map<*, *>
                ?: emptyMap<Any?, Any?>()

            2 -> {
                // Keys become strings; a "type" value is also turned into a string
                val level1List = (plugin.toFlutterValue(res) as? List<*>).orEmpty().mapNotNull { item ->
                    if (item !is Map<*, *>) return@mapNotNull null
                    item.entries.associate { (k, v) ->
                        k.toString() to if (k.toString() == "type") v?.toString() else v
                    }
                }
                mapOf("level1List" to level1List)
            }

            else -> kotlin.run {
                val activity = res as Activity
                // prepareScan runs before openScan, so it always precedes the scanner opening.
                plugin.prepareScan()
                // openScan is called reflectively on the ScanManager singleton
                val scanner = ScanManager::class.java.getField("INSTANCE").get(null)
                val method = ScanManager::class.java.getMethod("openScan", Context::class.java)
                method.invoke(scanner, activity)
                Unit
            }
        }
    }
}
