package com.zenlevik.tuya_home_sdk_flutter

import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Passes one Wi-Fi activation outcome to result: a device map on success, or an error when the SDK
 * fails or reports no device. The first outcome ends the run; later ones send nothing.
 */
class WiFiActivatorListener(
    private val plugin: TuyaHomeSdkFlutterPlugin,
    private val result: MethodChannel.Result
) : IThingSmartActivatorListener {
    private val finished = AtomicBoolean(false)

    override fun onError(errorCode: String?, errorMsg: String?) {
        // A null error code is sent as an empty string.
        plugin.finishPairingWithError(finished, result, errorCode ?: "", errorMsg)
    }

    override fun onActiveSuccess(devResp: DeviceBean?) {
        if (!finished.compareAndSet(false, true)) return
        plugin.activator?.stop()
        if (devResp != null) {
            result.success(plugin.deviceBeanToMap(devResp))
        } else {
            println("Tuya no connected")
            result.error("Bean i null", "Device not connected", null)
        }
    }

    override fun onStep(step: String?, data: Any?) {
        println("Tuya onStep $step,$data")
    }
}
