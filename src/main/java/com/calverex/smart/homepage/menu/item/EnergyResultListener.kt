/*
 * Callbacks for the energy requests. Every method has an empty default, so callers override only
 * the success form they expect, plus onError.
 */
package com.calverex.smart.homepage.menu.item

import com.calverex.smart.sdk.bean.ProductBean

interface EnergyResultListener {
    fun onSuccess(entrance: Boolean, pid: String) {}
    fun onSuccess(productBean: ProductBean) {}
    fun onError(errorCode: String?, errorMessage: String?) {}
}
