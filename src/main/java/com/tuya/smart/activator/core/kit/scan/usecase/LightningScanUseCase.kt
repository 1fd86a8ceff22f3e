/*
 * Runs a Lightning search for the configured device ids and reports each found device after a
 * product lookup. The activator is created once, at construction. The business object is created
 * on the first result and destroyed in stopScan. Both success and failure of the lookup lead to
 * onFoundLightning, so a device is still reported when its icon and name cannot be fetched.
 */
package com.tuya.smart.activator.core.kit.scan.usecase

import com.calverex.smart.activator.core.kit.bean.SearchDeviceInfoBean
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit as TyActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.network.ThingDeviceActivatorBusiness as TyDeviceActivatorBusiness
import com.tuya.smart.activator.core.kit.scan.base.AbsScanUseCase
import com.calverex.smart.home.sdk.bean.ConfigProductInfoBean as ProductInfoBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.api.IThingLightningActivator as ITuyaLightningActivator
import com.calverex.smart.home.sdk.bean.LightningSearchBean
import unnamed.logInfo
import unnamed.logWarn

/**
 * @Description :  Lightning 配网 实现
 */
class LightningScanUseCase : AbsScanUseCase() {

    /**
     * Stays null until the first device is found. If nothing was found, stopScan skips onDestroy
     * through the safe call.
     */
    private var deviceActivatorBusiness: TyDeviceActivatorBusiness? = null
    /**
     * Created once in init and used by both startSearch and stopSearch, so stop reaches the same
     * activator that start used.
     */
    private val mTyLightningActivator: ITuyaLightningActivator

    init {
        mTyLightningActivator = TyActivatorDeviceCoreKit.getActivatorInstance().newLightningActivator()
    }

    /**
     * 扫描到设备，查询相关配网信息
     * @param lightningSearchBean LightningSearchBean
     */
    private fun queryProductInfo(lightningSearchBean: LightningSearchBean) {
        val searchDeviceInfoBean = SearchDeviceInfoBean()
        searchDeviceInfoBean.lightningSearchBean = lightningSearchBean

        // All lookups during this instance's life share one business object.
        if (deviceActivatorBusiness == null) {
            deviceActivatorBusiness = TyDeviceActivatorBusiness()
        }
        // The device's pid, uuid and mac are sent, and the remaining parameters keep their
        // defaults.
        deviceActivatorBusiness?.getProductInfo(lightningSearchBean.pid, lightningSearchBean.uuid,
            lightningSearchBean.mac, listener = object : Business.ResultListener<ProductInfoBean?> {
                // On failure, searchDeviceInfoBean holds only lightningSearchBean, with icon and
                // name unset.
                override fun onFailure(bizResponse: BusinessResponse, bean: ProductInfoBean?, errorMessage: String?) {
                    mScanInnerCallback.onFoundLightning(searchDeviceInfoBean)
                }

                override fun onSuccess(bizResponse: BusinessResponse, bean: ProductInfoBean?, apiName: String?) {
                    // Icon and name are copied only when a response body is present. A null body
                    // is reported like a failure.
                    bean?.let {
                        searchDeviceInfoBean.icon = bean.icon
                        searchDeviceInfoBean.name = bean.name
                    }
                    mScanInnerCallback.onFoundLightning(searchDeviceInfoBean)
                }
            })
    }

    override fun realStartScan() {
        // A missing or empty id list skips the search entirely, and nothing is reported.
        if (mScanBuilder.lightningIdList.isNullOrEmpty()) {
            logWarn("mScanBuilder devIdList is Null or Empty!!!", LightningScanUseCase::class.java.simpleName)
            return
        }
        // 默认超时时间120s
        val time = if (mScanBuilder.millisTimeout > 1000) {
            // Integer division turns milliseconds into whole seconds: 60000 gives 60 and 1500
            // gives 1. Values of 1000 or less, including 0, fall through to 120.
            mScanBuilder.millisTimeout / 1000
        } else {
            120
        }

        // The same seconds value fills both long arguments. Null results are dropped before any
        // lookup.
        mTyLightningActivator.startSearch(mScanBuilder.lightningIdList, time.toLong(), time.toLong()) {
            it?.let {
                queryProductInfo(it)
            }
        }
    }

    override fun stopScan() {
        logInfo("stop ${LightningScanUseCase::class.java.simpleName} scan !!")
        // Pending product lookups are destroyed before the search itself stops.
        deviceActivatorBusiness?.onDestroy()
        mTyLightningActivator.stopSearch()
    }

}
