/*
 * The app's personal center switches: each is the pack config's value of its key, with the app's
 * bool resource of that name as the default (the hotline a string).
 */
package com.calverex.smart.personal.core

import com.calverex.smart.api.MicroContext
import com.calverex.smart.personal.core.R
import com.calverex.smart.personal.core.api.IPersonalConfigCore
import com.calverex.smart.thingpackconfig.PackConfig

internal class PersonalConfigCoreImpl : IPersonalConfigCore {

    override fun isSupportHelpCenter() = flag("is_support_help_center", R.bool.is_support_help_center)

    override fun isSupportHomeManager() = flag("is_support_home_manager", R.bool.is_support_home_manager)

    override fun isSupportDeviceList() = flag("is_support_device_list", R.bool.is_support_device_list)

    override fun isSupportOutdoorOfflineStore() =
        flag("is_support_outdoor_offline_store", R.bool.is_support_outdoor_offline_store)

    override fun isSupportLineNotify() = flag("is_support_line_notify", R.bool.is_support_line_notify)

    override fun isOpenHomeDeviceDiscover() = flag("is_open_home_device_discover", R.bool.is_open_home_device_discover)

    override fun getCustomerServiceHotline(): String? = PackConfig.getString(
        "customer_service_hotline",
        MicroContext.getApplication().getString(R.string.customer_service_hotline)
    )

    private fun flag(key: String, default: Int) =
        PackConfig.getBoolean(key, MicroContext.getApplication().resources.getBoolean(default))
}
