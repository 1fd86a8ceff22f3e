/*
 * Marks a device as configured when either its product category or its category code appears in
 * the shared code list. With no codes configured nothing matches, so nothing is removed.
 */
package com.calverex.smart.device.list.filter

import com.calverex.smart.sdk.bean.DeviceBean

class DeviceCategoryFilter : CategoryFilter<DeviceBean>() {

    override fun inConfig(data: DeviceBean): Boolean {
        if (codes.isEmpty()) {
            return false
        }
        val category = data.productBean?.category ?: ""

        if (codes.contains(category)) {
            return true
        }

        val categoryCode = data.productBean?.categoryCode ?: ""

        return codes.contains(categoryCode)
    }
}
