/*
 * Keeps configuration beans for products in memory for the life of the process, with no eviction.
 * When the product id contains "key", the mac argument is appended to the map key, so lookups must
 * pass the same combined string. A second map, filled by setMoreInfo, answers getMoreInfo under the
 * pid joined with the flag's text.
 */
package com.calverex.smart.activator.core.kit.network

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean
import com.calverex.smart.home.sdk.bean.ConfigProductInfoBean

object DevicePidInfoCacheManager {
    private val productInfos = mutableMapOf<String, ConfigProductInfoBean>()

    fun getProductInfo(productId: String?): ConfigProductInfoBean? {
        if (TextUtils.isEmpty(productId)) {
            return null
        }
        return productInfos[productId]
    }

    fun setProductInfo(productId: String?, mac: String?, productInfo: ConfigProductInfoBean) {
        if (TextUtils.isEmpty(productId)) {
            return
        }
        // Example: productId "abkey" with mac "m1" is stored under "abkeym1"; "p1" stays "p1".
        var key = productId!!
        if (key.contains("key")) {
            key += mac
        }
        productInfos[key] = productInfo
    }

    private val moreInfos = mutableMapOf<String, SuccessDeviceMoreInfoBean>()

    fun getMoreInfo(pid: String, flag: Boolean): SuccessDeviceMoreInfoBean? {
        // Example: pid "p1" with flag true reads key "p1true".
        return moreInfos[pid + flag]
    }

    fun setMoreInfo(pid: String, flag: Boolean, moreInfo: SuccessDeviceMoreInfoBean) {
        moreInfos[pid + flag] = moreInfo
    }

}
