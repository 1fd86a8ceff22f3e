/*
 * Lists the numbered outcomes, 1 to 6, that are passed when the Wi-Fi input screen quits.
 */
package com.calverex.smart.activator.input.wifi.inter

enum class InputWifiClickTypeEnum(type: Int) {
    /**
     * confirm button
     */
    CONFIRM(1),

    SKIP(2),

    CANCEL(3),

    /**
     * not find wifi
     */
    NOT_FIND_WIFI(4),

    /**
     * mix freq
     */
    MIX_FREQ(5),

    CHOOSE_OTHER_HOTSPOT(6),
}
