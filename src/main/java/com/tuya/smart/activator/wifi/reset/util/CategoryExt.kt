/*
 * Helpers of the Wi-Fi reset step on a category: whether it pairs in access-point mode alone.
 */
package com.tuya.smart.activator.wifi.reset.util

import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.tuya.smart.activator.network.request.api.bean.CategoryLevelThirdBean

fun CategoryLevelThirdBean.isOnlySupportAp(): Boolean = linkModeTypes == listOf(ConfigModeEnum.AP.type)
