/*
 * Reports a QR-code activation outcome to Flutter once. Errors are handed to
 * plugin.finishPairingWithError along with the shared `finished` flag. Success claims the flag
 * itself and replies with either the device map or DEVICE_EMPTY. Step updates are ignored.
 */
package com.zenlevik.tuya_home_sdk_flutter

import android.util.Log
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.atomic.AtomicBoolean

internal class QrActivatorListener(
    private val uuid: String,
    private val finished: AtomicBoolean,
    private val result: MethodChannel.Result,
    private val plugin: TuyaHomeSdkFlutterPlugin
) : IThingSmartActivatorListener {
    override fun onError(errorCode: String?, errorMsg: String?) {
        Log.w("PairNetTrace", "QR TUYA native_activator_error uuid=$uuid code=$errorCode message=$errorMsg")
        // Whether this error is actually sent is decided by finishPairingWithError using the
        // shared flag and result.
        plugin.finishPairingWithError(finished, result, errorCode, errorMsg)
    }

    override fun onActiveSuccess(device: DeviceBean?) {
        Log.i("PairNetTrace", "QR TUYA native_activator_success_callback uuid=$uuid devId=${device?.devId}")
        // A success that arrives after the flag is already set is logged above but not answered.
        if (!finished.compareAndSet(false, true)) return
        if (device != null) {
            Log.i(
                "PairNetTrace",
                "QR TUYA native_success devId=${device.devId} uuid=${device.uuid} pid=${device.productId} name=${device.name}"
            )
            result.success(plugin.deviceBeanToMap(device))
        } else {
            Log.w("PairNetTrace", "QR TUYA native_empty_device")
            // This path uses DEVICE_EMPTY, unlike the EMPTY_DEVICE code used by the AP and BLE
            // paths.
            result.error("DEVICE_EMPTY", "Device not connected", null)
        }
    }

    override fun onStep(step: String?, data: Any?) {
        // No-op
    }
}
