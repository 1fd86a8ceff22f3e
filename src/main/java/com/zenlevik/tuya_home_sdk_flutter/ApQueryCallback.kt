/*
 * Turns a successful AP-mode device-state query into the start of AP activation, then reports one
 * outcome back to Flutter. On query success it builds an activator config from the stored Wi-Fi
 * credentials, token and security config, attaches a listener, and starts the shared activator. On
 * query failure it replies with an error right away. The shared `finished` flag links all three
 * reply paths: whichever of the query error, activator error or activator success first flips it
 * from false to true sends the reply, and the others only log. Among these callbacks, the
 * MethodChannel result is therefore answered at most once.
 */
package com.zenlevik.tuya_home_sdk_flutter

import android.util.Log
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IThingOptimizedActivator
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.ApActivatorBuilder
import com.calverex.smart.sdk.bean.DeviceBean
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.atomic.AtomicBoolean

internal class ApQueryCallback(
    private val ssid: String?,
    private val pwd: String?,
    private val timeoutMs: Long,
    private val token: String?,
    private val securityConfig: String?,
    private val activator: IThingOptimizedActivator,
    private val finished: AtomicBoolean,
    private val result: MethodChannel.Result,
    private val plugin: TuyaHomeSdkFlutterPlugin
) : IThingResultCallback<List<*>> {
    override fun onSuccess(data: List<*>?) {
        val list = data
        // The queried list is only logged here, and a null list is reported as count 0.
        Log.i("PairNetTrace", "AP query_device_state_success count=${list?.size ?: 0}")
        val builder = ApActivatorBuilder.Builder()
            .setSsid(ssid)
            .setPwd(pwd)
            .setTimeout(timeoutMs)
            .setToken(token)
            .setSecurityConfig(securityConfig)
            .setListener(object : IThingSmartActivatorListener {
                override fun onError(errorCode: String?, errorMsg: String?) {
                    // An error that arrives after another path has already replied is logged and
                    // dropped.
                    if (finished.compareAndSet(false, true)) {
                        Log.w("PairNetTrace", "AP activator_error code=$errorCode message=$errorMsg")
                        // A null error code falls back to AP_CONFIG_FAILED so Flutter always
                        // receives a non-null code.
                        result.error(errorCode ?: "AP_CONFIG_FAILED", errorMsg, null)
                    } else {
                        Log.i("PairNetTrace", "AP activator_error_ignored code=$errorCode message=$errorMsg")
                    }
                }

                override fun onActiveSuccess(device: DeviceBean?) {
                    // The flag is claimed before the device is checked, so even a null device
                    // consumes the single reply.
                    if (!finished.compareAndSet(false, true)) {
                        Log.i("PairNetTrace", "AP activator_success_ignored devId=${device?.devId}")
                        return
                    }
                    if (device != null) {
                        Log.i(
                            "PairNetTrace",
                            "AP activator_success devId=${device.devId} name=${device.name} productId=${device.productId}"
                        )
                        // The device is converted into a channel-friendly map by the plugin before
                        // it is returned.
                        result.success(plugin.deviceBeanToMap(device))
                    } else {
                        Log.w("PairNetTrace", "AP activator_empty_device")
                        result.error("EMPTY_DEVICE", "Device not connected", null)
                    }
                }

                override fun onStep(step: String?, data: Any?) {
                    Log.i("PairNetTrace", "AP activator_step step=$step data=$data")
                }
            })
            .build()

        Log.i("PairNetTrace", "AP activator_start timeoutMs=$timeoutMs")
        // Activation starts only after the query succeeds, and every later outcome arrives through
        // the listener built above.
        activator.startActivator(builder)
    }

    override fun onError(errorCode: String?, errorMsg: String?) {
        if (finished.compareAndSet(false, true)) {
            Log.w("PairNetTrace", "AP query_device_state_error code=$errorCode message=$errorMsg")
            // A null code becomes AP_QUERY_FAILED, which keeps a query failure distinct from the
            // AP_CONFIG_FAILED activation failure.
            result.error(errorCode ?: "AP_QUERY_FAILED", errorMsg, null)
        } else {
            Log.i("PairNetTrace", "AP query_device_state_error_ignored code=$errorCode message=$errorMsg")
        }
    }
}
