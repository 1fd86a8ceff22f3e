/*
 * Marks a group as configured when any member device has a product category or category code in
 * the shared code list. The first matching member ends the scan.
 */
package com.calverex.smart.device.list.filter

import com.calverex.smart.sdk.bean.GroupBean

class GroupCategoryFilter : CategoryFilter<GroupBean>() {

    override fun inConfig(data: GroupBean): Boolean {
        if (codes.isEmpty()) {
            return false
        }

        val devices = data.deviceBeans

        // A group with a null or empty device list is never removed, whatever the configuration
        // holds.
        if (devices.isNullOrEmpty()) {
            return false
        }

        for (deviceBean in devices) {
            val category = deviceBean.productBean?.category ?: ""

            if (codes.contains(category)) {
                return true
            }

            val categoryCode = deviceBean.productBean?.categoryCode ?: ""

            if (codes.contains(categoryCode)) {
                return true
            }
        }
        return false
    }
}
