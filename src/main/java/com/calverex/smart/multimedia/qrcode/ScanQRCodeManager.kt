/*
 * Keeps scan options and a result listener in static fields from openScanWithOption until the
 * capture activity's onCreate, which moves them onto the activity and clears the fields.
 * onSaveInstanceState copies them back so that a recreated activity gets them again in its
 * onCreate. A weak reference to the current activity lets restartScan reach it without keeping it
 * alive.
 */
package com.calverex.smart.multimedia.qrcode

import android.app.Activity
import android.os.Bundle

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.multimedia.qrcode.api.ScanResultListener
import com.calverex.smart.multimedia.qrcode.api.base.BaseCaptureActivity

import java.lang.ref.WeakReference

/**
 * A class to encapsulate all scan QRCode mechanism activity call logic. This class should not be used outside the module
 * @suppress
 */
@Deprecated("This class should not be used outside the module")
object ScanQRCodeManager {

    var scanOptions: ScanQRCodeOptions? = null

    internal var activityReference: WeakReference<BaseCaptureActivity>? = null

    var scanQRCodeResultListener: ScanResultListener? = null

    private val TAG = "ScanQRCodeManager"

    fun onCreate(activity: BaseCaptureActivity) {
        activityReference = WeakReference(activity)
        activity.resultListener = scanQRCodeResultListener;
        activity.setScanOptions(scanOptions)
        // Because the fields are cleared here, a later onCreate with no new open call and no saved
        // state gets null options and no listener.
        scanQRCodeResultListener = null
        scanOptions = null
    }

    fun onSaveInstanceState(activity: BaseCaptureActivity) {
        scanQRCodeResultListener = activity.resultListener
        scanOptions = activity.getScanOptions()
    }

    fun openScanQRCode(
        activity: Activity,
        bundle: Bundle?,
        scanResultListener: ScanResultListener?
    ) {
        openScanWithOption(activity, null, bundle, scanResultListener)
    }

    fun openScanWithOption(
        activity: Activity,
        options: ScanQRCodeOptions?,
        bundle: Bundle?,
        scanResultListener: ScanResultListener?
    ) {
        val newBundle = if (null == bundle) {
            Bundle()
        } else {
            bundle
        }
        // Null options fall back to the defaults declared in ScanQRCodeOptions.
        val newOptions = options ?: ScanQRCodeOptions()
        scanOptions = newOptions

        scanQRCodeResultListener = scanResultListener
        val urlBuilder = UrlRouter.makeBuilder(activity, "scan_qrcode", newBundle)
        UrlRouter.execute(urlBuilder)
    }

    fun restartScan() {
        L.i(TAG, "restartScan activity: ${activityReference?.get()}")
        // This does nothing if no activity has been created yet or if the activity has been
        // garbage collected.
        activityReference?.get()?.restartScan()
    }
}
