/*
 * The pairing (link) modes a product's category data names by number, as the guide and Wi-Fi
 * input screens compare them.
 */
package com.calverex.smart.activator.core.kit.constant

enum class ConfigModeEnum(val type: Int) {
    EZ(0), AP(1), QC(2), QC_NO_WIFI(3), BT(4), BLE(5), BLE_WIFI(6), BT_WIFI_MERGE(7), BT_QRCODE(8),
    BLE_NFC(9), STATIC_IP_BLE(10), WN(11), ZIGSUB(12), SUB433(13), NB(14), GPRS(15), WA(16),
    QRCODE(17), MATTER(18), REPLACE_PID_MULTI_MODE(19);

    companion object {
        /** The mode of a type, or null for a type no mode has. */
        @JvmStatic
        fun getFromType(type: Int): ConfigModeEnum? = values().firstOrNull { it.type == type }
    }
}
