/*
 * Hands the devices a search found from one page to the next, under a key.
 */
package com.calverex.smart.activator.panel.search.lightning.model

import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean

object DeviceScanConfigBeanManager {
    private val lists = HashMap<String, List<DeviceScanConfigBean>>()

    fun setDeviceScanConfigBeanList(key: String, list: List<DeviceScanConfigBean>) {
        lists[key] = ArrayList(list)
    }

    fun getDeviceScanConfigBeanList(key: String): List<DeviceScanConfigBean>? = lists[key]
}
