/*
 * Callback for the health lookups; every method defaults to a no-op, so callers override only what
 * they need.
 */
package com.calverex.smart.homepage.menu.item

import com.calverex.smart.sdk.bean.ProductBean

internal interface HealthResultListener {
    fun onSuccess(entrance: Boolean, pid: String) {}
    fun onSuccess(productBean: ProductBean) {}
    fun onError(errorCode: String, errorMessage: String) {}
}
