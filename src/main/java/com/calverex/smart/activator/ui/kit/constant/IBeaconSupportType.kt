/*
 * Maps numeric iBeacon support modes to enum values.
 */
package com.calverex.smart.activator.ui.kit.constant

/** 0 = 不支持, 1 = LOCATION, 2 = CDM */
enum class IBeaconSupportType(val rawValue: Int) {
    NOT_SUPPORTED(0),
    LOCATION(1),
    CDM(2);

    companion object {
        /**
         * Returns null for any raw value with no matching entry, such as 3.
         */
        fun fromRaw(raw: Int): IBeaconSupportType? {
            return values().firstOrNull { it.rawValue == raw }
        }
    }
}
