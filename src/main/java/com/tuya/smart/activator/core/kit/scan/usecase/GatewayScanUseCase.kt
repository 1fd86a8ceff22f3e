/*
 * Discovers gateways on the network and adds product details to each one before reporting it.
 * realStartScan registers a listener on a new searcher. Each gateway id not seen before is stored
 * in mHgwMap and triggers a product-info request. Both outcomes of that request end in onResult,
 * which forwards to onFoundGateway. stopScan destroys the business object and unregisters the
 * listener.
 */
package com.tuya.smart.activator.core.kit.scan.usecase

import com.calverex.smart.activator.core.kit.bean.SearchDeviceInfoBean
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit as TyActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.network.ThingDeviceActivatorBusiness as TyDeviceActivatorBusiness
import com.tuya.smart.activator.core.kit.scan.base.AbsScanUseCase
import com.calverex.smart.home.sdk.bean.ConfigProductInfoBean as ProductInfoBean
import com.calverex.smart.android.hardware.bean.HgwBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.api.IThingGwSearcher as ITuyaGwSearcher
import unnamed.logInfo
import unnamed.logWarn

/**
 * @Description : 网关扫描实现
 */
class GatewayScanUseCase : AbsScanUseCase() {
    /**
     * Stays null until realStartScan runs. stopScan uses a safe call, so stopping before starting
     * does nothing here.
     */
    private var mTyGwSearcher: ITuyaGwSearcher? = null
    /**
     * Keyed by gwId so that repeated announcements of one gateway trigger only one product lookup
     * and one report.
     */
    private val mHgwMap = HashMap<String, HgwBean>()
    private var deviceActivatorBusiness: TyDeviceActivatorBusiness = TyDeviceActivatorBusiness()


    /**
     * Only results that carry an HgwBean are forwarded to the scan callback.
     */
    private fun onResult(searchBean: SearchDeviceInfoBean) {
        if (searchBean?.hgwBean == null) {
            logWarn("onResponse : hgwBean is Null !!!", GatewayScanUseCase::class.java.simpleName)
            return
        }

        mScanInnerCallback.onFoundGateway(searchBean)
    }

    private fun queryHgwProductInfo(hgwBean: HgwBean) {
        val searchBean = SearchDeviceInfoBean()
        searchBean.hgwBean = hgwBean

        deviceActivatorBusiness.getProductInfo(
            hgwBean.productKey,
            hgwBean.gwId,
            null,
            false,
            object : Business.ResultListener<ProductInfoBean?> {
                // A failed lookup still reports the gateway, just without icon or name. This keeps
                // a network error from hiding a gateway that was found.
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    productInfoBean: ProductInfoBean?,
                    errorMessage: String?
                ) {

                    onResult(searchBean)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    productInfoBean: ProductInfoBean?,
                    apiName: String?
                ) {
                    // A successful response with a null body is reported the same way as a
                    // failure, with only hgwBean set.
                    productInfoBean?.let {
                        searchBean.icon = it.icon
                        searchBean.name = it.name
                    }
                    onResult(searchBean)
                }
            })
    }

    override fun realStartScan() {
        mTyGwSearcher = TyActivatorDeviceCoreKit.getActivatorInstance().newThingGwActivator()
            .newSearcher().apply {
                registerGwSearchListener {
                    // For example, if gateway A is announced twice, the first call stores A and
                    // queries it. The second call finds A in the map and is skipped.
                    if (it != null && mHgwMap[it.gwId] == null) {
                        mHgwMap[it.gwId] = it
                        queryHgwProductInfo(it)
                    }
                }
            }
    }

    override fun stopScan() {
        logInfo("stop ${GatewayScanUseCase::class.java.simpleName} scan !!")
        // Pending lookups are destroyed first, then announcements stop.
        deviceActivatorBusiness?.onDestroy()
        mTyGwSearcher?.unRegisterGwSearchListener()
    }
}
