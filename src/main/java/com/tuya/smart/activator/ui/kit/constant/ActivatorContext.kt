/*
 * The pairing flow's shared state: the category being paired, and whether EZ and AP are offered
 * as one Wi-Fi way with a choice between them (the app's setting is_ap_ez_dialog_enable), and the
 * EZ searches that failed.
 */
package com.tuya.smart.activator.ui.kit.constant

import com.calverex.smart.thingpackconfig.PackConfig
import com.tuya.smart.activator.network.request.api.bean.CategoryLevelThirdBean

object ActivatorContext {
    /** The EZ searches that failed (the failure page offers the AP way after more than one). */
    var ezConfigFailureCount = 0

    var targetActivatorCategory: CategoryLevelThirdBean? = null
        @JvmName("targetActivatorCategory") get
        private set

    fun getTargetActivatorCategory(): CategoryLevelThirdBean? = targetActivatorCategory

    fun setTargetActivatorCategory(bean: CategoryLevelThirdBean?) {
        targetActivatorCategory = bean
    }

    val isApEzDialogEnable: Boolean
        get() = PackConfig.getBoolean("is_ap_ez_dialog_enable", false)
}
