/*
 * Registers the implementation of the QR scan service. When launched with a scan bean and an
 * Activity context, it opens the scanner through ScanQRCodeManager and hands the decoded text to a
 * ScanPresenter. That presenter is kept in a field so that onDestroy can release it. Any other
 * bean type, or a context that is not an Activity, makes launch do nothing.
 */
package com.tuya.smart.activator.scan.qrcode

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.tuya.smart.activator.plug.mesosphere.bean.IMesosphereBean
import com.tuya.smart.activator.scan.qrcode.plug.api.ActivatorScanQrCodeService
import com.tuya.smart.activator.scan.qrcode.plug.api.bean.ActivatorScanQrCodeBean
import com.tuya.smart.activator.scan.qrcode.presenter.ScanPresenter
import com.calverex.smart.multimedia.qrcode.ScanQRCodeManager
import com.calverex.smart.multimedia.qrcode.ScanQRCodeOptions
import com.calverex.smart.multimedia.qrcode.api.ScanResultListener
import com.calverex.smart.multimedia.qrcode.api.base.BaseCaptureActivity
import com.tuya.smart.tymodule_annotation.TYService

@TYService("com.tuya.smart.activator.scan.qrcode.plug.api.ActivatorScanQrCodeService")
class ActivatorScanQrCodeServiceImpl : ActivatorScanQrCodeService() {

    override fun launch(
        context: Context,
        data: IMesosphereBean
    ) {
        // Only this bean type carries the bundle that the scanner is given, so any other bean ends
        // the call here.
        if (data !is ActivatorScanQrCodeBean) {
            return
        }
        // The scanner is opened on an Activity, so with any other Context the value is null and no
        // scan starts.
        val activity = if (context is Activity) context else null
        activity?.openScanQRCode(data.bundle)
    }

    private fun Activity.openScanQRCode(bundle: Bundle?) {
        val provider = ScanQRCodeManager
        val options = ScanQRCodeOptions(displayActionTitle = false)
        provider.openScanWithOption(this, options, bundle, object :
            ScanResultListener {
            override fun dealDecodeMsg(activity: BaseCaptureActivity, scanResult: String?) {
                // Each decoded result builds a new presenter and replaces the stored reference, so
                // onDestroy reaches the latest one.
                scanPresenter = ScanPresenter(activity)
                scanPresenter?.dealDecodeMsg(scanResult)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // The field stays null until a result has been decoded, so in that case no presenter
        // cleanup runs.
        scanPresenter?.onDestroy()
    }

    private var scanPresenter: ScanPresenter? = null
}
