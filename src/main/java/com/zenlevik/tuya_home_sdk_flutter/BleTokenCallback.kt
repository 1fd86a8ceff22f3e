/*
 * Receives a pairing token for a scanned BLE device and uses it to start multi-mode activation,
 * which also carries Wi-Fi credentials. On token success it fills a MultiModeActivatorBean from
 * the scan data and constructor values, creates a fresh activator, and records a
 * MultiModePairingSession as the plugin's current session under pairingSessionLock. Only then does
 * it start activation. Once the session exists, it decides who replies: pause errors claim it
 * through session.completed, and failure and success go through plugin.takeSessionResult. The
 * `finished` flag is consulted only when fetching the token fails.
 */
package com.zenlevik.tuya_home_sdk_flutter

import android.util.Log
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IExtMultiModeActivatorListener
import com.calverex.smart.sdk.api.IThingActivatorGetToken
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MultiModeActivatorBean
import com.calverex.smart.sdk.bean.PauseStateData
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.atomic.AtomicBoolean

internal class BleTokenCallback(
    private val uuid: String,
    private val scanDevice: ScanDeviceBean,
    private val result: MethodChannel.Result,
    private val plugin: TuyaHomeSdkFlutterPlugin,
    private val homeId: Long?,
    private val productId: String,
    private val ssid: String,
    private val pwd: String,
    private val timeout: Long,
    private val finished: AtomicBoolean
) : IThingActivatorGetToken {
    override fun onSuccess(token: String) {
        Log.i("PairNetTrace", "BLE first_token_success uuid=$uuid tokenLength=${token.length}")
        val activatorBean = MultiModeActivatorBean(scanDevice).apply {
            this.homeId = this@BleTokenCallback.homeId
            this.uuid = this@BleTokenCallback.uuid
            address = scanDevice.address
            deviceType = scanDevice.deviceType
            mac = scanDevice.mac
            // A blank product id from the caller falls back to the scanned one, so "" becomes
            // scanDevice.productId.
            this.productId = this@BleTokenCallback.productId.ifBlank { scanDevice.productId }
            this.ssid = this@BleTokenCallback.ssid
            this.pwd = this@BleTokenCallback.pwd
            this.token = token
            this.timeout = this@BleTokenCallback.timeout
        }

        val activator = ThingHomeSdk.getActivator().newMultiModeActivator()
        // Type 0 matches the resumeType=0 written to the start log below.
        val session = TuyaHomeSdkFlutterPlugin.MultiModePairingSession(
            uuid = uuid,
            type = 0,
            activator = activator,
            result = result
        )
        // The session is published before startActivator, so any callback that compares against
        // currentPairingSession already sees this session.
        synchronized(plugin.pairingSessionLock) {
            plugin.currentPairingSession = session
        }
        Log.i(
            "PairNetTrace",
            "BLE activator_start uuid=$uuid pid=${activatorBean.productId} type=${activatorBean.deviceType} resumeType=0 timeoutMs=${activatorBean.timeout} phase1Timeout=${activatorBean.phase1Timeout}"
        )
        activator.startActivator(activatorBean, object : IExtMultiModeActivatorListener {
            override fun onActivatorStatePauseCallback(stateData: PauseStateData) {
                Log.w(
                    "PairNetTrace",
                    "BLE activator_pause uuid=${stateData.uuid} stage=${stateData.configStage} status=${stateData.status} code=${stateData.code} reqType=${stateData.reqType} data=${stateData.data}"
                )
                // Only pauses with a known stage/status end the pairing with an error
                val reason = when (stateData.configStage) {
                    // Stages 0 and 1 stop pairing only for status 1. Every other status there, and
                    // any stage or status not listed below, yields null.
                    0, 1 -> if (stateData.status == 1) "\u914d\u7f51\u4fe1\u606f\u9519\u8bef" else null
                    2 -> when (stateData.status) {
                        1 -> "\u8054\u7f51\u4fe1\u606f\u9519\u8bef"
                        2 -> "\u627e\u4e0d\u5230\u8def\u7531\u5668"
                        3 -> "\u8def\u7531\u5668\u5bc6\u7801\u9519\u8bef"
                        4 -> "\u8fde\u63a5\u8def\u7531\u5668\u5931\u8d25"
                        5 -> "DHCP \u5931\u8d25"
                        else -> null
                    }
                    3 -> when (stateData.status) {
                        1 -> "\u6fc0\u6d3b\u4fe1\u606f\u9519\u8bef"
                        6 -> "\u8fde\u4e91\u5931\u8d25"
                        7 -> "\u83b7\u53d6 URL \u5931\u8d25"
                        8 -> "\u6fc0\u6d3b\u63a5\u53e3\u5931\u8d25"
                        else -> null
                    }
                    else -> null
                }
                // For an unlisted pause, no reply is sent and the session is left open, so only
                // the log above records it.
                if (reason == null) return
                // A null or blank uuid in the pause data falls back to the uuid this callback was
                // built with.
                val finalUuid = stateData.uuid?.ifBlank { null } ?: uuid
                val resultToPause = synchronized(plugin.pairingSessionLock) {
                    // A reply is made only if this is still the plugin's current session and this
                    // call wins completed's false-to-true switch. The PAUSED state is set under
                    // the same lock.
                    if (plugin.currentPairingSession !== session || !session.completed.compareAndSet(false, true)) {
                        null
                    } else {
                        session.state = TuyaHomeSdkFlutterPlugin.MultiModePairingSessionState.PAUSED
                        session.result
                    }
                } ?: return
                Log.w(
                    "PairNetTrace",
                    "BLE activator_pause_error uuid=$finalUuid message=$reason stop=true"
                )
                // The code encodes stage and status, so stage 2 with status 3 gives
                // MULTI_MODE_PAUSE_2_3. A null reqType or data is sent as "".
                resultToPause.error(
                    "MULTI_MODE_PAUSE_${stateData.configStage}_${stateData.status}",
                    reason,
                    hashMapOf(
                        "uuid" to finalUuid,
                        "configStage" to stateData.configStage,
                        "status" to stateData.status,
                        "code" to stateData.code,
                        "reqType" to (stateData.reqType ?: ""),
                        "data" to (stateData.data ?: "")
                    )
                )
            }

            override fun onFailure(code: Int, msg: String?, handle: Any?) {
                Log.w(
                    "PairNetTrace",
                    "BLE activator_failure uuid=$uuid code=$code message=$msg handle=$handle"
                )
                // The integer code is passed as a string, so 5 becomes "5". Nothing is sent when
                // takeSessionResult yields null.
                plugin.takeSessionResult(session)?.error(code.toString(), msg, null)
            }

            override fun onSuccess(device: DeviceBean?) {
                Log.i(
                    "PairNetTrace",
                    "BLE activator_success uuid=$uuid devId=${device?.devId} name=${device?.name}"
                )
                // A null from takeSessionResult ends the callback without replying. A null device
                // is still reported as an error instead of success.
                val currentResult = plugin.takeSessionResult(session) ?: return
                if (device == null) {
                    currentResult.error("EMPTY_DEVICE", "Device not connected", null)
                } else {
                    currentResult.success(plugin.deviceBeanToMap(device))
                }
            }
        })
    }

    override fun onFailure(errorCode: String?, errorMsg: String?) {
        // Only the first failure to claim the flag replies. A later token failure is silently
        // ignored.
        if (finished.compareAndSet(false, true)) {
            Log.w(
                "PairNetTrace",
                "BLE first_token_failure uuid=$uuid code=$errorCode message=$errorMsg"
            )
            result.error(errorCode ?: "TOKEN_FAILED", errorMsg, null)
        }
    }
}
