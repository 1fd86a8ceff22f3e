/*
 * Finds gateways on the network and adds product details to each one before reporting it.
 * startScanning makes a new gateway searcher and registers onHgwFound. Each gateway id is handled
 * once: the first sighting is stored, and a product-info query is started with its product key.
 * Whether that query succeeds, fails or returns nothing, the gateway is reported through
 * finishSearch, except when the product is marked appExcluded. stopScanning tears down the network
 * business object and unregisters the searcher listener.
 */
package com.calverex.smart.activator.core.kit.scan.usecase

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.SearchDeviceInfoBean
import com.calverex.smart.activator.core.kit.network.ThingDeviceActivatorBusiness
import com.calverex.smart.activator.core.kit.scan.base.AbsScanUseCase
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.android.hardware.bean.HgwBean
import com.calverex.smart.home.sdk.api.IThingGwSearcher
import com.calverex.smart.home.sdk.bean.ConfigProductInfoBean
import com.calverex.smart.sdk.api.IThingDataCallback

/**
 * Scan use case for gateway scan.
 */
internal class GatewayScanUseCase : AbsScanUseCase() {

    /**
     * This is null until startScanning runs, so stopScanning uses a safe call on it.
     */
    private var gwSearcher: IThingGwSearcher? = null;
    private var business: ThingDeviceActivatorBusiness = ThingDeviceActivatorBusiness()
    /**
     * Maps gateway id to the first bean seen for it. It is never cleared, so a gateway already
     * reported is not reported again even after a stop and a new start on the same instance.
     */
    private val hgwBeans = hashMapOf<String, HgwBean>()

    override fun startScanning() {
        // A new searcher is made on every start, replacing any earlier one without unregistering
        // it.
        gwSearcher = ThingActivatorDeviceCoreKit.getActivatorInstance().newThingGwActivator()
            .newSearcher()
        gwSearcher!!.registerGwSearchListener(::onHgwFound)
    }


    override fun stopScanning() {
        logd("stop GatewayScanUseCase scan !!")
        business.onDestroy()
        gwSearcher?.unRegisterGwSearchListener()
    }

    private fun onHgwFound(hgwBean: HgwBean?) {
        // Null beans are ignored; a repeated gwId is dropped before any network query.
        hgwBean?.run {
            if (hgwBeans[gwId] == null) {
                hgwBeans[gwId] = hgwBean
                queryHgwProductInfo(this)
            }
        }
    }

    private fun queryHgwProductInfo(hgwBean: HgwBean) {
        // The bean is filled in now so that finishSearch still has the gateway even if the query
        // fails.
        val deviceInfoBean = SearchDeviceInfoBean().apply {
            this.hgwBean = hgwBean
        }
        // The query sends no token and marks the device as offline.
        business.queryProductInfo(
            productId = hgwBean.productKey,
            devId = hgwBean.gwId,
            token = null,
            isOnLine = false,
            callback = object : IThingDataCallback<ConfigProductInfoBean> {
                override fun onSuccess(productInfoBean: ConfigProductInfoBean?) {
                    // A null product info still reports the gateway, only without icon, name or
                    // bind level.
                    productInfoBean?.let {
                        if (it.appExcluded) {
                            // An appExcluded product returns before finishSearch, so that gateway
                            // is never reported.
                            loge("AppExcluded config : GatewayScanUseCase appExcluded is true !!!", "")
                            return
                        }
                        deviceInfoBean.icon = it.getIcon()
                        deviceInfoBean.name = it.name
                        deviceInfoBean.bindLevel = it.bindLevel
                    }
                    finishSearch(deviceInfoBean)
                }

                override fun onError(code: String?, error: String?) {
                    // A failed query still reports the gateway, without product details.
                    finishSearch(deviceInfoBean)
                }
            }
        )
    }

    private fun finishSearch(searchDeviceInfoBean: SearchDeviceInfoBean) {
        // A bean with no hgwBean is logged and not reported.
        if (searchDeviceInfoBean.hgwBean == null) {
            loge("onResponse : hgwBean is Null !!!", "GatewayScanUseCase")
            return
        }
        mScanInnerCallback.onFoundGateway(searchDeviceInfoBean)
    }

}
