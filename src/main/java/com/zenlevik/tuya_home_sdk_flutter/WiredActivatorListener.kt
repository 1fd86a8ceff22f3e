/*
 * Reports a wired activation outcome to a Flutter method call: a device map when the SDK returns a
 * device, and an error otherwise.
 */
package com.zenlevik.tuya_home_sdk_flutter

import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import io.flutter.plugin.common.MethodChannel

class WiredActivatorListener(
    private val plugin: TuyaHomeSdkFlutterPlugin,
    private val result: MethodChannel.Result
) : IThingSmartActivatorListener {

    /**
     * Each call here or to onActiveSuccess answers result directly, because no flag limits the
     * listener to one reply and no activator is stopped.
     */
    override fun onError(errorCode: String?, errorMsg: String?) {
        result.error(errorCode ?: "", errorMsg, null)
    }

    /**
     * A null device is answered with the error code "Bean i null" instead of success.
     */
    override fun onActiveSuccess(devResp: DeviceBean?) {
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
