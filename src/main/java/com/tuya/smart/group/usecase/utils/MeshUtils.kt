/* A mesh device's vendor id: the category its mesh product names. */
package com.tuya.smart.group.usecase.utils

object MeshUtils {
    fun getDeviceMainVenderId(category: String?): String = category ?: ""
}
