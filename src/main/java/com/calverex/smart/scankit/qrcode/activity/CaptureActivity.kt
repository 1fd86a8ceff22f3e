/*
 * The QR scanner page that the "scan_qrcode" route opens (ScanQRCodeManager, the activator's
 * openScanQrCode and its home's scan button), on BaseCaptureActivity. The phone's camera is a device
 * this build has no driver for: its preview stays empty, a code it reads comes in where its decoder
 * hands it on (dealDecodeMsg), and its torch is a kept state. A picture picked from the album is
 * decoded here (ZXing).
 * Opened with a result listener (ScanQRCodeManager's), a code goes to it. Opened without one, the
 * page is the phone-scan guide (IDeviceScanView, on DeviceMobileScanConfigPresenter): the cloud
 * parses the code (ScanBusiness); a device's code binds that device by its uuid in the page's mode
 * ("mode": NB, Bluetooth + QR code, else GPRS); any other code is an error of the mode, and the
 * scan goes on.
 */
package com.calverex.smart.scankit.qrcode.activity

import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.device.guide.ui.contract.IDeviceScanView
import com.calverex.smart.activator.device.guide.ui.presenter.DeviceMobileScanConfigPresenter
import com.calverex.smart.activator.home.entrance.bean.ScanBean
import com.calverex.smart.activator.home.entrance.business.ScanBusiness
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.multimedia.qrcode.R
import com.calverex.smart.multimedia.qrcode.ScanQRCodeOptions
import com.calverex.smart.multimedia.qrcode.api.ScanResultListener
import com.calverex.smart.multimedia.qrcode.api.ScanType
import com.calverex.smart.multimedia.qrcode.api.base.BaseCaptureActivity
import com.calverex.smart.thingmodule_annotation.ThingPageRoute
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.utils.ToastUtil
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.ReaderException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer

@ThingPageRoute(path = "scan_qrcode")
class CaptureActivity : BaseCaptureActivity(), IDeviceScanView {
    private val TAG = "CaptureActivity"
    private var flashLightOn = false
    private var scanType = ScanType.Default
    private var mode = -1
    private var presenter: DeviceMobileScanConfigPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opened by its route alone, the page takes the scanner's default options (album, torch).
        if (options == null) setScanOptions(ScanQRCodeOptions())
        if (resultListener == null) {
            // The mode is read from an int or a long extra.
            mode = (intent.extras?.get("mode") as? Number)?.toInt() ?: -1
            presenter = DeviceMobileScanConfigPresenter(this, this)
            resultListener = object : ScanResultListener {
                override fun dealDecodeMsg(activity: BaseCaptureActivity, result: String?) = parseCode(result)
            }
        }
    }

    override fun onDestroy() {
        presenter?.onDestroy()
        super.onDestroy()
    }

    private fun parseCode(code: String?) {
        if (code.isNullOrEmpty()) return presenter!!.notifyScanError(mode)
        ScanBusiness().parseScanResult(code, object : Business.ResultListener<ScanBean> {
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ScanBean?, apiName: String?) {
                val data = bizResult?.actionData as? JSONObject
                val uuid = data?.getString("uuid")
                if (isFinishing || presenter == null) return
                if (uuid.isNullOrEmpty()) return presenter!!.notifyScanError(mode)
                when (mode) {
                    ConfigModeEnum.NB.type -> presenter!!.bindNboitDevice(uuid)
                    ConfigModeEnum.BT_QRCODE.type -> presenter!!.bindBTQRCodeDevice(data!!.getString("productId"), uuid)
                    else -> presenter!!.bindGprsDevice(uuid)
                }
            }

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ScanBean?, apiName: String?) {
                if (!isFinishing) showFailureView(bizResponse?.errorMsg)
            }
        })
    }

    override fun showLoading() = ProgressUtils.showLoadingViewFullPage(this)

    override fun hideLoading() = ProgressUtils.hideLoadingViewFullPage()

    override fun showFailureView(errorMsg: String?) {
        AlertDialog.Builder(this)
            .setMessage(errorMsg)
            .setPositiveButton(android.R.string.ok) { _, _ -> restartScan() }
            .show()
    }

    override fun showErrorView(scanMode: Int) {
        ToastUtil.showToast(this, getString(R.string.thingbz_mk_scan_code_unsupported))
        restartScan()
    }

    /** The camera stand-in reads no frames, so there is no preview to start again. */
    override fun restartScan() {
        L.i(TAG, "restartScan")
    }

    override fun setScanType(typeSetting: ScanType) {
        scanType = typeSetting
    }

    override fun getFlashLightState(): Boolean = flashLightOn

    override fun switchFlashLight() {
        flashLightOn = !flashLightOn
    }

    override fun decodePic(imageUri: Uri) {
        val bitmap = contentResolver.openInputStream(imageUri)?.use { BitmapFactory.decodeStream(it) }
        val text = bitmap?.let(::decode)
        if (text == null) {
            ToastUtil.showToast(this, getString(R.string.parse_qrcode_failure))
        } else {
            dealDecodeMsg(text)
        }
    }

    private fun decode(bitmap: Bitmap): String? {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return try {
            MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
        } catch (e: ReaderException) {
            null
        }
    }
}
