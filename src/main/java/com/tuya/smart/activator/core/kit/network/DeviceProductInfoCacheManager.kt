/*
 * Process-wide in-memory cache of ProductInfoBean keyed by product id, shared by every caller
 * because it is a singleton object; entries stay until clearCache empties the whole map.
 */
package com.tuya.smart.activator.core.kit.network

import android.text.TextUtils
import com.calverex.smart.home.sdk.bean.ConfigProductInfoBean as ProductInfoBean

object DeviceProductInfoCacheManager {

    private val mProductInfoCacheMap = mutableMapOf<String, ProductInfoBean>()

    fun setProductInfo(productId: String?, productInfo: ProductInfoBean) {
        // Null or empty ids are neither stored nor looked up, so the !! below cannot throw.
        if (TextUtils.isEmpty(productId)) {
            return
        }
        mProductInfoCacheMap[productId!!] = productInfo
    }

    fun getProductInfoByCache(productId: String?): ProductInfoBean? {
        if (TextUtils.isEmpty(productId)) {
            return null
        }
        return mProductInfoCacheMap[productId!!]
    }

    fun clearCache() {
        mProductInfoCacheMap.clear()
    }
}
