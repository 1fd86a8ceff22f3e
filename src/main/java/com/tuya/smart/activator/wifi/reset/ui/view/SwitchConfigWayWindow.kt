/*
 * The reset page's choice of pairing way: a way is its title, its description and its link mode
 * (ConfigModeEnum's type); a row of the choice is a way and whether it is the one chosen.
 */
package com.tuya.smart.activator.wifi.reset.ui.view

class SwitchConfigWayWindow {
    data class ConfigMode(val title: String, val desc: String, val type: Int)

    data class ConfigModeWrap(val model: ConfigMode, var isSelected: Boolean = false)
}
