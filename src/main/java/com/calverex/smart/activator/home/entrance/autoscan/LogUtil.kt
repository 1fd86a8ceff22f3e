/*
 * Module-internal logging helpers send error and info messages under one shared tag, so this
 * module's entries can be filtered together.
 */
package com.calverex.smart.activator.home.entrance.autoscan

import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi

private const val TAG = "Home_Entrance_TAG"

internal fun homeEntrance_loge(msg: String) {
    loge(msg, TAG)
}

internal fun homeEntrance_logi(msg: String) {
    logi(msg, TAG)
}
