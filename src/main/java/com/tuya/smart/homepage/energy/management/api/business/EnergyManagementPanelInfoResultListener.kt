/* The answer of the energy entrance's product info (written from EnergyManagementBusiness). */
package com.tuya.smart.homepage.energy.management.api.business

import com.tuya.smart.sdk.bean.ProductBean

interface EnergyManagementPanelInfoResultListener {
    fun onSuccess(products: ArrayList<ProductBean>?)

    fun onError(errorCode: String?, errorMsg: String?)
}
