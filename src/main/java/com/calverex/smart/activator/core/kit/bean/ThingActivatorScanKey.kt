/*
 * Pairs a scan builder with its callback. Without equals or hashCode overrides, keys compare by
 * identity, and toString prints both parts.
 */
package com.calverex.smart.activator.core.kit.bean

import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback

class ThingActivatorScanKey(
    val scanBuilder: ThingActivatorScanBuilder,
    val scanCallback: ThingActivatorScanCallback
) {
    override fun toString(): String {
        return "ThingActivatorScanKey(scanBuilder=$scanBuilder, scanCallback=$scanCallback)"
    }
}
