/* Which card (its id) the Bluetooth and location permission question was last asked for, so that the permission result can open its panel. */
package com.calverex.smart.device.list.block

class BlueAndLocationPermissionGudieManager private constructor() {
    var currentCheckPermissionUid: String? = null

    companion object {
        private val INSTANCE = BlueAndLocationPermissionGudieManager()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
