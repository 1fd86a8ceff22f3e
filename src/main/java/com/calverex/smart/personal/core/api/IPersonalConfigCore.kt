/*
 * The app's personal center switches, shared by PersonalCore: which entries the app supports.
 */
package com.calverex.smart.personal.core.api

interface IPersonalConfigCore {
    fun isSupportHelpCenter(): Boolean

    fun isSupportHomeManager(): Boolean

    fun isSupportDeviceList(): Boolean

    fun isSupportOutdoorOfflineStore(): Boolean

    fun isSupportLineNotify(): Boolean

    fun isOpenHomeDeviceDiscover(): Boolean

    fun getCustomerServiceHotline(): String?
}
