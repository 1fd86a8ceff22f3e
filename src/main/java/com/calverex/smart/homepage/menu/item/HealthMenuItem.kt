/*
 * Health toolbar menu item whose enabled state comes from the pack configuration, falling back to
 * a boolean resource. Its detail page opens through its data source only when that source
 * implements IHealthDataSource; any other source leaves the click without effect.
 */
package com.calverex.smart.homepage.menu.item

import android.content.Context
import com.calverex.smart.common.ktx.getResBool
import com.calverex.smart.homepage.toolbar.R
import com.calverex.smart.thingpackconfig.PackConfig

class HealthMenuItem : SimpleMenuItem(PRODUCT_DATA_SOURCE_NAME) {

    override fun isEnabled(): Boolean {
        return PackConfig.getBoolean(SUPPORT_HEALTH_STR, R.bool.is_health_support.getResBool())
    }

    override fun openDetailPage2(context: Context) {
        val dataSource = getDataSource()
        if (dataSource is IHealthDataSource) {
            (dataSource as IHealthDataSource).openDetailPage(context)
        }
    }

    companion object {
        private const val SUPPORT_HEALTH_STR = "is_health_support"
        const val PRODUCT_DATA_SOURCE_NAME = "home_menu_health"
    }
}
