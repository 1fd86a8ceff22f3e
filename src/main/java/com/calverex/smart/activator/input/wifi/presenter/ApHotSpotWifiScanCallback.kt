/*
 * Receives scan results for the hotspot presenter, hides its loader, filters the list, and then
 * either stores and delivers it or ends the flow with CANCEL. It shares state through the view
 * model's wifiList and the presenter's mSuccessCallback.
 */
package com.calverex.smart.activator.input.wifi.presenter

import android.app.Activity
import android.content.Context
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.transformWifiInfoBean
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.smart.activator.ui.kit.utils.getApPrefixMatchList
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.uispecs.component.ProgressUtils

internal class ApHotSpotWifiScanCallback(
    private val context: Context,
    private val viewModel: InputWifiHomeViewModel,
    private val presenter: ApHotSpotListPresenter,
) : IThingDataCallback<List<WifiScanBean>> {

    override fun onSuccess(result: List<WifiScanBean>) {
        ProgressUtils.hideLoadingViewFullPage()
        logd("startScanWithType onSuccess result = $result")
        ProgressUtils.hideLoadingViewFullPage()
        val filterWifiList = getApPrefixMatchList(context, result)
        // Quits with CANCEL when the scan returned nothing or no network passed the filter. For
        // example, three results with none matching give an empty filtered list.
        if (!result.isNullOrEmpty() && filterWifiList.isNotEmpty()) {
            viewModel.wifiList = filterWifiList
            presenter.mSuccessCallback?.invoke(transformWifiInfoBean(filterWifiList))
        } else {
            ActivatorInputWifiManager.quit(context as Activity, InputWifiClickTypeEnum.CANCEL)
        }
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        ProgressUtils.hideLoadingViewFullPage()
        // Any scan error also ends the flow with CANCEL instead of showing a message.
        ActivatorInputWifiManager.quit(context as Activity, InputWifiClickTypeEnum.CANCEL)
    }
}
