/*
 * Drives a Wi-Fi list screen of filtered scan results that the user taps to join. On creation it
 * registers mCb with SmartWifiScanManager. refreshWifiList stores new callbacks, shows a loader
 * and starts a scan, and mCb then either delivers the filtered list through mSuccessCallback or
 * quits. Tapping a row connects to its SSID and quits with CONFIRM once a network is available,
 * and onDestory undoes the registration.
 */
package com.calverex.smart.activator.input.wifi.presenter

import android.app.Activity
import android.content.Context
import android.net.Network
import androidx.fragment.app.Fragment
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.input.wifi.presenter.AbsWifiListDataOperator.WifiListItemBean
import com.calverex.smart.activator.input.wifi.transformWifiInfoBean
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.android.common.connecthelper.WifiConnectHelper
import com.calverex.smart.android.common.scanhelper.SmartWifiScanManager
import com.calverex.smart.android.common.utils.callback.INetWorkCallback
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toast.ThingToast

class ApHotSpotListPresenter(
    mContext: Context,
    mViewModel: InputWifiHomeViewModel,
    mFragment: Fragment,
    successCb: (List<WifiListItemBean>) -> Unit,
    errorCb: (String, String) -> Unit,
) : AbsWifiListDataOperator(mContext, mViewModel, mFragment) {

    private val TAG = "ApHotSpotListPresenter"

    /**
     * Declared above init because Kotlin runs property initializers and init blocks in order, so
     * the listener exists before it is registered.
     */
    private val mCb = ApHotSpotWifiScanCallback(
            context = mContext,
            viewModel = mViewModel,
            presenter = this
    )

    init {
        SmartWifiScanManager.addWifiScanListener(mCb)
    }

    /**
     * Internal so the scan callback can read it. It is replaced on each refresh and nulled in
     * onDestory, so later results are dropped.
     */
    internal var mSuccessCallback: ((List<WifiListItemBean>) -> Unit)? = successCb

    private var mFailureCallback: ((String, String) -> Unit)? = errorCb

    override fun titleName(): String {
        return getString(R.string.choose_wifi_match_prefix_connect)
    }

    override fun getInitListData(): List<WifiListItemBean> {
        return transformWifiInfoBean(mViewModel.wifiList)
    }

    override fun refreshButtonVisible(): Boolean {
        return true
    }

    override fun chooseOtherHotSpotVisible(): Boolean {
        return true
    }

    override fun manualInputVisiable(): Boolean {
        return false
    }

    override fun notFindMyWifiVisible(): Boolean {
        return false
    }

    override fun toolBarLeftActionButtonVisible(): Boolean {
        return false
    }

    override fun onClickChooseOtherHotspot() {
        logi("onClickChooseOtherHotspot", TAG)
        // Casts the context to Activity, so the presenter must be built with an Activity context
        // or this throws ClassCastException.
        ActivatorInputWifiManager.quit(mContext as Activity, InputWifiClickTypeEnum.CHOOSE_OTHER_HOTSPOT)
    }

    override fun onClickWifiItem(item: WifiListItemBean) {
        ProgressUtils.showLoadingViewFullPage(mContext)
        // Passes an empty password. The full-page loader shown above is hidden on both outcomes.
        WifiConnectHelper.getInstance().startConnectWifi(mContext, item.ssid, "", object : INetWorkCallback {
            override fun onAvailable(network: Network) {
                logi("startConnectWifi --- onAvailable")
                ProgressUtils.hideLoadingViewFullPage()
                ActivatorInputWifiManager.quit(mContext as Activity, InputWifiClickTypeEnum.CONFIRM)
            }

            override fun onUnavailable() {
                ProgressUtils.hideLoadingViewFullPage()
                loge("startConnectWifi --- onUnavailable")
                // On failure the screen stays open with a toast, so the user can pick another row.
                ThingToast.show(mContext, mContext.getString(R.string.config_connect_fail_title))
            }

        })
    }


    /**
     * Stores the callbacks before scanning. Results return through mCb, which hides the loader and
     * invokes mSuccessCallback.
     */
    override fun refreshWifiList(successCb: (List<WifiListItemBean>) -> Unit, errorCb: (String, String) -> Unit) {
        logi("refreshWifiList start ", TAG)
        mSuccessCallback = successCb
        mFailureCallback = errorCb
        ProgressUtils.showLoadingViewFullPage(mContext)
        SmartWifiScanManager.startScan(mContext)
    }

    /**
     * Stops the scan, unregisters the listener added in init and drops both callbacks. Skipping
     * this leaves the scan manager holding this presenter and its context.
     */
    override fun onDestory() {
        SmartWifiScanManager.run {
            stopScan()
            removeWifiScanListener(mCb)
        }
        mSuccessCallback = null
        mFailureCallback = null
    }
}
