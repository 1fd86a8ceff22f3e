/*
 * The phone-scan guide page as its presenter (DeviceMobileScanConfigPresenter) drives it: a wait
 * while a scanned device is bound, a bind's refusal, and a scan that read no code of this mode.
 */
package com.calverex.smart.activator.device.guide.ui.contract

interface IDeviceScanView {
    fun showLoading()

    fun hideLoading()

    fun showFailureView(errorMsg: String?)

    fun showErrorView(scanMode: Int)
}
