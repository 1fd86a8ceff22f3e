/*
 * Discovers devices through the Lightning activator and passes each hit to the scan callback,
 * after enriching it with product details from the cloud. startScan needs a non-empty lightning id
 * list and starts the search. Each search result goes to handleLightningSearch. That method reuses
 * one lazily created business object to query the product, then reports the device whether the
 * query succeeds or fails. The only exception is a product flagged appExcluded, which is not
 * reported. stopScan tears down that business object and ends the search.
 */
package com.calverex.smart.activator.core.kit.scan.usecase

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.SearchDeviceInfoBean
import com.calverex.smart.activator.core.kit.network.ThingDeviceActivatorBusiness
import com.calverex.smart.activator.core.kit.scan.base.AbsScanUseCase
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.home.sdk.api.IThingLightningActivator
import com.calverex.smart.home.sdk.bean.ConfigProductInfoBean
import com.calverex.smart.home.sdk.bean.LightningSearchBean
import com.calverex.smart.sdk.api.IThingDataCallback

class LightningScanUseCase() : AbsScanUseCase() {
    private val lightningActivator: IThingLightningActivator =
        ThingActivatorDeviceCoreKit.getActivatorInstance().newLightningActivator()
    /**
     * Created on the first search result and reused for later ones; stays null until then, so
     * stopScan's call on it may do nothing.
     */
    private var business: ThingDeviceActivatorBusiness? = null
    override fun startScanning() {
        val lightningIdList = mScanBuilder.lightningIdList
        if (lightningIdList.isNullOrEmpty()) {
            loge("mScanBuilder devIdList is Null or Empty!!!", TAG)
            return
        }
        // Converts milliseconds to whole seconds only above one second, else falls back to 120;
        // for example, 30000 gives 30 while 1000 gives 120.
        val timeout = if (mScanBuilder.millisTimeout > 1000) mScanBuilder.millisTimeout / 1000 else 120L
        // The same computed timeout is passed for both timeout arguments.
        lightningActivator.startSearch(
            mScanBuilder.lightningIdList,
            timeout,
            timeout,
            {
                // Null results are ignored, so handleLightningSearch always receives a non-null
                // bean.
                searchBean ->
                if (searchBean != null) {
                    handleLightningSearch(searchBean)
                }
            }
        )
    }

    override fun stopScanning() {
        logd("stop $TAG scan !!")
        business?.onDestroy()
        lightningActivator.stopSearch()
    }

    /**
     * 处理闪电搜索返回结果
     */
    private fun handleLightningSearch(lightningSearchBean: LightningSearchBean) {
        val deviceInfoBean = SearchDeviceInfoBean()
        deviceInfoBean.lightningSearchBean = lightningSearchBean
        if (null == business) {
            business = ThingDeviceActivatorBusiness()
        }
        business?.queryProductInfo(
            lightningSearchBean.pid,
            lightningSearchBean.uuid,
            lightningSearchBean.mac,
            callback = object : IThingDataCallback<ConfigProductInfoBean?> {
                override fun onSuccess(result: ConfigProductInfoBean?) {
                    result?.also {
                        // Excluded products end the callback here, so no onFoundLightning is
                        // reported for them.
                        if (it.appExcluded) {
                            loge("AppExcluded config : $TAG appExcluded is true !!!", "")
                            return
                        }
                        deviceInfoBean.icon = it.icon
                        deviceInfoBean.name = it.name
                    }
                    // A null result skips the icon and name but still reports the device.
                    mScanInnerCallback.onFoundLightning(deviceInfoBean)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    // On query failure the device is still reported, carrying only the raw search
                    // bean.
                    mScanInnerCallback.onFoundLightning(deviceInfoBean)
                }
            }
        )
    }

    companion object {
        private const val TAG = "LightningScanUseCase"
    }
}
