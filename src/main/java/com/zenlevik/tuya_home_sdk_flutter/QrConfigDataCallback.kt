/*
 * Handles the result of scanning a pairing QR code by reading a uuid from the scan's action data
 * and starting a QR-code device activator for that uuid. Any activator already held in
 * plugin.activator is stopped and destroyed first, and the new one is stored there once its start
 * returns. A parse or start failure is reported through sendError with the cancelled flag.
 * QrActivatorListener receives that same flag as its finished flag.
 */
package com.zenlevik.tuya_home_sdk_flutter

import android.content.Context
import android.util.Log
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.builder.ThingQRCodeActivatorBuilder
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.QrScanBean
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.atomic.AtomicBoolean

class QrConfigDataCallback(
    private val plugin: TuyaHomeSdkFlutterPlugin,
    private val homeId: Long,
    private val context: Context,
    private val timeOut: Int,
    private val cancelled: AtomicBoolean,
    private val result: MethodChannel.Result
) : IThingDataCallback<QrScanBean> {

    override fun onSuccess(bean: QrScanBean?) {
        val scanData = bean?.actionData
        // A uuid is read only when actionData is a Map whose "uuid" entry is a String; any other
        // shape, or a missing entry, gives null.
        val uuid = when (scanData) {
            is Map<*, *> -> scanData["uuid"] as? String
            else -> null
        }

        // A null, empty or whitespace-only uuid ends the flow with QR_PARSE_ERROR, and no
        // activator is touched or created.
        if (uuid.isNullOrBlank()) {
            Log.w(
                "PairNetTrace",
                "QR TUYA native_parse_invalid_payload actionDataType=${scanData?.javaClass?.simpleName}"
            )
            TuyaHomeSdkFlutterPlugin.sendError(
                cancelled,
                result,
                "QR_PARSE_ERROR",
                "Invalid QR code payload"
            )
            return
        }

        Log.i(
            "PairNetTrace",
            "QR TUYA native_parse_success uuid=$uuid actionDataType=${scanData?.javaClass?.simpleName}"
        )

        try {
            // The earlier activator is stopped, then destroyed, before the new builder is made, so
            // it is not left running alongside the new one.
            plugin.activator?.let { existing ->
                Log.i("PairNetTrace", "QR TUYA native_previous_activator_stopping")
                existing.stop()
                existing.onDestroy()
                Log.i("PairNetTrace", "QR TUYA native_previous_activator_destroyed")
            }

            val builder = ThingQRCodeActivatorBuilder()
                .setUuid(uuid)
                .setHomeId(homeId)
                .setContext(context)
                .setTimeOut(timeOut)
                .setListener(
                    QrActivatorListener(
                        uuid = uuid,
                        finished = cancelled,
                        result = result,
                        plugin = plugin
                    )
                )

            Log.i(
                "PairNetTrace",
                "QR TUYA native_activator_start uuid=$uuid homeId=$homeId timeout=$timeOut"
            )
            val activator = ThingHomeSdk.getActivatorInstance().newQRCodeDevActivator(builder)
            activator.start()
            // The reference is replaced only after start returns, so when start throws,
            // plugin.activator keeps its earlier value.
            plugin.activator = activator
        } catch (e: Exception) {
            Log.w(
                "PairNetTrace",
                "QR TUYA native_activator_start_exception uuid=$uuid message=${e.message}"
            )
            TuyaHomeSdkFlutterPlugin.sendError(
                cancelled,
                result,
                "QR_START_ERROR",
                e.message
            )
        }
    }

    /**
     * A failed scan parse passes the SDK's code and message to sendError unchanged, including
     * nulls.
     */
    override fun onError(errorCode: String?, errorMessage: String?) {
        Log.w(
            "PairNetTrace",
            "QR TUYA native_parse_error code=$errorCode message=$errorMessage"
        )
        TuyaHomeSdkFlutterPlugin.sendError(
            cancelled,
            result,
            errorCode,
            errorMessage
        )
    }
}
