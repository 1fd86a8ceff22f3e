/*
 * A row of the firmware upgrade list: a device to upgrade, or the name of the gateway the devices
 * below it hang on.
 */
package com.calverex.smart.ota.ui.kit.bean

sealed class DevUIItem {
    data class UpgradeDevItem(val data: DevUpgradeUIBean) : DevUIItem()

    data class GwNameItem(val data: GwNameUIBean) : DevUIItem()
}

data class DevUpgradeUIBean(val devId: String)

data class GwNameUIBean(val gwName: String)
